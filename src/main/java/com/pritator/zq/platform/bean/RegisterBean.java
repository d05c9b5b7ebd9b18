/*
 * Reply envelope with only statusCode and message and no data part, so success is judged from
 * those two strings alone.
 */
package com.pritator.zq.platform.bean;

/**
 * 注册 / 修改手机号
 */
public class RegisterBean {
    private String statusCode;
    private String message;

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
}
