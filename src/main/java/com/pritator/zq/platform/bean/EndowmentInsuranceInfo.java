/*
 * Holds a paged response whose envelope's statusCode and message wrap a DataBeanX with paging
 * numbers and a list of DataBean rows, each with six string values. The classes only store and
 * return what is set. Amounts are held as text, so any arithmetic or totals must be done by the
 * caller after parsing.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class EndowmentInsuranceInfo {
    /**
     * statusCode : 000000
     * message : 状态信息
     * data : {"pageNo":1,"pageSize":10,"count":10,"data":[]}
     * <p>
     * statusCode
     * String	M	"成功：000000
     * 失败：900000"
     * message
     * String	M	提示信息
     * data
     * TableAjaxJason	M
     * jfjs
     * String	C	缴费基数
     * grjn
     * String	C	个人缴纳
     * dwjn
     * String	C	单位缴纳
     * jnze
     * String	C	缴费总额
     * xz
     * String	C	险种
     * ssq
     * String	C	所属期
     */
    private String statusCode;
    private String message;
    /**
     * Null until setData is called. The class enforces no required fields, so any of the three
     * envelope values may be null.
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
        /**
         * The list is stored and returned by reference. pageNo, pageSize and count default to 0
         * and are not checked against it.
         */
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
         * Amounts are Strings, so summing them needs parsing first. In the sample, grjn 4693 plus
         * dwjn 5556 gives the jnze of 10249, but no code here computes or checks that relation, so
         * a mismatched set is stored unchanged.
         */
        public static class DataBean {
            /**
             * jfjs : 3026
             * grjn : 4693
             * dwjn : 5556
             * jnze : 10249
             * xz : 待业
             * ssq : 2018-07-01~2018-07-31
             */

            private String jfjs;
            private String grjn;
            private String dwjn;
            private String jnze;
            private String xz;
            /**
             * ssq holds a whole range in one String, as the sample shows, so splitting it into its
             * two ends is left to the caller.
             */
            private String ssq;

            public String getJfjs() {
                return jfjs;
            }

            public String getGrjn() {
                return grjn;
            }

            public String getDwjn() {
                return dwjn;
            }

            public String getJnze() {
                return jnze;
            }

            public String getXz() {
                return xz;
            }

            public String getSsq() {
                return ssq;
            }

            public void setJfjs(String jfjs) {
                this.jfjs = jfjs;
            }

            public void setGrjn(String grjn) {
                this.grjn = grjn;
            }

            public void setDwjn(String dwjn) {
                this.dwjn = dwjn;
            }

            public void setJnze(String jnze) {
                this.jnze = jnze;
            }

            public void setXz(String xz) {
                this.xz = xz;
            }

            public void setSsq(String ssq) {
                this.ssq = ssq;
            }
        }
    }
}
