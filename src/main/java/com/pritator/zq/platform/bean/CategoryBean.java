/*
 * Holds a category list response: status code, message and a flat list of DataBean rows. Each row
 * carries a parentId alongside its own id, and nothing here checks that the parent exists in the
 * same list; type is kept as a raw string.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 企业招聘行业/职能类别
 */
public class CategoryBean {
    private String statusCode;
    private String message;
    /**
     * The list reference is stored and returned as is, so changes made through getData() alter
     * this object's list; it is null until set.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Stored as a plain string with no link to another row object; resolving it against the
         * ids in the same list is left to the caller.
         */
        private String parentId;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
