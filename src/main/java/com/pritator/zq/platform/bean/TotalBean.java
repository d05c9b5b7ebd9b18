/*
 * Holds one summary record in a status code and message envelope; getters and setters are its only
 * behaviour.
 */
package com.pritator.zq.platform.bean;

/**
 * 缴纳总信息
 *
 * */

public class TotalBean {
	
	/**
	 * Null until setData is called; the getter returns the stored reference.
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
	 * All six fields are Strings set independently of each other. Any value a caller treats as a
	 * number must be parsed by that caller, including handling null.
	 */
	public static class DataBean {
		
		private String cbzt;
		private String dwjnhj;
		private String grjnhj;
		private String jnze;
		private String sfzh;
		private String xm;
		
		public String getCbzt() {
			return cbzt;
		}
		
		public String getDwjnhj() {
			return dwjnhj;
		}
		
		public String getGrjnhj() {
			return grjnhj;
		}
		
		public String getJnze() {
			return jnze;
		}
		
		public String getSfzh() {
			return sfzh;
		}
		
		public String getXm() {
			return xm;
		}
		
		public void setCbzt(String cbzt) {
			this.cbzt = cbzt;
		}
		
		public void setDwjnhj(String dwjnhj) {
			this.dwjnhj = dwjnhj;
		}
		
		public void setGrjnhj(String grjnhj) {
			this.grjnhj = grjnhj;
		}
		
		public void setJnze(String jnze) {
			this.jnze = jnze;
		}
		
		public void setSfzh(String sfzh) {
			this.sfzh = sfzh;
		}
		
		public void setXm(String xm) {
			this.xm = xm;
		}
	}
}
