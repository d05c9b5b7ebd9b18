/*
 * Describes a paged list of payment rows: the envelope holds status and message, DataBeanX holds
 * count, page number, page size and this page's list, and each DataBean is one row with account,
 * amount and month as strings. The rows are reached through getData().getData(), and either level
 * may be null.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 民政补贴发放记录（分页）
 */
public class Subsidy {
    private String statusCode;
    private String message;
    /**
     * Null when never set, so paging values can only be read after a check.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Primitive, so an unset value reads 0 instead of null and cannot be told apart from a
         * real zero; pageNo and pageSize behave the same.
         */
        private int count;
        private int pageNo;
        private int pageSize;
        /**
         * Null when never set; loops need a null check.
         */
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * Stored as received, with no formatting applied here.
             */
            private String bankAccount;
            /**
             * A string, which avoids floating-point rounding but means any total needs each value
             * parsed first, for example into BigDecimal.
             */
            private String money;
            /**
             * Text, so sorting by it is by characters unless it is parsed.
             */
            private String month;

            public String getBankAccount() {
                return bankAccount;
            }

            public void setBankAccount(String bankAccount) {
                this.bankAccount = bankAccount;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }
        }
    }
}
