/*
 * Holds a response with a status code, a message and a list of entries, each entry being three
 * Strings with plain accessors. Nothing here interprets statusCode or checks whether data is null
 * or empty.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 市周边的所有银行
 */

public class BankData {

    private String statusCode;
    private String message;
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
     * data prints through the List's own toString, and a null list prints as null. Since DataBean
     * defines no toString, each entry shows only its class name, an @ and a hash code.
     */
    @Override
    public String toString() {
        return "BankData{" +
                "statusCode='" + statusCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so an entry can be created without an enclosing BankData instance.
     */
    public static class DataBean {
        /**
         * wddz : 网点地址
         * wdmc : 网点名称
         * zxdh : 咨询电话
         */

        private String wddz;
        private String wdmc;
        private String zxdh;

        public String getWddz() {
            return wddz;
        }

        public String getWdmc() {
            return wdmc;
        }

        public String getZxdh() {
            return zxdh;
        }

        public void setWddz(String wddz) {
            this.wddz = wddz;
        }

        public void setWdmc(String wdmc) {
            this.wdmc = wdmc;
        }

        public void setZxdh(String zxdh) {
            this.zxdh = zxdh;
        }
    }
}
