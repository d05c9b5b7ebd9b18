/*
 * Carries one résumé record inside a status code and message envelope, and getters and setters are
 * its only behaviour. The nested DataBean holds every résumé field as a String. It has only the
 * implicit constructor, no validation and no toString, so all fields start null and change only
 * through setters.
 */
package com.pritator.zq.platform.bean;

/**
 * 简历信息
 *
 * */

public class ResumeInfo {

	/**
	 * One DataBean rather than a list. It is null until setData is called, and the getter returns
	 * the stored reference, so edits made through it change this object.
	 */
	private DataBean data;
	private String message;
	private String statusCode;

	public DataBean getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Has no equals or hashCode of its own, so two records holding the same values compare unequal
	 * and hash differently unless they are the same instance.
	 */
	public static class DataBean {

		/**
		 * All fields are independent text. No code here parses createTime or updateTime, or checks
		 * the format of email, phone or tel.
		 */
		private String award;
		private String cardId;
		private String createTime;
		/**
		 * Several fields come in pairs: education with educationValue, salary with salaryValue and
		 * sex with sexValue. Each is set on its own, and no code keeps the partners in step.
		 */
		private String education;
		private String educationValue;
		private String email;
		private String id;
		private String idCardClone;
		/**
		 * name, nameClone and personName are three separate fields, as are cardId and idCardClone;
		 * writing one leaves the others unchanged.
		 */
		private String name;
		private String nameClone;
		private String personName;
		private String phone;
		private String salary;
		private String salaryValue;
		private String sex;
		private String sexValue;
		private String skill;
		/**
		 * A plain String, with no set of allowed values enforced here.
		 */
		private String status;
		private String tel;
		private String updateTime;
		private String userId;
		private String workingExp;

		public String getAward() {
			return award;
		}

		public String getCardId() {
			return cardId;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getEducation() {
			return education;
		}

		public String getEducationValue() {
			return educationValue;
		}

		public String getEmail() {
			return email;
		}

		public String getId() {
			return id;
		}

		public String getIdCardClone() {
			return idCardClone;
		}

		public String getName() {
			return name;
		}

		public String getNameClone() {
			return nameClone;
		}

		public String getPersonName() {
			return personName;
		}

		public String getPhone() {
			return phone;
		}

		public String getSalary() {
			return salary;
		}

		public String getSalaryValue() {
			return salaryValue;
		}

		public String getSex() {
			return sex;
		}

		public String getSexValue() {
			return sexValue;
		}

		public String getSkill() {
			return skill;
		}

		public String getStatus() {
			return status;
		}

		public String getTel() {
			return tel;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public String getUserId() {
			return userId;
		}

		public String getWorkingExp() {
			return workingExp;
		}

		public void setAward(String award) {
			this.award = award;
		}

		public void setCardId(String cardId) {
			this.cardId = cardId;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setEducation(String education) {
			this.education = education;
		}

		public void setEducationValue(String educationValue) {
			this.educationValue = educationValue;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIdCardClone(String idCardClone) {
			this.idCardClone = idCardClone;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNameClone(String nameClone) {
			this.nameClone = nameClone;
		}

		public void setPersonName(String personName) {
			this.personName = personName;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setSalary(String salary) {
			this.salary = salary;
		}

		public void setSalaryValue(String salaryValue) {
			this.salaryValue = salaryValue;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setSexValue(String sexValue) {
			this.sexValue = sexValue;
		}

		public void setSkill(String skill) {
			this.skill = skill;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public void setWorkingExp(String workingExp) {
			this.workingExp = workingExp;
		}
	}
}
