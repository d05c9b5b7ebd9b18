/*
 * Holds the values of one labour entry as plain Strings: identity and contact, location ids with
 * their keys, job, experience, pay, dates, education and flag. Callers fill it through the
 * setters, read it through the getters, and can render it with toString. No method validates,
 * parses or relates any of the values. Being Serializable and made only of String fields, an
 * instance can go through Java serialization whole.
 */
package com.pritator.zq.platform.bean;

import java.io.Serializable;

public class AddLabourBean implements Serializable {
    /**
     * userId	用户id
     * mobile	手机号码
     * sex	性别
     * sexKey 性别关键字
     * townId	所属街道
     * townKey 所属街道关键字
     * districtId	所属园区
     * districtKey 所属园区关键字
     * jobType	岗位ID
     * jobTypeKey	岗位关键字
     * experience	工作经验
     * experienceKey	工作经验关键字
     * wageWay	工资待遇
     * wageWayKey	工资待遇关键字
     * salaryMin	最小工资范围
     * salaryMax	最高工资范围
     * salary	工资
     * beginDate	开始时间
     * endDate	结束时间
     * date	结束时间
     * expiryDate	失效时间
     * remark	备注
     * age	年龄
     * education	学历
     * educationKey 学历关键字
     * villageId	事务点ID
     * villageKey	事务点关键字
     * flag	用工性质
     * flagKey 用工性质关键字
     * tokenId	授权 ID
     * IDNum	身份证
     * address	现居住地址
     */
    private String userId;
    /**
     * Identity number kept as text with no length or format check, so any String, null included,
     * is stored.
     */
    private String IDNum;
    private String mobile;
    /**
     * address is set and read independently of the townId and districtId location fields.
     */
    private String address;
    private String sex;
    private String sexKey;
    private String townId;
    private String townKey;
    private String districtId;
    private String districtKey;
    private String jobType;
    private String jobTypeKey;
    /**
     * experience and experienceKey are set separately, and nothing keeps the key matching the
     * value.
     */
    private String experience;
    private String experienceKey;
    private String wageWay;//工资待遇
    private String wageWayKey;
    /**
     * Pay bounds are text and are never compared, so salaryMin above salaryMax is accepted here.
     * salary is a third, independent field.
     */
    private String salaryMin;
    private String salaryMax;
    private String salary;
    /**
     * beginDate, endDate, date and expiryDate are free text in no enforced format or order;
     * changing one never adjusts another.
     */
    private String beginDate;
    private String endDate;
    private String date;
    private String expiryDate;//失效日期
    private String remark;
    /**
     * Age is a single field here, with no ageMin or ageMax as AddHireBean has.
     */
    private String age;
    private String education;
    private String educationKey;
    private String villageId;
    private String villageKey;
    private String flag;//用工性质
    private String flagKey;
    private String tokenId;
    private String name;
    /**
     * Lower-case here, while AddHireBean declares HisId. Both classes expose the same getHisId and
     * setHisId names.
     */
    private String hisId;

    /**
     * Each getter returns the stored reference directly, or null if its setter was never called.
     */
    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getDate() {
        return date;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictKey() {
        return districtKey;
    }

    public String getEducation() {
        return education;
    }

    public String getEducationKey() {
        return educationKey;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExperience() {
        return experience;
    }

    public String getExperienceKey() {
        return experienceKey;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlagKey() {
        return flagKey;
    }

    public String getHisId() {
        return hisId;
    }

    public String getIDNum() {
        return IDNum;
    }

    public String getJobType() {
        return jobType;
    }

    public String getJobTypeKey() {
        return jobTypeKey;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalaryMax() {
        return salaryMax;
    }

    public String getSalaryMin() {
        return salaryMin;
    }

    public String getSex() {
        return sex;
    }

    public String getSexKey() {
        return sexKey;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownKey() {
        return townKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getVillageId() {
        return villageId;
    }

    public String getVillageKey() {
        return villageKey;
    }

    public String getWageWay() {
        return wageWay;
    }

    public String getWageWayKey() {
        return wageWayKey;
    }

    /**
     * Each setter stores its argument unchanged, null and empty text included, and overwrites the
     * previous value. No setter depends on another having run first.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictKey(String districtKey) {
        this.districtKey = districtKey;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEducationKey(String educationKey) {
        this.educationKey = educationKey;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setExperienceKey(String experienceKey) {
        this.experienceKey = experienceKey;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFlagKey(String flagKey) {
        this.flagKey = flagKey;
    }

    /**
     * Parameter and field share the same name, so this. is required. Without it, the assignment
     * would only overwrite the parameter and leave the field null.
     */
    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public void setIDNum(String IDNum) {
        this.IDNum = IDNum;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setJobTypeKey(String jobTypeKey) {
        this.jobTypeKey = jobTypeKey;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalaryMax(String salaryMax) {
        this.salaryMax = salaryMax;
    }

    public void setSalaryMin(String salaryMin) {
        this.salaryMin = salaryMin;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSexKey(String sexKey) {
        this.sexKey = sexKey;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public void setTownKey(String townKey) {
        this.townKey = townKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public void setVillageKey(String villageKey) {
        this.villageKey = villageKey;
    }

    public void setWageWay(String wageWay) {
        this.wageWay = wageWay;
    }

    public void setWageWayKey(String wageWayKey) {
        this.wageWayKey = wageWayKey;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null field prints as the word null, for example
        // hisId='null'. Values print verbatim, IDNum, mobile and tokenId included. Fields are
        // listed in the order written below, not declaration order.
        return "AddLabourBean{" +
                "userId='" + userId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sex='" + sex + '\'' +
                ", sexKey='" + sexKey + '\'' +
                ", townId='" + townId + '\'' +
                ", townKey='" + townKey + '\'' +
                ", districtId='" + districtId + '\'' +
                ", districtKey='" + districtKey + '\'' +
                ", jobType='" + jobType + '\'' +
                ", jobTypeKey='" + jobTypeKey + '\'' +
                ", experience='" + experience + '\'' +
                ", experienceKey='" + experienceKey + '\'' +
                ", wageWay='" + wageWay + '\'' +
                ", wageWayKey='" + wageWayKey + '\'' +
                ", salaryMin='" + salaryMin + '\'' +
                ", salaryMax='" + salaryMax + '\'' +
                ", salary='" + salary + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", date='" + date + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", remark='" + remark + '\'' +
                ", age='" + age + '\'' +
                ", education='" + education + '\'' +
                ", educationKey='" + educationKey + '\'' +
                ", villageId='" + villageId + '\'' +
                ", villageKey='" + villageKey + '\'' +
                ", flag='" + flag + '\'' +
                ", flagKey='" + flagKey + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", name='" + name + '\'' +
                ", IDNum='" + IDNum + '\'' +
                ", hisId='" + hisId + '\'' +
                '}';
    }
}
