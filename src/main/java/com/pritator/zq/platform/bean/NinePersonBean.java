/*
 * Wraps a reply of a status code, a message and one DataBean holding twelve String fields about a
 * person. The DataBean fields are public and also have getters and setters, so code may read or
 * write them either way, and both routes reach the same storage. Nothing is set at construction,
 * so getData and every field start as null.
 */
package com.pritator.zq.platform.bean;

/**
 * description 九张表-首页数据 bean
 */

public class NinePersonBean {

    private String statusCode;
    private String message;
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds a single record rather than a list, so getData on the outer bean gives the record
     * directly with no indexing.
     */
    public static class DataBean {

        /**
         * Because these fields are public, a direct assignment skips the setter; the setters only
         * store the value, so the result is the same either way.
         */
        public String sex;
        public String isequence;
        public String oricorp;
        public String spePers;
        public String birthDay;
        /**
         * age and birthDay are separate Strings with no link between them, so setting one does not
         * update the other.
         */
        public String age;
        public String areaname;
        public String persName;
        public String persNo;
        public String movecorp;
        public String scodename;// 学历
        public String identityCardNo;

        /**
         * Getters return the field unchanged, so a missing value comes back as null rather than as
         * an empty string.
         */
        public String getAge() {
            return age;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getIdentityCardNo() {
            return identityCardNo;
        }

        public String getIsequence() {
            return isequence;
        }

        public String getMovecorp() {
            return movecorp;
        }

        public String getOricorp() {
            return oricorp;
        }

        public String getPersName() {
            return persName;
        }

        public String getPersNo() {
            return persNo;
        }

        public String getScodename() {
            return scodename;
        }

        public String getSex() {
            return sex;
        }

        public String getSpePers() {
            return spePers;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setIdentityCardNo(String identityCardNo) {
            this.identityCardNo = identityCardNo;
        }

        public void setIsequence(String isequence) {
            this.isequence = isequence;
        }

        public void setMovecorp(String movecorp) {
            this.movecorp = movecorp;
        }

        public void setOricorp(String oricorp) {
            this.oricorp = oricorp;
        }

        public void setPersName(String persName) {
            this.persName = persName;
        }

        public void setPersNo(String persNo) {
            this.persNo = persNo;
        }

        public void setScodename(String scodename) {
            this.scodename = scodename;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSpePers(String spePers) {
            this.spePers = spePers;
        }
    }
}
