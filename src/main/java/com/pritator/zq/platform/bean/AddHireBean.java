/*
 * Holds the values that describe one hiring request, all as plain Strings. A caller fills it
 * through the setters, reads it back through the getters, and can render it as text with toString.
 * No method here checks, parses or cross-links any value. Counts, pay bounds, age bounds and dates
 * therefore stay exactly as the caller supplied them. Being Serializable, an instance can go
 * through Java serialization, and since every field is a String, all of its state serializes with
 * it.
 */
package com.pritator.zq.platform.bean;

import java.io.Serializable;

/**
 * Each id field and its matching Key field (town, district, job type, wage way, education,
 * village, flag, sex, welfare) is set on its own, and nothing keeps a pair in step.
 */
public class AddHireBean implements Serializable {
    /**
     * userId 用户id
     * mobile 手机号码
     * tel 联系电话
     * address 单位地址
     * townId 所属街道
     * townKey 所属街道关键字
     * districtId 所属园区
     * districtKey 所属园区关键字
     * jobType 岗位ID
     * jobTypeKey 岗位关键字
     * hireNum 招聘人数
     * wageWay 工资待遇
     * wageWayKey 工资待遇关键字
     * salaryMin 最低工资范围
     * salaryMax 最高工资范围
     * salary 工资
     * beginDate 开始时间
     * endDate 结束时间
     * date 结束时间
     * expiryDate 失效时间
     * remark 备注
     * ageMin 最小年龄值
     * ageMax 最大年龄值
     * age 年龄段
     * education 学历
     * educationKey 学历关键字
     * villageId 事务点ID
     * villageKey 事务点关键字
     * flag 用工类型
     * flagKey 用工类型关键字
     * tokenId 授权 ID
     */

    private String userId;
    /**
     * IDNum, name, sex, sexKey, welfare, welfareKey and HisId hold values like every other field:
     * they start as null and accept any String.
     */
    private String IDNum;
    private String name;
    private String sex;
    private String sexKey;
    private String mobile;
    private String tel;//联系电话
    private String address;
    private String townId;//所属街道
    private String townKey;
    private String districtId;
    private String districtKey;
    private String jobType;
    private String jobTypeKey;
    /**
     * A count kept as text and never converted here, so "abc" or "-3" is stored as given. Whoever
     * reads it must parse it and handle a failed parse.
     */
    private String hireNum;
    private String wageWay;//工资结算方式
    private String wageWayKey;
    /**
     * The two bounds are never compared here, so salaryMin "8000" with salaryMax "5000" is
     * accepted. Any ordering check must happen where the values are read.
     */
    private String salaryMin;//最小工资
    private String salaryMax;//最大工资
    private String welfare;//待遇描述
    private String welfareKey;
    /**
     * Stored apart from salaryMin and salaryMax; setting any one of the three leaves the other two
     * unchanged.
     */
    private String salary;
    /**
     * Dates are free text with no format enforced, so beginDate is not required to come before
     * endDate, date or expiryDate.
     */
    private String beginDate;
    private String endDate;
    /**
     * date and endDate are separate fields; writing one never updates the other.
     */
    private String date;// 结束时间
    private String expiryDate;//失效日期
    private String remark;
    /**
     * ageMin and ageMax follow the same rule as the salary bounds, and the age field is
     * independent of both.
     */
    private String ageMin;
    private String ageMax;
    private String age;
    private String education;
    private String educationKey;
    private String villageId;
    private String villageKey;
    private String flag;//用工性质
    private String flagKey;
    private String tokenId;
    /**
     * Unlike the other fields, this name starts with a capital letter, yet its accessors still use
     * the usual names getHisId and setHisId.
     */
    private String HisId;

    /**
     * Each getter returns the stored reference directly, or null if its setter was never called.
     */
    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public String getAgeMin() {
        return ageMin;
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

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlagKey() {
        return flagKey;
    }

    public String getHireNum() {
        return hireNum;
    }

    public String getHisId() {
        return HisId;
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

    public String getTel() {
        return tel;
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

    public String getWelfare() {
        return welfare;
    }

    public String getWelfareKey() {
        return welfareKey;
    }

    /**
     * Each setter stores its argument as given, null and empty text included, and replaces any
     * earlier value. The setters can be called in any order.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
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

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFlagKey(String flagKey) {
        this.flagKey = flagKey;
    }

    public void setHireNum(String hireNum) {
        this.hireNum = hireNum;
    }

    /**
     * The parameter differs from the field only in letter case, so the bare name HisId already
     * refers to the field and needs no this. prefix.
     */
    public void setHisId(String hisId) {
        HisId = hisId;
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

    public void setTel(String tel) {
        this.tel = tel;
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

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setWelfareKey(String welfareKey) {
        this.welfareKey = welfareKey;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field appears as the word null, for
        // example userId='null'. Values appear as they are stored, IDNum, mobile and tokenId
        // included. Fields are listed in their own order, not declaration order, with name, IDNum,
        // HisId and sex placed last.
        return "AddHireBean{" +
                "userId='" + userId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", tel='" + tel + '\'' +
                ", address='" + address + '\'' +
                ", townId='" + townId + '\'' +
                ", townKey='" + townKey + '\'' +
                ", districtId='" + districtId + '\'' +
                ", districtKey='" + districtKey + '\'' +
                ", jobType='" + jobType + '\'' +
                ", jobTypeKey='" + jobTypeKey + '\'' +
                ", hireNum='" + hireNum + '\'' +
                ", wageWay='" + wageWay + '\'' +
                ", wageWayKey='" + wageWayKey + '\'' +
                ", salaryMin='" + salaryMin + '\'' +
                ", salaryMax='" + salaryMax + '\'' +
                ", welfare='" + welfare + '\'' +
                ", welfareKey='" + welfareKey + '\'' +
                ", salary='" + salary + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", date='" + date + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", remark='" + remark + '\'' +
                ", ageMin='" + ageMin + '\'' +
                ", ageMax='" + ageMax + '\'' +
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
                ", HisId='" + HisId + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
