/*
 * Holds the reply to a code request: status and message, plus a nested holder with one code
 * string.
 */
package com.pritator.zq.platform.bean;

/**
 * 短信验证码
 */
public class MessageCodeBean {
    private String statusCode;
    private String message;
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has a single field, so the code is read as getData().getCode(), which throws
     * NullPointerException if data was never set.
     */
    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
