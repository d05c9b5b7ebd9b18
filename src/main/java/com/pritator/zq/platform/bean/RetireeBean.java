/*
 * Wraps a list of retiree records in a status code and message envelope, exposing only getters and
 * setters. Each DataBean entry stores its values as Strings, ages and dates included, with no
 * parsing or checks. Callers read the list and interpret each field themselves.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 退休信息类
 *
 * */

public class RetireeBean {

	private String message;
	private String statusCode;
	/**
	 * Stays null until setData is called, which is distinct from an empty list, so a caller
	 * iterating it must handle both cases. The getter hands back the same list, so adding or
	 * removing entries through it changes this object.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * One element of the data list. It has only the implicit constructor, so every field starts
	 * null.
	 */
	public static class DataBean {

		/**
		 * age is stored as text next to birthDay. No code derives one from the other, so the two
		 * can disagree.
		 */
		private String age;
		/**
		 * Plain text; nothing here maps it to a boolean or to a fixed set of outcomes.
		 */
		private String authResult;
		/**
		 * birthDay, retirTime and sworkTime are unparsed strings whose format is set by whoever
		 * fills them.
		 */
		private String birthDay;
		/**
		 * The phone, address and identityCardNo fields are kept exactly as given, with no format
		 * or length checks.
		 */
		private String corpLinker;
		private String corpPhone;
		private String cultureGrade;
		private String identityCardNo;
		private String livingAddress;
		private String livingPhone;
		private String movecorpType;
		private String orgCode;
		private String oricorp;
		private String peoples;
		private String persName;
		private String polity;
		private String retirTime;
		private String sex;
		private String sworkTime;

		public String getAge() {
			return age;
		}

		public String getAuthResult() {
			return authResult;
		}

		public String getBirthDay() {
			return birthDay;
		}

		public String getCorpLinker() {
			return corpLinker;
		}

		public String getCorpPhone() {
			return corpPhone;
		}

		public String getCultureGrade() {
			return cultureGrade;
		}

		public String getIdentityCardNo() {
			return identityCardNo;
		}

		public String getLivingAddress() {
			return livingAddress;
		}

		public String getLivingPhone() {
			return livingPhone;
		}

		public String getMovecorpType() {
			return movecorpType;
		}

		public String getOrgCode() {
			return orgCode;
		}

		public String getOricorp() {
			return oricorp;
		}

		public String getPeoples() {
			return peoples;
		}

		public String getPersName() {
			return persName;
		}

		public String getPolity() {
			return polity;
		}

		public String getRetirTime() {
			return retirTime;
		}

		public String getSex() {
			return sex;
		}

		public String getSworkTime() {
			return sworkTime;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setAuthResult(String authResult) {
			this.authResult = authResult;
		}

		public void setBirthDay(String birthDay) {
			this.birthDay = birthDay;
		}

		public void setCorpLinker(String corpLinker) {
			this.corpLinker = corpLinker;
		}

		public void setCorpPhone(String corpPhone) {
			this.corpPhone = corpPhone;
		}

		public void setCultureGrade(String cultureGrade) {
			this.cultureGrade = cultureGrade;
		}

		public void setIdentityCardNo(String identityCardNo) {
			this.identityCardNo = identityCardNo;
		}

		public void setLivingAddress(String livingAddress) {
			this.livingAddress = livingAddress;
		}

		public void setLivingPhone(String livingPhone) {
			this.livingPhone = livingPhone;
		}

		public void setMovecorpType(String movecorpType) {
			this.movecorpType = movecorpType;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}

		public void setOricorp(String oricorp) {
			this.oricorp = oricorp;
		}

		public void setPeoples(String peoples) {
			this.peoples = peoples;
		}

		public void setPersName(String persName) {
			this.persName = persName;
		}

		public void setPolity(String polity) {
			this.polity = polity;
		}

		public void setRetirTime(String retirTime) {
			this.retirTime = retirTime;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setSworkTime(String sworkTime) {
			this.sworkTime = sworkTime;
		}
	}
}
