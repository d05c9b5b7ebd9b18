/*
 * Holds record rows as a plain list: the envelope reports status and message, and each DataBean is
 * one record with identity, work, subject, type, a start and end time, and hours, all as strings.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 专业技术人员继续教育记录
 */
public class QueryResult3 {
    private String statusCode;
    private String message;
    /**
     * An unpaged list; null when never set, so it must be checked before iterating.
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
     * Static nested, so rows can be built without a QueryResult3 instance.
     */
    public static class DataBean {
        private String cardId;
        private String name;
        private String work;
        private String subject;
        private String type;
        /**
         * startTime and endTime are separate strings; nothing checks their order or format.
         */
        private String startTime;
        private String endTime;
        /**
         * A string, so summing hours across rows requires parsing each value first and handling
         * any that are not numeric.
         */
        private String hours;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }
    }
}
