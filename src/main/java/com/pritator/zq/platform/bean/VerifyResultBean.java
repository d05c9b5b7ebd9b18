/*
 * Carries the same status code, message and data envelope as VerifyBean, but its nested DataBean
 * holds only two strings, isRz and wzgyy, both null until set.
 */
package com.pritator.zq.platform.bean;

public class VerifyResultBean {

    private DataBean data;
    private String message;
    private String statusCode;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * A separate type from VerifyBean.DataBean despite the shared simple name, so references need
     * the outer class prefix.
     */
    public static class DataBean {

        private String isRz;
        private String wzgyy;

        public String getIsRz() {
            return isRz;
        }

        public String getWzgyy() {
            return wzgyy;
        }

        public void setIsRz(String isRz) {
            this.isRz = isRz;
        }

        public void setWzgyy(String wzgyy) {
            this.wzgyy = wzgyy;
        }
    }
}
