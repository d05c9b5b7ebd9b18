/*
 * Holds a card status response: a statusCode and message string plus one nested DataBean with
 * string fields and an int status code. Both classes only store and return values through getters
 * and setters. Unlike CardBaseInfo, neither this class nor its DataBean implements Serializable,
 * so Java serialization of an instance throws NotSerializableException.
 */
package com.pritator.zq.platform.bean;

public class CardStatusInfo {

    /**
     * statusCode : 000000
     * message : 状态信息
     * data : {}
     */

    private String statusCode;
    private String message;
    private DataBean data;

    /**
     * Shares some field names with the DataBean of CardBaseInfo, but the two types are separate
     * and not interchangeable, and this one is not Serializable.
     */
    public static class DataBean {

        private String sbkh;
        private String xm;
        private String sfzh;
        private String status;
        private String gettime;
        private String insuretime;
        /**
         * An int here, while the envelope's statusCode is a String. It defaults to 0 when never
         * set, so an explicit 0 cannot be told apart from an absent value.
         */
        private int statusCode;
        private String citytime;
        private String banktime;
        private String applytime;

        public String getSbkh() {
            return sbkh;
        }

        public String getXm() {
            return xm;
        }

        public String getSfzh() {
            return sfzh;
        }

        public String getStatus() {
            return status;
        }

        public String getGettime() {
            return gettime;
        }

        public String getInsuretime() {
            return insuretime;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getCitytime() {
            return citytime;
        }

        public String getBanktime() {
            return banktime;
        }

        public String getApplytime() {
            return applytime;
        }

        public void setSbkh(String sbkh) {
            this.sbkh = sbkh;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public void setSfzh(String sfzh) {
            this.sfzh = sfzh;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setGettime(String gettime) {
            this.gettime = gettime;
        }

        public void setInsuretime(String insuretime) {
            this.insuretime = insuretime;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setCitytime(String citytime) {
            this.citytime = citytime;
        }

        public void setBanktime(String banktime) {
            this.banktime = banktime;
        }

        public void setApplytime(String applytime) {
            this.applytime = applytime;
        }
    }

    /**
     * Returns the envelope's String code, which is separate from the int code inside DataBean;
     * checking one says nothing about the other.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
