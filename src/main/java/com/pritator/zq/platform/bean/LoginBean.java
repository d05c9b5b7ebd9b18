/*
 * Carries a login reply: the envelope's statusCode and message, plus a DataBean with the user's
 * identifiers, profile fields and token.
 */
package com.pritator.zq.platform.bean;

/**
 * 登录
 */
public class LoginBean {
    /**
     * A string, so success is tested by comparing text rather than a number.
     */
    private String statusCode;
    private String message;
    /**
     * Null when never set, so the user fields can only be read after a null check.
     */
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
     * All values are strings, including isCheck, so any yes/no test on them compares text rather
     * than a boolean.
     */
    public static class DataBean {
        private String appUserId;
        private String cardId;
        private String isCheck;
        private String mobile;
        private String name;
        /**
         * Stored as received; nothing here loads or checks it.
         */
        private String photo;
        /**
         * Held as given; this class neither validates it nor tracks when it expires.
         */
        private String tokenId;

        public String getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }
    }
}
