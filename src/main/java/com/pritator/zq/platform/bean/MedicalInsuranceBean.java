/*
 * Models a paged reply made of a status code, a message and a data block. The data block carries
 * three int paging values and a list of records, each record holding String fields. The outer
 * getData returns the DataBeanX block and that block's getData returns the record list, so callers
 * reach a record through two calls, e.g. bean.getData().getData().get(0).getBac181(). Nothing is
 * set at construction, so either getData can return null and should be checked before chaining.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

//医保参数信息
public class MedicalInsuranceBean {

    /**
     * statusCode is a String, so comparing it with an expected value needs equals rather than ==.
     */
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

    public static class DataBeanX {

        /**
         * count, pageSize and pageNo are primitives that start at 0, so a 0 read back cannot be
         * told apart from a value that was never set.
         */
        private int count;
        private int pageSize;
        private int pageNo;
        /**
         * getData returns this same list object, not a copy, so any change a caller makes to it is
         * seen through the bean.
         */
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
             * aab034 : 统筹区代码
             * aae003 : 结算类别代码
             * bac180 : 社会保障卡卡类别代码
             * bac181 : 社会保障卡卡状态
             * bac182 : 卡片启用日期
             * bac183 : 卡有效截止日期
             * bae152 : 就诊凭证唯一编号
             * hj : 医保参保地户籍名称
             */

            private String aab004;
            /**
             * Every record field is a String with no parsing, including the ones the key list
             * above describes as dates, so date handling stays with the caller.
             */
            private String aab034;
            private String aae003;
            private String bac180;
            private String bac181;
            private String bac182;
            private String bac183;
            private String bae152;
            private String hj;

            public String getAab004() {
                return aab004;
            }

            public String getAab034() {
                return aab034;
            }

            public String getAae003() {
                return aae003;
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

            public String getBae152() {
                return bae152;
            }

            public String getHj() {
                return hj;
            }

            public void setAab004(String aab004) {
                this.aab004 = aab004;
            }

            public void setAab034(String aab034) {
                this.aab034 = aab034;
            }

            public void setAae003(String aae003) {
                this.aae003 = aae003;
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

            public void setBae152(String bae152) {
                this.bae152 = bae152;
            }

            public void setHj(String hj) {
                this.hj = hj;
            }
        }
    }
}
