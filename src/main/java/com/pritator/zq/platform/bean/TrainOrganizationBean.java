/*
 * Holds one page of training-organization records in three layers: a status code and message
 * envelope, then a DataBeanX page, then one DataBean per record. The DataBeanX page carries a
 * count, a page number, a page size and the record list. The only behaviour is getters and
 * setters, so nothing computes paging or checks that the list matches the count.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 培训机构信息
 *
 * */

public class TrainOrganizationBean {

	private DataBeanX data;
	private String message;
	private String statusCode;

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

	public static class DataBeanX {

		/**
		 * count, pageNo and pageSize are ints that default to 0, so an unset value reads the same
		 * as a real zero. None is checked for being negative.
		 */
		private int count;
		private int pageNo;
		private int pageSize;
		/**
		 * May be null or shorter than pageSize; nothing here compares its size with count or
		 * pageSize.
		 */
		private List<DataBean> data;

		public int getCount() {
			return count;
		}

		public List<DataBean> getData() {
			return data;
		}

		public int getPageNo() {
			return pageNo;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/**
		 * A static class nested inside DataBeanX, so outside code names it
		 * TrainOrganizationBean.DataBeanX.DataBean. It is a different type from the outer
		 * DataBeanX despite the similar name.
		 */
		public static class DataBean {

			/**
			 * All nine fields are text with no validation. address and schoolAddress are separate
			 * fields with no link between them.
			 */
			private String address;
			private String approveNo;
			private String contacts;
			private String corporation;
			private String headmasters;
			private String job;
			private String organization;
			private String phone;
			private String schoolAddress;

			public String getAddress() {
				return address;
			}

			public String getApproveNo() {
				return approveNo;
			}

			public String getContacts() {
				return contacts;
			}

			public String getCorporation() {
				return corporation;
			}

			public String getHeadmasters() {
				return headmasters;
			}

			public String getJob() {
				return job;
			}

			public String getOrganization() {
				return organization;
			}

			public String getPhone() {
				return phone;
			}

			public String getSchoolAddress() {
				return schoolAddress;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public void setApproveNo(String approveNo) {
				this.approveNo = approveNo;
			}

			public void setContacts(String contacts) {
				this.contacts = contacts;
			}

			public void setCorporation(String corporation) {
				this.corporation = corporation;
			}

			public void setHeadmasters(String headmasters) {
				this.headmasters = headmasters;
			}

			public void setJob(String job) {
				this.job = job;
			}

			public void setOrganization(String organization) {
				this.organization = organization;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public void setSchoolAddress(String schoolAddress) {
				this.schoolAddress = schoolAddress;
			}
		}
	}
}
