/*
 * Holds one recruitment-position detail result as a status code, a message and a single DataBeanX
 * record, filled either through setters or through the three-argument constructor. DataBeanX
 * carries the position's fields. Every one of them is a String, so ids, salary bounds, ages, dates
 * and head counts are stored as text with no parsing, range checks or defaults. No code here
 * reads, validates or links the fields: callers fill the object and read it back. The two toString
 * methods produce a text dump, and the outer one embeds the inner one's output.
 */
package com.pritator.zq.platform.bean;

import java.io.Serializable;

/**
 * 招聘岗位信息详情
 *
 * */

public class RecruitmentPosDetailsBean {

	/**
	 * Kept as text, and no code here compares it to any value, so callers decide what counts as
	 * success.
	 */
	private String statusCode;
	private String message;
	/**
	 * A single record rather than a list. It stays null until set, and getData returns that null
	 * unchanged.
	 */
	private DataBeanX data;

	/**
	 * Leaves all three fields null, for code that fills the object through setters afterwards.
	 */
	public RecruitmentPosDetailsBean() {
	}

	/**
	 * Stores the three references as given, without copying data or checking for null. Later
	 * changes made through the passed DataBeanX are therefore visible through this object.
	 */
	public RecruitmentPosDetailsBean(String statusCode, String message, DataBeanX data) {
		this.statusCode = statusCode;
		this.message = message;
		this.data = data;
	}

	public DataBeanX getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setData(DataBeanX data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Declared Serializable while the enclosing class is not, so a record can be serialized on its
	 * own. Every field is a String, which is itself Serializable.
	 */
	public static class DataBeanX implements Serializable{

		/**
		 * Every field starts null and changes only through its own setter; none is derived from
		 * another.
		 */
		private String page;
		private String id;
		private String userId;
		private String mobile;
		private String tel;
		private String address;
		/**
		 * The location ids townId through provinceId are separate from the names cityName,
		 * districtName, townName and areaName further down. Nothing here checks that an id and its
		 * name match.
		 */
		private String townId;
		private String districtId;
		private String cityId;
		private String provinceId;
		private String jobType;
		private String jobTypeName;
		private String experience;
		private String wageWay;
		/**
		 * salaryMin and salaryMax are independent text values. No code here checks that the
		 * minimum is at most the maximum or keeps them consistent with salary.
		 */
		private String salaryMin;
		private String salaryMax;
		private String welfare;
		/**
		 * beginDate, endDate, expiryDate, publishTime and date are unparsed strings, so their
		 * format and their order in time are whatever the caller supplies.
		 */
		private String beginDate;
		private String endDate;
		private String expiryDate;
		private String remark;
		/**
		 * flag and flagKey, like expiryDate and expiryDateKey below, are separate fields, and no
		 * code ties one to the other.
		 */
		private String flag;
		private String flagKey;
		private String publishTime;
		/**
		 * age, ageMin and ageMax are stored separately; setting one never updates the others.
		 */
		private String age;
		private String ageMin;
		private String ageMax;
		private String education;
		private String villageId;
		private String villageName;
		private String userName;
		private String certNum;
		private String cityName;
		private String districtName;
		private String townName;
		private String sex;
		private String salary;
		private String date;
		private String areaName;
		/**
		 * hireNum is text, so a caller that needs a number must parse it and handle a null or
		 * non-numeric value itself.
		 */
		private String hireNum;
		private String expiryDateKey;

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

		public String getAreaName() {
			return areaName;
		}

		public String getBeginDate() {
			return beginDate;
		}

		public String getCertNum() {
			return certNum;
		}

		public String getCityId() {
			return cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public String getDate() {
			return date;
		}

		public String getDistrictId() {
			return districtId;
		}

		public String getDistrictName() {
			return districtName;
		}

		public String getEducation() {
			return education;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getExperience() {
			return experience;
		}

		public String getExpiryDate() {
			return expiryDate;
		}

		public String getExpiryDateKey() {
			return expiryDateKey;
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

		public String getId() {
			return id;
		}

		public String getJobType() {
			return jobType;
		}

		public String getJobTypeName() {
			return jobTypeName;
		}

		public String getMobile() {
			return mobile;
		}

		public String getPage() {
			return page;
		}

		public String getProvinceId() {
			return provinceId;
		}

		public String getPublishTime() {
			return publishTime;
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

		public String getTel() {
			return tel;
		}

		public String getTownId() {
			return townId;
		}

		public String getTownName() {
			return townName;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getVillageId() {
			return villageId;
		}

		public String getVillageName() {
			return villageName;
		}

		public String getWageWay() {
			return wageWay;
		}

		public String getWelfare() {
			return welfare;
		}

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

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}

		public void setCertNum(String certNum) {
			this.certNum = certNum;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setDistrictId(String districtId) {
			this.districtId = districtId;
		}

		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}

		public void setEducation(String education) {
			this.education = education;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public void setExperience(String experience) {
			this.experience = experience;
		}

		public void setExpiryDate(String expiryDate) {
			this.expiryDate = expiryDate;
		}

		public void setExpiryDateKey(String expiryDateKey) {
			this.expiryDateKey = expiryDateKey;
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

		public void setId(String id) {
			this.id = id;
		}

		public void setJobType(String jobType) {
			this.jobType = jobType;
		}

		public void setJobTypeName(String jobTypeName) {
			this.jobTypeName = jobTypeName;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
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

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setTownId(String townId) {
			this.townId = townId;
		}

		public void setTownName(String townName) {
			this.townName = townName;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setVillageId(String villageId) {
			this.villageId = villageId;
		}

		public void setVillageName(String villageName) {
			this.villageName = villageName;
		}

		public void setWageWay(String wageWay) {
			this.wageWay = wageWay;
		}

		public void setWelfare(String welfare) {
			this.welfare = welfare;
		}

		@Override
		public String toString() {
			// Lists all 41 fields in declaration order, each wrapped in single quotes. String
			// concatenation turns null into the text null, so an unset id prints as id='null', the
			// same as a field holding the string "null". A field added to the class is left out of
			// this dump until it is appended here.
			return "DataBeanX{" +
					"page='" + page + '\'' +
					", id='" + id + '\'' +
					", userId='" + userId + '\'' +
					", mobile='" + mobile + '\'' +
					", tel='" + tel + '\'' +
					", address='" + address + '\'' +
					", townId='" + townId + '\'' +
					", districtId='" + districtId + '\'' +
					", cityId='" + cityId + '\'' +
					", provinceId='" + provinceId + '\'' +
					", jobType='" + jobType + '\'' +
					", jobTypeName='" + jobTypeName + '\'' +
					", experience='" + experience + '\'' +
					", wageWay='" + wageWay + '\'' +
					", salaryMin='" + salaryMin + '\'' +
					", salaryMax='" + salaryMax + '\'' +
					", welfare='" + welfare + '\'' +
					", beginDate='" + beginDate + '\'' +
					", endDate='" + endDate + '\'' +
					", expiryDate='" + expiryDate + '\'' +
					", remark='" + remark + '\'' +
					", flag='" + flag + '\'' +
					", flagKey='" + flagKey + '\'' +
					", publishTime='" + publishTime + '\'' +
					", age='" + age + '\'' +
					", ageMin='" + ageMin + '\'' +
					", ageMax='" + ageMax + '\'' +
					", education='" + education + '\'' +
					", villageId='" + villageId + '\'' +
					", villageName='" + villageName + '\'' +
					", userName='" + userName + '\'' +
					", certNum='" + certNum + '\'' +
					", cityName='" + cityName + '\'' +
					", districtName='" + districtName + '\'' +
					", townName='" + townName + '\'' +
					", sex='" + sex + '\'' +
					", salary='" + salary + '\'' +
					", date='" + date + '\'' +
					", areaName='" + areaName + '\'' +
					", hireNum='" + hireNum + '\'' +
					", expiryDateKey='" + expiryDateKey + '\'' +
					'}';
		}
	}

	@Override
	public String toString() {
		// Writes data unquoted through DataBeanX.toString, and a null data prints as data=null.
		// For statusCode "200" with nothing else set, the result reads
		// JobPosDetailsBean{statusCode='200', message='null', data=null}.
		return "JobPosDetailsBean{" +
				"statusCode='" + statusCode + '\'' +
				", message='" + message + '\'' +
				", data=" + data +
				'}';
	}
}
