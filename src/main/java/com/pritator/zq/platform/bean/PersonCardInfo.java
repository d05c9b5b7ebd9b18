/*
 * Describes a paged list of entries: the envelope holds status and message, DataBeanX holds count,
 * page number, page size and the list, and each DataBean holds the two strings cbxz and cbzt.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 参保险种及参保状态
 */
public class PersonCardInfo {
    private String statusCode;
    private String message;
    /**
     * Null when never set; both it and its inner list need checks before the entries are read.
     */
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
         * Primitive, so an unset value reads 0 rather than null; the same applies to pageNo and
         * pageSize.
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
         * Static nested, so it needs no outer instance; both of its fields are stored exactly as
         * received and are not mapped to labels here.
         */
        public static class DataBean {
            private String cbxz;
            private String cbzt;

            public String getCbxz() {
                return cbxz;
            }

            public void setCbxz(String cbxz) {
                this.cbxz = cbxz;
            }

            public String getCbzt() {
                return cbzt;
            }

            public void setCbzt(String cbzt) {
                this.cbzt = cbzt;
            }
        }
    }
}
