/*
 * Holds a list response of job records, each DataBean row pairing a job id and name with the
 * company, a salary range and creation and update times. All values, salary and time included,
 * stay as strings; the class neither parses nor checks them, so ordering or comparing rows needs
 * conversion first.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 已投递职位
 */
public class CollectInfo {
    private String statusCode;
    private String message;
    /**
     * Total count stored apart from the list; an int that reads 0 if never set.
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
        private String jobId;
        private String jobName;
        private String coName;
        /**
         * Salary bounds are strings, so comparing them as text misorders values of different
         * length: "900" sorts after "1200".
         */
        private String salaryMin;
        private String salaryMax;
        /**
         * Both timestamps are raw strings in whatever format was supplied; nothing here parses or
         * compares them.
         */
        private String createTime;
        private String updateTime;

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
