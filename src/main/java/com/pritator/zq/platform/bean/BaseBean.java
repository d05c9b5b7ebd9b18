/*
 * Mutable holder for a response's status code, message and payload; each field stays null until
 * its setter is called.
 */
package com.pritator.zq.platform.bean;

/**
 * 通用响应：只看状态码、消息，data 只判断是否为空
 */
public class BaseBean {
    private String statusCode;
    private String message;
    /**
     * Declared as Object, so any payload shape fits; reading it beyond a null check needs a cast.
     */
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
