/*
 * Holds a paged list response in two levels: status code and message outside, and a DataBeanX
 * wrapper with count, pageNo, pageSize and the row list inside. Each DataBean row keeps two coded
 * string fields with the _24 suffix, stored without interpretation.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 市内定点医院列表（分页）
 */
public class HospitalList {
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
         * Count reads 0 when unset, the same as a true empty result, so it cannot signal a missing
         * value.
         */
        private int count;
        private int pageNo;
        private int pageSize;
        /**
         * Rows for the current page; null until set, and not checked against count or pageSize.
         */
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
         * A separate class from HospitalDetail's rows even where a field name matches before the
         * suffix; values do not move between the two without copying.
         */
        public static class DataBean {
            private String akb020_24;
            private String akb021_24;

            public String getAkb020_24() {
                return akb020_24;
            }

            public void setAkb020_24(String akb020_24) {
                this.akb020_24 = akb020_24;
            }

            public String getAkb021_24() {
                return akb021_24;
            }

            public void setAkb021_24(String akb021_24) {
                this.akb021_24 = akb021_24;
            }
        }
    }
}
