/*
 * Holds a paged list response of news items: status code, message, a total count and a list of
 * DataBean rows, each carrying only an id and a title. The outer class and its rows are plain
 * setter-filled holders with no checks on any value.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 就业资讯
 */
public class CareerNews {
    private String statusCode;
    private String message;
    /**
     * A primitive int, so it reads 0 when never set and cannot tell a missing total from an empty
     * one.
     */
    private int total;
    private List<DataBean> data;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
