/*
 * Holds a paged list response of job positions; each DataBean row carries id, name, company name,
 * salary range, update time and a handIn value, all strings. The outer object stores status code,
 * message and total and returns its list by reference, so callers that filter or sort the returned
 * list change this object's contents.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 企业招聘职位列表
 */
public class JobInfoBean {
    private String statusCode;
    private String message;
    /**
     * Defaults to 0 when unset and is not derived from data.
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
        private String name;
        private String coName;
        /**
         * Salary bounds stay text; "5000" compares below "800" as strings, so numeric filtering
         * must parse them first.
         */
        private String salaryMin;
        private String salaryMax;
        private String updateTime;
        /**
         * Kept as a raw string; this class does not define or restrict its values.
         */
        private String handIn;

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

        public String getCoName() {
            return coName;
        }

        public void setCoName(String coName) {
            this.coName = coName;
        }

        public String getSalaryMin() {
            return salaryMin;
        }

        public void setSalaryMin(String salaryMin) {
            this.salaryMin = salaryMin;
        }

        public String getSalaryMax() {
            return salaryMax;
        }

        public void setSalaryMax(String salaryMax) {
            this.salaryMax = salaryMax;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getHandIn() {
            return handIn;
        }

        public void setHandIn(String handIn) {
            this.handIn = handIn;
        }
    }
}
