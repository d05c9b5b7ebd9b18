/*
 * Holds a response of status code, message and a list of entries, where each entry is seven
 * Strings reached through plain getters and setters. Callers read getData and walk the entries.
 * Nothing here interprets statusCode, so a caller decides success itself, and a missing list stays
 * null rather than becoming empty. Both levels define toString, so printing the whole object also
 * prints every entry's fields.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class BankInfo {

    private String message;
    private String statusCode;
    /**
     * Stored and returned as the same reference, so changes made through getData are visible on
     * this object.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The List's own toString calls each entry's toString, giving text like
     * data=[DataBean{cjsj='…', …}]. A null list prints as data=null.
     */
    @Override
    public String toString() {
        return "BankInfo{" +
                "message='" + message + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so entries can be created without an enclosing BankInfo, and it is a
     * separate type from BankInfoList.DataBean even though the fields match.
     */
    public static class DataBean {
        /**
         * cjsj : 创建时间
         * wdmc : 网点名称
         * wdbm : 网点编码
         * wddz : 网点地址
         * wdqy : 网点区域
         * zxdh : 咨询电话
         * yhmc : 银行名称
         */

        private String cjsj;
        private String wdmc;
        private String wdbm;
        private String wddz;
        private String wdqy;
        private String zxdh;
        private String yhmc;

        public String getCjsj() {
            return cjsj;
        }

        public String getWdbm() {
            return wdbm;
        }

        public String getWddz() {
            return wddz;
        }

        public String getWdmc() {
            return wdmc;
        }

        public String getWdqy() {
            return wdqy;
        }

        public String getYhmc() {
            return yhmc;
        }

        public String getZxdh() {
            return zxdh;
        }

        public void setCjsj(String cjsj) {
            this.cjsj = cjsj;
        }

        public void setWdbm(String wdbm) {
            this.wdbm = wdbm;
        }

        public void setWddz(String wddz) {
            this.wddz = wddz;
        }

        public void setWdmc(String wdmc) {
            this.wdmc = wdmc;
        }

        public void setWdqy(String wdqy) {
            this.wdqy = wdqy;
        }

        public void setYhmc(String yhmc) {
            this.yhmc = yhmc;
        }

        public void setZxdh(String zxdh) {
            this.zxdh = zxdh;
        }

        /**
         * Concatenates all seven fields in declaration order; a null field prints as the word
         * null, for example zxdh='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cjsj='" + cjsj + '\'' +
                    ", wdmc='" + wdmc + '\'' +
                    ", wdbm='" + wdbm + '\'' +
                    ", wddz='" + wddz + '\'' +
                    ", wdqy='" + wdqy + '\'' +
                    ", zxdh='" + zxdh + '\'' +
                    ", yhmc='" + yhmc + '\'' +
                    '}';
        }
    }
}
