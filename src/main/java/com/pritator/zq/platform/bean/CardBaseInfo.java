/*
 * Holds one card record response as a Serializable envelope: a statusCode and message string plus
 * a single nested DataBean carrying the record's fields. Both levels are plain holders with a
 * getter and setter per field and no logic, so whatever is set comes back unchanged and unset
 * fields stay null. Because the outer class and DataBean both implement Serializable, a populated
 * instance can be written and read as a whole with Java serialization.
 */
package com.pritator.zq.platform.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a field changes that value, and bytes written before such a change then fail to
 * deserialize with InvalidClassException.
 */
public class CardBaseInfo implements Serializable {

    /**
     * statusCode : 000000
     * message : 状态信息
     * data : {}
     */

    private String statusCode;
    private String message;
    /**
     * Holds at most one record, and is null until setData is called, so callers must check it
     * before reading any record field.
     */
    private DataBean data;

    /**
     * Static nested, so it can be built without an enclosing CardBaseInfo. It must implement
     * Serializable itself: if it did not, serializing a CardBaseInfo whose data is non-null would
     * throw NotSerializableException.
     */
    public static class DataBean  implements Serializable{

        /**
         * Every record field is a String that defaults to null. The setters store values as given,
         * with no trimming, format check or type conversion, so any dates, codes or numbers must
         * be parsed by the caller.
         */
        private String sfzh;
        private String err;
        private String applytime;
        private String restime;
        private String sex;
        private String batchno;
        private String mailaddr;
        private String ethnic;
        private String phoneno;
        private String banktime0;
        private String bank;
        private String remarks;
        private String telno;
        private String citycode;
        private String transacttype;
        private String cardtype;
        private String photo;
        private String organid;
        private String email;
        private String bankno;
        private String validtag;
        private String dwbh;
        private String personstatus;
        private String gettime1;
        private String gettime;
        private String insuretime;
        private String zipcode;
        private String citytime;
        private String dwmc;
        private String provincetime;
        private String insurefinishtime;
        private String sbkh;
        private String bankfinishtime0;
        private String registtype;
        private String name;
        private String birthday;
        private String regaddr;
        private String insurefinishtime0;

        public String getSfzh() {
            return sfzh;
        }

        public String getErr() {
            return err;
        }

        public String getApplytime() {
            return applytime;
        }

        public String getRestime() {
            return restime;
        }

        public String getSex() {
            return sex;
        }

        public String getBatchno() {
            return batchno;
        }

        public String getMailaddr() {
            return mailaddr;
        }

        public String getEthnic() {
            return ethnic;
        }

        public String getPhoneno() {
            return phoneno;
        }

        public String getBanktime0() {
            return banktime0;
        }

        public String getBank() {
            return bank;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTelno() {
            return telno;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getTransacttype() {
            return transacttype;
        }

        public String getCardtype() {
            return cardtype;
        }

        /**
         * Returns the photo value exactly as stored; nothing in this class decodes, resizes or
         * checks it.
         */
        public String getPhoto() {
            return photo;
        }

        public String getOrganid() {
            return organid;
        }

        public String getEmail() {
            return email;
        }

        public String getBankno() {
            return bankno;
        }

        public String getValidtag() {
            return validtag;
        }

        public String getDwbh() {
            return dwbh;
        }

        public String getPersonstatus() {
            return personstatus;
        }

        public String getGettime1() {
            return gettime1;
        }

        public String getGettime() {
            return gettime;
        }

        public String getInsuretime() {
            return insuretime;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getCitytime() {
            return citytime;
        }

        public String getDwmc() {
            return dwmc;
        }

        public String getProvincetime() {
            return provincetime;
        }

        public String getInsurefinishtime() {
            return insurefinishtime;
        }

        public String getSbkh() {
            return sbkh;
        }

        public String getBankfinishtime0() {
            return bankfinishtime0;
        }

        public String getRegisttype() {
            return registtype;
        }

        public String getName() {
            return name;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRegaddr() {
            return regaddr;
        }

        public String getInsurefinishtime0() {
            return insurefinishtime0;
        }

        /**
         * Each setter replaces its field outright, including with null; there is no merge with an
         * earlier value.
         */
        public void setSfzh(String sfzh) {
            this.sfzh = sfzh;
        }

        public void setErr(String err) {
            this.err = err;
        }

        public void setApplytime(String applytime) {
            this.applytime = applytime;
        }

        public void setRestime(String restime) {
            this.restime = restime;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setBatchno(String batchno) {
            this.batchno = batchno;
        }

        public void setMailaddr(String mailaddr) {
            this.mailaddr = mailaddr;
        }

        public void setEthnic(String ethnic) {
            this.ethnic = ethnic;
        }

        public void setPhoneno(String phoneno) {
            this.phoneno = phoneno;
        }

        public void setBanktime0(String banktime0) {
            this.banktime0 = banktime0;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setTelno(String telno) {
            this.telno = telno;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setTransacttype(String transacttype) {
            this.transacttype = transacttype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setOrganid(String organid) {
            this.organid = organid;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setBankno(String bankno) {
            this.bankno = bankno;
        }

        public void setValidtag(String validtag) {
            this.validtag = validtag;
        }

        public void setDwbh(String dwbh) {
            this.dwbh = dwbh;
        }

        public void setPersonstatus(String personstatus) {
            this.personstatus = personstatus;
        }

        public void setGettime1(String gettime1) {
            this.gettime1 = gettime1;
        }

        public void setGettime(String gettime) {
            this.gettime = gettime;
        }

        public void setInsuretime(String insuretime) {
            this.insuretime = insuretime;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public void setCitytime(String citytime) {
            this.citytime = citytime;
        }

        public void setDwmc(String dwmc) {
            this.dwmc = dwmc;
        }

        public void setProvincetime(String provincetime) {
            this.provincetime = provincetime;
        }

        public void setInsurefinishtime(String insurefinishtime) {
            this.insurefinishtime = insurefinishtime;
        }

        public void setSbkh(String sbkh) {
            this.sbkh = sbkh;
        }

        public void setBankfinishtime0(String bankfinishtime0) {
            this.bankfinishtime0 = bankfinishtime0;
        }

        public void setRegisttype(String registtype) {
            this.registtype = registtype;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setRegaddr(String regaddr) {
            this.regaddr = regaddr;
        }

        public void setInsurefinishtime0(String insurefinishtime0) {
            this.insurefinishtime0 = insurefinishtime0;
        }
    }

    /**
     * Returns the same String that was set, so a comparison against a code must be textual, and
     * 000000 and 0 count as different values.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored DataBean itself rather than a copy, so changes made through it show up in
     * this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Accepts null, which makes getData return null again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }
}
