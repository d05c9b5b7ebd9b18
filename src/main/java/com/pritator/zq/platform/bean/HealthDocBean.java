/*
 * Holds a single-record response: status code, message and one DataBean rather than a list. The
 * row holds identity fields, birth day, area name, an exam time and two further times, all as
 * unparsed strings. getData() returns null when no record was set, so callers must check it before
 * reading any field.
 */
package com.pritator.zq.platform.bean;

/**
 * 退休人员健康档案
 */
public class HealthDocBean {
    private String statusCode;
    private String message;
    /**
     * One object, not a list, so an empty result shows as null rather than as an empty collection.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String persNo;
        private String persName;
        /**
         * Kept as given; no code here maps or restricts its values.
         */
        private String sex;
        /**
         * Dates and times in this row, this one included, are strings with no format enforced
         * here, so age or interval calculations need parsing first.
         */
        private String birthDay;
        /**
         * Lower-case n differs from areaName in HistoryLabour, so the two classes' accessors are
         * getAreaname and getAreaName and are not interchangeable.
         */
        private String areaname;
        private String examTime;
        private String scodename;
        private String healthServeTime;
        private String healthMoveTime;

        public String getPersNo() {
            return persNo;
        }

        public void setPersNo(String persNo) {
            this.persNo = persNo;
        }

        public String getPersName() {
            return persName;
        }

        public void setPersName(String persName) {
            this.persName = persName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getExamTime() {
            return examTime;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        public String getScodename() {
            return scodename;
        }

        public void setScodename(String scodename) {
            this.scodename = scodename;
        }

        public String getHealthServeTime() {
            return healthServeTime;
        }

        public void setHealthServeTime(String healthServeTime) {
            this.healthServeTime = healthServeTime;
        }

        public String getHealthMoveTime() {
            return healthMoveTime;
        }

        public void setHealthMoveTime(String healthMoveTime) {
            this.healthMoveTime = healthMoveTime;
        }
    }
}
