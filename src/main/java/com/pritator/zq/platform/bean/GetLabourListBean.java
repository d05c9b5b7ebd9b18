/*
 * Holds a paged list response of labour entries; each DataBeanX row carries an id, a job type
 * name, a wage mode, a salary range and a publish time. Everything in a row is a string, so the
 * salary range and time arrive unparsed and nothing checks that salaryMin does not exceed
 * salaryMax.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 求职登记/招工信息列表
 */
public class GetLabourListBean {
    private String statusCode;
    private String message;
    /**
     * An int, so an absent total reads as 0; it is independent of how many rows data holds.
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
        private String jobTypeName;
        /**
         * Wage mode kept as a raw string, so its allowed values are not enforced here.
         */
        private String wageWay;
        private String salaryMin;
        private String salaryMax;
        /**
         * Publish time stays text; sorting rows by it as strings matches time order only when
         * every value uses one zero-padded, largest-unit-first format.
         */
        private String publishTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJobTypeName() {
            return jobTypeName;
        }

        public void setJobTypeName(String jobTypeName) {
            this.jobTypeName = jobTypeName;
        }

        public String getWageWay() {
            return wageWay;
        }

        public void setWageWay(String wageWay) {
            this.wageWay = wageWay;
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

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
    }
}
