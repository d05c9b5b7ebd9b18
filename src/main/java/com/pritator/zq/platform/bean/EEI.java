/*
 * Holds a paged response: statusCode and message wrap a DataBeanX with pageNo, pageSize, count and
 * a list of DataBean rows, each holding five string fields. All members are plain getters and
 * setters with no logic. None of the three classes overrides toString, so printing an instance
 * shows only the class name and a hash code, unlike CityBean and CourseQueryList.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class EEI {

    /**
     * statusCode : 000000
     * message : 状态信息
     * data : {}
     */

    private String statusCode;
    private String message;
    /**
     * Null until set. On a fresh instance, getData().getData() throws NullPointerException, so
     * check each level before reading rows.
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
         * data : [{}]
         */

        private int pageNo;
        private int pageSize;
        private int count;
        /**
         * Stored and returned by reference. count is kept separately and is not derived from the
         * size of this list.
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
         * Every field is a String that defaults to null; nothing here parses or converts the
         * values.
         */
        public static class DataBean {

            private String sfzh;
            private String xm;
            private String ssyf;
            private String dyff;
            private String df;

            public String getSfzh() {
                return sfzh;
            }

            public String getXm() {
                return xm;
            }

            public String getSsyf() {
                return ssyf;
            }

            public String getDyff() {
                return dyff;
            }

            public String getDf() {
                return df;
            }

            public void setSfzh(String sfzh) {
                this.sfzh = sfzh;
            }

            public void setXm(String xm) {
                this.xm = xm;
            }

            public void setSsyf(String ssyf) {
                this.ssyf = ssyf;
            }

            public void setDyff(String dyff) {
                this.dyff = dyff;
            }

            public void setDf(String df) {
                this.df = df;
            }
        }
    }
}
