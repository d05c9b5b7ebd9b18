/*
 * Holds a paged response in two levels: the outer object has status code and message, and data is
 * a DataBeanX page wrapper with count, pageNo, pageSize and its own list of DataBean rows.
 * Reaching a row takes getData().getData(), which throws NullPointerException if the outer data
 * was never set. Rows hold four string fields whose contents are not parsed here.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 医保账户划拨记录（分页）
 */
public class HIA {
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

    /**
     * Page wrapper; its three ints read 0 when unset, so a page with pageSize 0 cannot be told
     * apart from missing paging info.
     */
    public static class DataBeanX {
        private int count;
        private int pageNo;
        private int pageSize;
        /**
         * Same name as the outer data field but one level deeper; this is the list of rows for the
         * page.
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
         * Static nested class, so rows can be created without a DataBeanX instance.
         */
        public static class DataBean {
            private String ssny;
            private String dyje;
            private String fffs;
            private String ssjbjg;

            public String getSsny() {
                return ssny;
            }

            public void setSsny(String ssny) {
                this.ssny = ssny;
            }

            public String getDyje() {
                return dyje;
            }

            public void setDyje(String dyje) {
                this.dyje = dyje;
            }

            public String getFffs() {
                return fffs;
            }

            public void setFffs(String fffs) {
                this.fffs = fffs;
            }

            public String getSsjbjg() {
                return ssjbjg;
            }

            public void setSsjbjg(String ssjbjg) {
                this.ssjbjg = ssjbjg;
            }
        }
    }
}
