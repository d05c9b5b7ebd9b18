/*
 * Holds a paged response with the same two-level shape as HospitalList: an outer status code and
 * message, a DataBeanX page wrapper with count, pageNo and pageSize, and a list of DataBean rows
 * inside it. Rows carry four strings under coded names; this class stores them but does not
 * interpret them. Reading rows goes through getData().getData(), so both levels need a null check.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 市内定点医院详情
 */
public class HospitalDetail {
    private String statusCode;
    private String message;
    private DataBeanX data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * The three paging ints default to 0 when absent; nothing here checks that pageNo and
         * pageSize are positive.
         */
        private int count;
        private int pageNo;
        private int pageSize;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Accessor names repeat the field names exactly, including the _25 suffix, so renaming a
         * field changes the getter and setter names callers use.
         */
        public static class DataBean {
            private String akb021_25;
            private String ake101_25;
            private String aae007_25;
            private String ddlx_25;

            public String getAkb021_25() {
                return akb021_25;
            }

            public void setAkb021_25(String akb021_25) {
                this.akb021_25 = akb021_25;
            }

            public String getAke101_25() {
                return ake101_25;
            }

            public void setAke101_25(String ake101_25) {
                this.ake101_25 = ake101_25;
            }

            public String getAae007_25() {
                return aae007_25;
            }

            public void setAae007_25(String aae007_25) {
                this.aae007_25 = aae007_25;
            }

            public String getDdlx_25() {
                return ddlx_25;
            }

            public void setDdlx_25(String ddlx_25) {
                this.ddlx_25 = ddlx_25;
            }
        }
    }
}
