/*
 * Public-field holder for a MessageBean list with status, message and total.
 */
package com.pritator.zq.platform.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 个人消息数据实体类
 */

public class AllMsgBean {
    public List<MessageBean> data;
    public String message;
    public String statusCode;
    public int total;

    /**
     * True only for the exact text "200". A null or empty code gives false, and the isEmpty check
     * keeps equals from running on null.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(statusCode) && statusCode.equals("200");
    }
}
