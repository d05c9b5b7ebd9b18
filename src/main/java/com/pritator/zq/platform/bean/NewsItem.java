/*
 * Describes one page of news entries in three levels. The envelope carries status and message,
 * DataBeanX carries the paging numbers and the page's list, and each DataBean is one entry with
 * id, title, time and link.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 政务信息列表（分页）
 */
public class NewsItem {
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
         * Primitive, so a value never set reads 0 rather than null, and a missing value cannot be
         * told apart from a real zero; the same holds for pageNo and pageSize.
         */
        private int count;
        private int pageNo;
        private int pageSize;
        /**
         * Null when never set, so loops over the page need a null check first.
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
         * Reached as NewsItem.getData().getData().get(i); each level can be null.
         */
        public static class DataBean {
            private String id;
            private String title;
            /**
             * Kept as text, so sorting or date arithmetic needs it parsed first.
             */
            private String createTime;
            /**
             * A plain string; nothing here checks that it is a usable address.
             */
            private String listUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getListUrl() {
                return listUrl;
            }

            public void setListUrl(String listUrl) {
                this.listUrl = listUrl;
            }
        }
    }
}
