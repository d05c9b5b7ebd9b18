/*
 * Holds a response of status code, message and a list of entries, each entry being seven Strings
 * with plain getters and setters. Its shape matches BankInfo, but its classes are distinct types,
 * so data moves between the two only by copying field by field. Nothing here checks statusCode or
 * replaces a null list. Printing the object prints each entry through DataBean's toString.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class BankInfoList {

    private String statusCode;
    private String message;
    /**
     * Returned by getData as the same list reference, so a caller changing the list changes this
     * object's data.
     */
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Lists statusCode before message, the reverse of BankInfo, and prints data through the List's
     * toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "BankInfoList{" +
                "statusCode='" + statusCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class with the same seven fields as BankInfo.DataBean but declared in a
     * different order. Neither type can be assigned to the other.
     */
    public static class DataBean {
        /**
         * yhmc : 银行名称
         * wdqy : 网点区域
         * cjsj : 创建时间
         * wdmc : 网点名称
         * wddz : 网点地址
         * wdbm : 网点编码
         * zxdh : 咨询电话
         */

        private String yhmc;
        private String wdqy;
        private String cjsj;
        private String wdmc;
        private String wddz;
        private String wdbm;
        private String zxdh;

        public String getYhmc() {
            return yhmc;
        }

        public String getWdqy() {
            return wdqy;
        }

        public String getCjsj() {
            return cjsj;
        }

        public String getWdmc() {
            return wdmc;
        }

        public String getWddz() {
            return wddz;
        }

        public String getWdbm() {
            return wdbm;
        }

        public String getZxdh() {
            return zxdh;
        }

        public void setYhmc(String yhmc) {
            this.yhmc = yhmc;
        }

        public void setWdqy(String wdqy) {
            this.wdqy = wdqy;
        }

        public void setCjsj(String cjsj) {
            this.cjsj = cjsj;
        }

        public void setWdmc(String wdmc) {
            this.wdmc = wdmc;
        }

        public void setWddz(String wddz) {
            this.wddz = wddz;
        }

        public void setWdbm(String wdbm) {
            this.wdbm = wdbm;
        }

        public void setZxdh(String zxdh) {
            this.zxdh = zxdh;
        }

        /**
         * Follows this class's own field order, starting with yhmc; a null field prints as the
         * word null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "yhmc='" + yhmc + '\'' +
                    ", wdqy='" + wdqy + '\'' +
                    ", cjsj='" + cjsj + '\'' +
                    ", wdmc='" + wdmc + '\'' +
                    ", wddz='" + wddz + '\'' +
                    ", wdbm='" + wdbm + '\'' +
                    ", zxdh='" + zxdh + '\'' +
                    '}';
        }
    }
}
