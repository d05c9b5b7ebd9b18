/*
 * Models a reply whose data is a list of records directly, with no paging block in between, each
 * record holding seven String fields. toString on the outer class prints the status code, the
 * message and the list, and the list's text is built from each record's own toString.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class PersonBase {

    private String statusCode;
    private String message;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, which is null until setData is called.
     */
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

    @Override
    public String toString() {
        // data is not quoted, so a null list prints as data=null and a list of two records as
        // data=[DataBean{...}, DataBean{...}] with the standard list classes.
        return "PersonBase{" + "statusCode=" + "'" + statusCode + '\'' + ", message=" + "'" + message + '\'' + ", data=" + data + '}';
    }

    public static class DataBean {

        /**
         * Fields are declared in one order while the accessors are sorted by name; only toString
         * follows the declaration order.
         */
        private String aae140;
        private String bac180;
        private String bac181;
        private String bac182;
        private String bac183;
        private String aae180;
        private String aac040;

        public String getAac040() {
            return aac040;
        }

        public String getAae140() {
            return aae140;
        }

        public String getAae180() {
            return aae180;
        }

        public String getBac180() {
            return bac180;
        }

        public String getBac181() {
            return bac181;
        }

        public String getBac182() {
            return bac182;
        }

        public String getBac183() {
            return bac183;
        }

        public void setAac040(String aac040) {
            this.aac040 = aac040;
        }

        public void setAae140(String aae140) {
            this.aae140 = aae140;
        }

        public void setAae180(String aae180) {
            this.aae180 = aae180;
        }

        public void setBac180(String bac180) {
            this.bac180 = bac180;
        }

        public void setBac181(String bac181) {
            this.bac181 = bac181;
        }

        public void setBac182(String bac182) {
            this.bac182 = bac182;
        }

        public void setBac183(String bac183) {
            this.bac183 = bac183;
        }

        @Override
        public String toString() {
            // Fields print in declaration order, aae140 first and aac040 last, and a null field
            // shows as 'null'.
            return "DataBean{" + "aae140=" + "'" + aae140 + '\'' + ", bac180=" + "'" + bac180 + '\'' + ", bac181=" + "'" + bac181 + '\'' + ", bac182=" + "'" + bac182 + '\'' + ", bac183=" + "'" + bac183 + '\'' + ", aae180=" + "'" + aae180 + '\'' + ", aac040=" + "'" + aac040 + '\'' + '}';
        }
    }
}
