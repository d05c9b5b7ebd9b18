/*
 * Wraps a single case record in a reply envelope: statusCode and message report the outcome, and
 * data holds the one case or null.
 */
package com.pritator.zq.platform.bean;

/**
 * 劳动仲裁案件
 */
public class LaborArbitration {
    private String statusCode;
    private String message;
    /**
     * A single object rather than a list, so one reply carries at most one case.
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

    /**
     * Static nested, so it can be created without an outer instance; every field is a plain string
     * and stays null when not supplied.
     */
    public static class DataBean {
        private String caseName;
        private String caseNo;
        private String name;
        private String cardId;
        /**
         * Kept as raw text; nothing here maps it to fixed values.
         */
        private String status;

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getCaseNo() {
            return caseNo;
        }

        public void setCaseNo(String caseNo) {
            this.caseNo = caseNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
