package com.pritator.zq.platform.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 报名历史
 */
public class HistorySignBean implements Serializable {
    private String statusCode;
    private String message;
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

    public static class DataBean implements Serializable {
        private String jobTypeName;
        private String areaName;
        private String beginDate;
        private String endDate;
        private String wageWay;
        private String salaryMin;
        private String salaryMax;
        private String hireNum;
        private String welfare;
        private String education;
        private String expiryDate;
        private String remark;
        private String flag;
        private String salary;
        private String date;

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

        public String getHireNum() {
            return hireNum;
        }

        public void setHireNum(String hireNum) {
            this.hireNum = hireNum;
        }

        public String getWelfare() {
            return welfare;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
