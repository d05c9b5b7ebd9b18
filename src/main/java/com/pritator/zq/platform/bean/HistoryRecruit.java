/*
 * Holds a paged response of recruitment records using HistoryLabour's row fields plus a hire
 * count; the outer wrapper repeats status code, message, total and list.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 历史招工登记
 */
public class HistoryRecruit {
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

    /**
     * 招工记录：求职记录的字段加招聘人数
     */
    public static class DataBean extends HistoryLabour.DataBean {
        /**
         * Hire count is a string, so totals across rows need parsing; an empty or non-numeric
         * value makes Integer.parseInt throw NumberFormatException.
         */
        private String hireNum;

        public String getHireNum() {
            return hireNum;
        }

        public void setHireNum(String hireNum) {
            this.hireNum = hireNum;
        }
    }
}
