/*
 * Holds one page of records in a status code and message envelope. Its DataBeanX carries int
 * count, pageNo and pageSize plus a list of DataBean entries. Only getters and setters exist, so
 * nothing here computes, filters or validates any value.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

public class UIT {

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
		 * These ints default to 0 when never set, so a 0 may mean either an absent value or a real
		 * zero.
		 */
		private int count;
		private int pageNo;
		private int pageSize;
		/**
		 * Null until setData runs, which callers must tell apart from an empty list.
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
		 * All seven fields are Strings stored as given. Any value a caller treats as a number or
		 * date must be parsed by that caller.
		 */
		public static class DataBean {

			private String dyffj;
			private String ffys;
			private String jssj;
			private String kssj;
			private String sfzh;
			private String ssny;
			private String xm;

			public String getDyffj() {
				return dyffj;
			}

			public String getFfys() {
				return ffys;
			}

			public String getJssj() {
				return jssj;
			}

			public String getKssj() {
				return kssj;
			}

			public String getSfzh() {
				return sfzh;
			}

			public String getSsny() {
				return ssny;
			}

			public String getXm() {
				return xm;
			}

			public void setDyffj(String dyffj) {
				this.dyffj = dyffj;
			}

			public void setFfys(String ffys) {
				this.ffys = ffys;
			}

			public void setJssj(String jssj) {
				this.jssj = jssj;
			}

			public void setKssj(String kssj) {
				this.kssj = kssj;
			}

			public void setSfzh(String sfzh) {
				this.sfzh = sfzh;
			}

			public void setSsny(String ssny) {
				this.ssny = ssny;
			}

			public void setXm(String xm) {
				this.xm = xm;
			}
		}
	}
}
