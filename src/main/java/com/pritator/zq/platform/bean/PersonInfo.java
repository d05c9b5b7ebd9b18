/*
 * Wraps one person's record in a status and message envelope; data is a single object whose fields
 * are all strings.
 */
package com.pritator.zq.platform.bean;

/**
 * 参保人基本信息
 */
public class PersonInfo {
    /**
     * A string, so success is judged by comparing text, not by a number.
     */
    private String statusCode;
    private String message;
    /**
     * A single record, not a list; null when never set, so it needs a check before its fields are
     * read.
     */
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

    /**
     * Every field is a plain string with no parsing or checks, so any format handling is left to
     * the code that reads it.
     */
    public static class DataBean {
        private String xm;
        private String xb;
        private String mz;
        private String csrq;
        private String sfzh;
        private String dwmc;

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getXb() {
            return xb;
        }

        public void setXb(String xb) {
            this.xb = xb;
        }

        public String getMz() {
            return mz;
        }

        public void setMz(String mz) {
            this.mz = mz;
        }

        public String getCsrq() {
            return csrq;
        }

        public void setCsrq(String csrq) {
            this.csrq = csrq;
        }

        public String getSfzh() {
            return sfzh;
        }

        public void setSfzh(String sfzh) {
            this.sfzh = sfzh;
        }

        public String getDwmc() {
            return dwmc;
        }

        public void setDwmc(String dwmc) {
            this.dwmc = dwmc;
        }
    }
}
