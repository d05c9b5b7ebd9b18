/*
 * Uses the same envelope as VerifyBean: a status code and a message plus one nested DataBean. The
 * nested record holds address, channelcode, createTime, deviceid, systemModel, tokenId and
 * version. Every field is a String that stays null until its setter runs, and nothing is parsed or
 * validated.
 */
package com.pritator.zq.platform.bean;

public class VersionBean {

    /**
     * getData returns null until setData is called, so nested reads need a guard or a prior set.
     */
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
     * Named DataBean like the nested records in VerifyBean and VerifyResultBean, yet a separate
     * type; write VersionBean.DataBean when more than one is in scope.
     */
    public static class DataBean {

        private String address;
        private String channelcode;
        private String createTime;
        private String deviceid;
        private String systemModel;
        private String tokenId;
        /**
         * Held as text, so comparing two versions with equals or compareTo is a string comparison;
         * for example "10" sorts before "9".
         */
        private String version;

        public String getAddress() {
            return address;
        }

        public String getChannelcode() {
            return channelcode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getSystemModel() {
            return systemModel;
        }

        public String getTokenId() {
            return tokenId;
        }

        public String getVersion() {
            return version;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setChannelcode(String channelcode) {
            this.channelcode = channelcode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setSystemModel(String systemModel) {
            this.systemModel = systemModel;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
