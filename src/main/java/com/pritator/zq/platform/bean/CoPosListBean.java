/*
 * Holds a paged response of positions, each DataBeanX row holding an id, a position name and a
 * company name, alongside the status code, message and total.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 招聘会公司职位列表
 */
public class CoPosListBean {
    private String statusCode;
    private String message;
    /**
     * Count reported alongside the rows; nothing here ties it to data.size(), and it reads 0 if
     * never set.
     */
    private int total;
    private List<DataBeanX> data;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {
        private String id;
        private String name;
        /**
         * Company name is carried per row, so one company with several positions repeats the name
         * in each of those rows.
         */
        private String coName;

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

        public String getCoName() {
            return coName;
        }

        public void setCoName(String coName) {
            this.coName = coName;
        }
    }
}
