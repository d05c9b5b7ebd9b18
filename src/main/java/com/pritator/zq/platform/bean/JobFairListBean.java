/*
 * Holds a paged list response of fairs; each DataBeanX row carries an id, name, address, begin and
 * end times, a status and a telephone number, all as strings. The outer object adds status code,
 * message and total, and hands out its row list by reference.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 招聘会列表
 */
public class JobFairListBean {
    private String statusCode;
    private String message;
    /**
     * An int that reads 0 when unset; it need not equal data.size().
     */
    private int total;
    private List<DataBeanX> data;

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

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {
        private String id;
        private String name;
        private String address;
        /**
         * Begin and end times are raw strings; nothing checks their format or that endTime follows
         * beginTime.
         */
        private String beginTime;
        private String endTime;
        /**
         * Status is free text here; its allowed values are not listed or checked in this class, so
         * comparisons against it must match the exact string.
         */
        private String status;
        private String tel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
