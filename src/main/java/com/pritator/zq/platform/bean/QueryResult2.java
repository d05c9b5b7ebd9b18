/*
 * Models a reply of a status code, a message and a list of records, each with an int id and eight
 * String fields. Values are only stored and returned, with no checks or conversion.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class QueryResult2 {

    private String statusCode;
    private String message;
    /**
     * getData returns this list object itself, and it is null until setData runs.
     */
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is the only primitive here, so it reads 0 when never set, while every other field
         * reads null.
         */
        private int id;
        private String cardId;
        private String name;
        private String subject;
        /**
         * Scores are Strings, so arithmetic or ordering by value needs parsing first; compared as
         * text, "9" sorts after "10".
         */
        private String theoryScore;
        private String operationScore;
        private String admissionTicket;
        private String levels;
        /**
         * testTime is also a String, so any date comparison depends on the text format the caller
         * receives.
         */
        private String testTime;

        public String getAdmissionTicket() {
            return admissionTicket;
        }

        public String getCardId() {
            return cardId;
        }

        public int getId() {
            return id;
        }

        public String getLevels() {
            return levels;
        }

        public String getName() {
            return name;
        }

        public String getOperationScore() {
            return operationScore;
        }

        public String getSubject() {
            return subject;
        }

        public String getTestTime() {
            return testTime;
        }

        public String getTheoryScore() {
            return theoryScore;
        }

        public void setAdmissionTicket(String admissionTicket) {
            this.admissionTicket = admissionTicket;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevels(String levels) {
            this.levels = levels;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperationScore(String operationScore) {
            this.operationScore = operationScore;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }

        public void setTheoryScore(String theoryScore) {
            this.theoryScore = theoryScore;
        }
    }
}
