/*
 * Holds an unpaged list of service points, each a DataBean with work, address, working hours and
 * telephone stored as strings.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 人社服务机构
 */
public class SocialOrganization {
    private String statusCode;
    private String message;
    /**
     * Null when never set, so callers check it before iterating.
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

    /**
     * Static nested, so rows need no outer SocialOrganization instance.
     */
    public static class DataBean {
        private String work;
        private String address;
        /**
         * Free text kept as given; no time parsing happens here.
         */
        private String workTime;
        /**
         * A string, so leading zeros and separators survive where a numeric type would drop them.
         */
        private String telephone;

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
