/*
 * Holds a paged response of labour registration records. Each DataBean row carries an id, job type
 * name, area name, begin and end dates, wage mode and salary range, all as strings.
 * HistoryRecruit.DataBean extends this row class, so adding, renaming or removing a field here
 * changes the recruit rows too.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 历史求职登记
 */
public class HistoryLabour {
    private String statusCode;
    private String message;
    /**
     * Reads 0 when unset; not checked against data.size().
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

    /**
     * Left non-final and public, which lets HistoryRecruit.DataBean inherit every field and
     * accessor below.
     */
    public static class DataBean {
        private String id;
        private String jobTypeName;
        private String areaName;
        /**
         * Begin and end dates are strings; nothing checks that endDate falls after beginDate or
         * that either is set.
         */
        private String beginDate;
        private String endDate;
        private String wageWay;
        /**
         * Salary bounds are independent strings, so a row may have one without the other, and text
         * comparison misorders values such as "800" and "1000".
         */
        private String salaryMin;
        private String salaryMax;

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

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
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
    }
}
