/*
 * Holds a paged list response: statusCode and message wrap a DataBeanX that carries pageNo,
 * pageSize, count and the list of DataBean rows for one page. Each level only stores values
 * through getters and setters. The toString methods chain downward, so printing a CityBean renders
 * the envelope, then the paging fields, then every row with all eleven of its string fields. The
 * printed text therefore grows with the number of rows.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class CityBean {

    /**
     * statusCode : 000000
     * message : 状态信息
     * data : {"pageNo":1,"pageSize":10,"count":10,"data":[]}
     */

    private String statusCode;
    private String message;
    /**
     * Null until set. toString then prints data=null instead of failing, because string
     * concatenation turns a null reference into the text null.
     */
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
     * Gets the data part from DataBeanX.toString through string concatenation, so the nested
     * output appears inline after data=.
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "statusCode='" + statusCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The X suffix separates this paging holder from the row type DataBean nested inside it. Both
     * are static, so either can be built on its own.
     */
    public static class DataBeanX {
        /**
         * pageNo : 1
         * pageSize : 10
         * count : 10
         * data : []
         */

        private int pageNo;
        private int pageSize;
        private int count;
        private List<DataBean> data;

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The list part relies on List.toString, which renders the list as [a, b] by calling each
         * row's toString, or as null when data is unset.
         */
        @Override
        public String toString() {
            return "DataBeanX{" +
                    "pageNo=" + pageNo +
                    ", pageSize=" + pageSize +
                    ", count=" + count +
                    ", data=" + data +
                    '}';
        }

        /**
         * One row of the page. All eleven values are kept as Strings, so numeric-looking codes
         * such as the sample 0229919177 keep their leading zero.
         */
        public static class DataBean {
            /**
             * aae003 : 新城区
             * aae020 : 460100000000
             * aac010 : 460100000000
             * aae044 : 460103000000
             * aab034 : 0229919177
             * bac182 : 460103000000
             * bac180 : 460103000000
             * bac183 : 0229919177
             * bac181 : 0229919177
             * aae135 : 0229919177
             * aac003 : 460103000000
             */

            private String aae003;
            private String aae020;
            private String aac010;
            private String aae044;
            private String aab034;
            private String bac182;
            private String bac180;
            private String bac183;
            private String bac181;
            private String aae135;
            private String aac003;

            public String getAae003() {
                return aae003;
            }

            public String getAae020() {
                return aae020;
            }

            public String getAac010() {
                return aac010;
            }

            public String getAae044() {
                return aae044;
            }

            public String getAab034() {
                return aab034;
            }

            public String getBac182() {
                return bac182;
            }

            public String getBac180() {
                return bac180;
            }

            public String getBac183() {
                return bac183;
            }

            public String getBac181() {
                return bac181;
            }

            public String getAae135() {
                return aae135;
            }

            public String getAac003() {
                return aac003;
            }

            public void setAae003(String aae003) {
                this.aae003 = aae003;
            }

            public void setAae020(String aae020) {
                this.aae020 = aae020;
            }

            public void setAac010(String aac010) {
                this.aac010 = aac010;
            }

            public void setAae044(String aae044) {
                this.aae044 = aae044;
            }

            public void setAab034(String aab034) {
                this.aab034 = aab034;
            }

            public void setBac182(String bac182) {
                this.bac182 = bac182;
            }

            public void setBac180(String bac180) {
                this.bac180 = bac180;
            }

            public void setBac183(String bac183) {
                this.bac183 = bac183;
            }

            public void setBac181(String bac181) {
                this.bac181 = bac181;
            }

            public void setAae135(String aae135) {
                this.aae135 = aae135;
            }

            public void setAac003(String aac003) {
                this.aac003 = aac003;
            }

            /**
             * Each value is wrapped in single quotes, so an empty string prints as '' while an
             * unset value prints as 'null'.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "aae003='" + aae003 + '\'' +
                        ", aae020='" + aae020 + '\'' +
                        ", aac010='" + aac010 + '\'' +
                        ", aae044='" + aae044 + '\'' +
                        ", aab034='" + aab034 + '\'' +
                        ", bac182='" + bac182 + '\'' +
                        ", bac180='" + bac180 + '\'' +
                        ", bac183='" + bac183 + '\'' +
                        ", bac181='" + bac181 + '\'' +
                        ", aae135='" + aae135 + '\'' +
                        ", aac003='" + aac003 + '\'' +
                        '}';
            }
        }
    }
}
