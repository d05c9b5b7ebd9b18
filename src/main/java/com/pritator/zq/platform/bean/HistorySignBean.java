/*
 * Holds a paged response of sign-up records whose rows reuse RecruitmentPosDetailsBean.DataBeanX
 * fields unchanged, with status code, message and total around them.
 */
package com.pritator.zq.platform.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 报名历史
 */
public class HistorySignBean implements Serializable {
    private String statusCode;
    private String message;
    private int total;
    /**
     * Serializing this object succeeds only when the list and every element in it are themselves
     * serializable; otherwise writing it throws NotSerializableException.
     */
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 报名记录：字段与招工详情相同
     */
    public static class DataBean extends RecruitmentPosDetailsBean.DataBeanX {
    }
}
