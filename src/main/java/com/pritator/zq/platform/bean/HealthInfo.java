/*
 * Holds a single-record response whose DataBean carries an account number and a balance, both as
 * strings, next to the status code and message.
 */
package com.pritator.zq.platform.bean;

/**
 * 社保卡账户余额
 */
public class HealthInfo {
    private String statusCode;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String accno;
        /**
         * A string, so sums or comparisons need parsing first; as text "10.5" compares below "9".
         */
        private String balance;

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
