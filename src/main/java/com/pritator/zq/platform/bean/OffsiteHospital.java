/*
 * Models a paged reply of a status code, a message and a data block whose list holds records with
 * nine String fields, each name ending in _23. A record is reached through two getData calls, as
 * in getData().getData().get(i).getAkb021_23(), and either step may return null because nothing is
 * set at construction. The classes only store and return values, doing no checks or conversion.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class OffsiteHospital {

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
     * Pairs three int paging values with the record list; as a static nested class it can be
     * created without an OffsiteHospital instance.
     */
    public static class DataBeanX {

        /**
         * These ints default to 0, so a DataBeanX created with new and never filled reports 0 for
         * all three.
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
         * Returns the stored list itself, so a caller that adds or removes items changes the
         * bean's contents.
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

        /**
         * This record type is distinct from MedicalInsuranceBean's DataBean, even where field
         * meanings match, so a record of one type cannot be passed where the other is expected.
         */
        public static class DataBean {
            /**
             * aab034_23 : 统筹区代码
             * aae007_23 : 联系电话
             * akb020_23 : 费用发生医疗机构编码
             * akb021_23 : 费用发生医疗机构名称
             * ake101_23 : 病例诊所说明
             * bac180_23 : 社会保障卡卡类别代码
             * bac181_23 : 社会保障卡卡状态
             * bac182_23 : 卡片启用日期
             * bac183_23 : 卡有效截止日期
             */

            private String aab034_23;
            private String aae007_23;
            private String akb020_23;
            private String akb021_23;
            private String ake101_23;
            private String bac180_23;
            private String bac181_23;
            private String bac182_23;
            private String bac183_23;

            /**
             * Getter and setter names keep the _23 suffix, e.g. getAab034_23, so moving values to
             * or from a bean with unsuffixed names needs each name mapped by hand.
             */
            public String getAab034_23() {
                return aab034_23;
            }

            public String getAae007_23() {
                return aae007_23;
            }

            public String getAkb020_23() {
                return akb020_23;
            }

            public String getAkb021_23() {
                return akb021_23;
            }

            public String getAke101_23() {
                return ake101_23;
            }

            public String getBac180_23() {
                return bac180_23;
            }

            public String getBac181_23() {
                return bac181_23;
            }

            public String getBac182_23() {
                return bac182_23;
            }

            public String getBac183_23() {
                return bac183_23;
            }

            public void setAab034_23(String aab034_23) {
                this.aab034_23 = aab034_23;
            }

            public void setAae007_23(String aae007_23) {
                this.aae007_23 = aae007_23;
            }

            public void setAkb020_23(String akb020_23) {
                this.akb020_23 = akb020_23;
            }

            public void setAkb021_23(String akb021_23) {
                this.akb021_23 = akb021_23;
            }

            public void setAke101_23(String ake101_23) {
                this.ake101_23 = ake101_23;
            }

            public void setBac180_23(String bac180_23) {
                this.bac180_23 = bac180_23;
            }

            public void setBac181_23(String bac181_23) {
                this.bac181_23 = bac181_23;
            }

            public void setBac182_23(String bac182_23) {
                this.bac182_23 = bac182_23;
            }

            public void setBac183_23(String bac183_23) {
                this.bac183_23 = bac183_23;
            }
        }
    }
}
