/*
 * Holds a response whose data is a list of records rather than a single object, matching the array
 * shown for data in the sample. The envelope keeps statusCode and message as strings. Each
 * DataBean in the list stores nine string fields behind plain getters and setters, with no logic.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class CareerBean {
    /**
     * statusCode : 000000
     * message : 状态信息
     * data : [{}]
     */

    private String statusCode;
    private String message;
    /**
     * Null until setData is called. An empty list and a null list are different states, and
     * callers must handle each of them.
     */
    private List<DataBean> data;

    public static class DataBean {

        /**
         * All fields are Strings, including those named for scores, so numeric use requires
         * parsing, and a missing value is null rather than 0.
         */
        private String sidcard;
        private String scourseScores;
        private String craftname;
        private String sexamineename;
        private String scertificatedate;
        private String scertificatenum;
        private String ssex;
        private String soperateScores;
        private String identifylevel;

        public String getSidcard() {
            return sidcard;
        }

        public String getScourseScores() {
            return scourseScores;
        }

        public String getCraftname() {
            return craftname;
        }

        public String getSexamineename() {
            return sexamineename;
        }

        public String getScertificatedate() {
            return scertificatedate;
        }

        public String getScertificatenum() {
            return scertificatenum;
        }

        public String getSsex() {
            return ssex;
        }

        public String getSoperateScores() {
            return soperateScores;
        }

        public String getIdentifylevel() {
            return identifylevel;
        }

        public void setSidcard(String sidcard) {
            this.sidcard = sidcard;
        }

        public void setScourseScores(String scourseScores) {
            this.scourseScores = scourseScores;
        }

        public void setCraftname(String craftname) {
            this.craftname = craftname;
        }

        public void setSexamineename(String sexamineename) {
            this.sexamineename = sexamineename;
        }

        public void setScertificatedate(String scertificatedate) {
            this.scertificatedate = scertificatedate;
        }

        public void setScertificatenum(String scertificatenum) {
            this.scertificatenum = scertificatenum;
        }

        public void setSsex(String ssex) {
            this.ssex = ssex;
        }

        public void setSoperateScores(String soperateScores) {
            this.soperateScores = soperateScores;
        }

        public void setIdentifylevel(String identifylevel) {
            this.identifylevel = identifylevel;
        }
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing entries through it changes
     * this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list are
     * seen here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
