/*
 * Holds a flat list of category entries together with the reply's status code and message; screens
 * can mark each TypeBean entry as checked.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 工种、区域类别列表
 */
public class JobTypeBean {
    private String statusCode;
    private String message;
    /**
     * Null when never set, so it must be checked before it is iterated.
     */
    private List<TypeBean> data;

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

    public List<TypeBean> getData() {
        return data;
    }

    public void setData(List<TypeBean> data) {
        this.data = data;
    }
}
