/*
 * Models a paged reply shaped like OffsiteHospital: a status code, a message, and a data block
 * with three int paging values and a list of records. Each record holds six String fields whose
 * names end in _22. Records are reached with getData().getData(), and every reference starts as
 * null, so both steps need a null check.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class OffsiteHospitalList {

    private String statusCode;
    private String message;
    private DataBeanX data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * This DataBeanX is a separate type from the one in OffsiteHospital even though its members
     * match, so instances of the two cannot be assigned to each other.
     */
    public static class DataBeanX {

        /**
         * Primitive ints start at 0, so a page number that was never set reads as 0 rather than as
         * missing.
         */
        private int count;
        private int pageSize;
        private int pageNo;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }

        /**
         * Hands back the stored list with no copy; a null list throws on iteration, while an empty
         * one simply yields nothing.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * akb020_22 : 费用发生医疗机构编码
             * akb021_22 : 费用发生医疗机构名称
             * bac180_22 : 社会保障卡卡类别代码
             * bac181_22 : 社会保障卡卡状态
             * bac182_22 : 卡片启用日期
             * bac183_22 : 卡有效截止日期
             */

            private String akb020_22;
            private String akb021_22;
            private String bac180_22;
            private String bac181_22;
            private String bac182_22;
            private String bac183_22;

            /**
             * Each accessor passes its field through unchanged, so blank text and null stay
             * distinct.
             */
            public String getAkb020_22() {
                return akb020_22;
            }

            public String getAkb021_22() {
                return akb021_22;
            }

            public String getBac180_22() {
                return bac180_22;
            }

            public String getBac181_22() {
                return bac181_22;
            }

            public String getBac182_22() {
                return bac182_22;
            }

            public String getBac183_22() {
                return bac183_22;
            }

            public void setAkb020_22(String akb020_22) {
                this.akb020_22 = akb020_22;
            }

            public void setAkb021_22(String akb021_22) {
                this.akb021_22 = akb021_22;
            }

            public void setBac180_22(String bac180_22) {
                this.bac180_22 = bac180_22;
            }

            public void setBac181_22(String bac181_22) {
                this.bac181_22 = bac181_22;
            }

            public void setBac182_22(String bac182_22) {
                this.bac182_22 = bac182_22;
            }

            public void setBac183_22(String bac183_22) {
                this.bac183_22 = bac183_22;
            }
        }
    }
}
