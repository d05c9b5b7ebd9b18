/*
 * Holds a paged course list response in the same three-level shape as CityBean: an envelope with
 * statusCode, message and a DataBeanX, which holds pageNo, pageSize, count and a list of DataBean
 * rows. Each row keeps eight course fields as strings. The toString methods nest the same way, so
 * printing the envelope prints every row.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class CourseQueryList {

    /**
     *
     * statusCode : 000000
     * message : 状态信息
     * data : {}
     */

    private String statusCode;
    private String message;
    /**
     * Null until setData is called; the toString below prints null for it rather than throwing.
     */
    private DataBeanX data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Produces a fixed label followed by the envelope fields; data is rendered through
     * DataBeanX.toString.
     */
    @Override
    public String toString() {
        return "NewsItem{" +
                "statusCode='" + statusCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBeanX {
        /**
         * pageNo : 1
         * pageSize : 10
         * count : 10
         * data : []
         */

        private int pageNo;
        private int pageSize;
        private int count;
        /**
         * Holds only the rows of the current page. count and pageSize are stored separately and
         * are not checked against the list size.
         */
        private List<DataBean> data;

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "DataBeanX{" +
                    "pageNo=" + pageNo +
                    ", pageSize=" + pageSize +
                    ", count=" + count +
                    ", data=" + data +
                    '}';
        }

        /**
         * One course row, kept entirely as Strings with default null.
         */
        public static class DataBean {
            /**
             * id :
             * costs : 科目1: 200.00 科目2: 1000.00 科目3: 500.00 科目4: 200.00
             * enrollStart : 1992
             * enrollEnd : 1992
             * courseName : 领卡
             * address : 西安市莲湖区莲湖西路 西安市莲湖区莲湖西路
             * classStart : 1992
             * classEnd : 1992
             */

            private String id;
            /**
             * costs is a single free-form String; as the sample shows, it can carry several
             * amounts in one value, and nothing here splits or totals them.
             */
            private String costs;
            /**
             * Start and end values are independent Strings, and nothing here checks that a start
             * comes before its end.
             */
            private String enrollStart;
            private String enrollEnd;
            private String courseName;
            private String address;
            private String classStart;
            private String classEnd;

            public String getId() {
                return id;
            }

            public String getCosts() {
                return costs;
            }

            public String getEnrollStart() {
                return enrollStart;
            }

            public String getEnrollEnd() {
                return enrollEnd;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getAddress() {
                return address;
            }

            public String getClassStart() {
                return classStart;
            }

            public String getClassEnd() {
                return classEnd;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCosts(String costs) {
                this.costs = costs;
            }

            public void setEnrollStart(String enrollStart) {
                this.enrollStart = enrollStart;
            }

            public void setEnrollEnd(String enrollEnd) {
                this.enrollEnd = enrollEnd;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setClassStart(String classStart) {
                this.classStart = classStart;
            }

            public void setClassEnd(String classEnd) {
                this.classEnd = classEnd;
            }

            /**
             * Quotes each value, so an unset field prints as 'null' and an empty one as ''.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "id='" + id + '\'' +
                        ", costs='" + costs + '\'' +
                        ", enrollStart='" + enrollStart + '\'' +
                        ", enrollEnd='" + enrollEnd + '\'' +
                        ", courseName='" + courseName + '\'' +
                        ", address='" + address + '\'' +
                        ", classStart='" + classStart + '\'' +
                        ", classEnd='" + classEnd + '\'' +
                        '}';
            }
        }
    }
}
