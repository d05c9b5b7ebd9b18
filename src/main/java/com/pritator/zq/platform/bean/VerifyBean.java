/*
 * Holds a response envelope of a status code, a message and one nested DataBean record. Each value
 * is set and read through plain getter and setter pairs, with no checks or conversion. The
 * record's fields overlap the columns LoginInfoDao writes into loginInfo (userName, appUserId,
 * mobile, name, cardId, password, isCheck, createTime, tokenId) and add channelcode, checkTimes
 * and deviceid.
 */
package com.pritator.zq.platform.bean;

public class VerifyBean {

    /**
     * Null until setData is called, so a chained read such as getData().getMobile() needs the
     * nested record to have been set first.
     */
    private DataBean data;
    private String message;
    /**
     * Kept as a String, so any check against a status value is a string comparison, not a numeric
     * one.
     */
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
     * Static nested class, so it is created without an outer VerifyBean. It shares its simple name
     * with the DataBean types in VerifyResultBean and VersionBean, so code using more than one
     * must qualify it, as VerifyBean.DataBean.
     */
    public static class DataBean {

        private String appUserId;
        private String cardId;
        private String channelcode;
        /**
         * The only primitive field: it reads 0 when never set, where the String fields read null.
         */
        private int checkTimes;
        private String createTime;
        private String deviceid;
        private String isCheck;
        private String mobile;
        private String name;
        private String password;
        private String tokenId;
        private String userName;

        public String getAppUserId() {
            return appUserId;
        }

        public String getCardId() {
            return cardId;
        }

        public String getChannelcode() {
            return channelcode;
        }

        public int getCheckTimes() {
            return checkTimes;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPassword() {
            return password;
        }

        public String getTokenId() {
            return tokenId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setChannelcode(String channelcode) {
            this.channelcode = channelcode;
        }

        public void setCheckTimes(int checkTimes) {
            this.checkTimes = checkTimes;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
