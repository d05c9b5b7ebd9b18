/*
 * Holds ten String properties of a login record, each stored and returned as given through its
 * setter and getter pair, with no checks or conversion. Nothing is set at construction, so every
 * getter returns null until its setter runs. toString renders all ten fields on one line.
 */
package com.pritator.zq.platform.bean;

public class LoginInfo  {

    private String userName;
    private String appUserId;
    private String mobile;
    private String name;
    private String cardId;
    private String password;
    /**
     * isCheck and createTime are plain Strings here, so any flag comparison or date handling has
     * to happen in the caller.
     */
    private String isCheck;
    private String createTime;
    private String photo;
    private String tokenId;

    public String getAppUserId() {
        return appUserId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCreateTime() {
        return createTime;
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

    public String getPhoto() {
        return photo;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Each field follows its name and is wrapped in single quotes, and a null field prints as
        // the text null inside the quotes. For example, userName "li" with mobile unset gives
        // userName='li', mobile='null'.
        return "LoginInfo{" + "userName=" + "'" + userName + '\'' + ", appUserId=" + "'" + appUserId + '\'' + ", mobile=" + "'" + mobile + '\'' + ", name=" + "'" + name + '\'' + ", cardId=" + "'" + cardId + '\'' + ", password=" + "'" + password + '\'' + ", isCheck=" + "'" + isCheck + '\'' + ", createTime=" + "'" + createTime + '\'' + ", photo=" + "'" + photo + '\'' + ", tokenId=" + "'" + tokenId + '\'' + '}';
    }
}
