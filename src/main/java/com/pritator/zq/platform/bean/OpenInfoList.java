/*
 * Describes a paged list of openings. The envelope holds status and message, DataBeanX holds the
 * count, page number, page size and this page's list, and each DataBean is one opening with
 * school, level, period, dates, address and contact as strings. Reading an opening means going
 * through getData() twice, and either level may be null.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 开班信息
 */
public class OpenInfoList {
    /**
     * A string, so success is checked by comparing text rather than a number.
     */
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
         * Primitive, so an unset value reads 0 instead of null and looks the same as a real zero;
         * pageNo and pageSize behave the same way.
         */
        private int count;
        private int pageNo;
        private int pageSize;
        /**
         * Null when never set, so callers must check it before looping.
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
         * Static nested, so entries can be built without a DataBeanX or OpenInfoList instance.
         */
        public static class DataBean {
            private String schoolName;
            /**
             * Stored as received text; nothing maps it to a fixed set of levels.
             */
            private String vocationalLevel;
            /**
             * period, startDate and endDate are independent strings; nothing here checks that they
             * agree or that the start comes before the end.
             */
            private String period;
            private String startDate;
            private String endDate;
            /**
             * Free text with no enforced format.
             */
            private String address;
            /**
             * A string, so leading zeros and separators survive, which a numeric type would lose.
             */
            private String contact;

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getVocationalLevel() {
                return vocationalLevel;
            }

            public void setVocationalLevel(String vocationalLevel) {
                this.vocationalLevel = vocationalLevel;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }
        }
    }
}
