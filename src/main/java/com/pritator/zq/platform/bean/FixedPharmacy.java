/*
 * Holds a list response of pharmacies, each DataBean row with only a name and an address; unlike
 * the paged beans there is no total count, so the list size is the only count.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 定点药店
 */
public class FixedPharmacy {
    private String statusCode;
    private String message;
    /**
     * Stored and returned by reference with no copy, so edits through getData() change this
     * object's list.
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
        private String pharmacyName;
        private String address;

        public String getPharmacyName() {
            return pharmacyName;
        }

        public void setPharmacyName(String pharmacyName) {
            this.pharmacyName = pharmacyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
