/*
 * Holds result rows as a list: the envelope reports status and message, and each DataBean is one
 * row whose fields, score and time among them, are all strings.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 高新技术考试成绩
 */
public class QueryResult1 {
    private String statusCode;
    private String message;
    /**
     * A direct list without a paging wrapper, unlike the paged replies that nest their list under
     * count, pageNo and pageSize; null when never set.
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
     * Static nested, so instances need no outer QueryResult1.
     */
    public static class DataBean {
        private String admissionTicket;
        private String cardId;
        private String name;
        /**
         * Kept as a string, so comparing or sorting numerically needs parsing and must handle text
         * that is not a number.
         */
        private String score;
        /**
         * Unparsed text; ordering by it is by characters unless it is converted first.
         */
        private String testTime;
        private String subject;
        private String levels;

        public String getAdmissionTicket() {
            return admissionTicket;
        }

        public void setAdmissionTicket(String admissionTicket) {
            this.admissionTicket = admissionTicket;
        }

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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTestTime() {
            return testTime;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getLevels() {
            return levels;
        }

        public void setLevels(String levels) {
            this.levels = levels;
        }
    }
}
