package com.pritator.zq.platform.bean;

import java.io.Serializable;

//自定义的数据类封装
public class MessageBean implements Serializable {
    public int _id;// php服务器返回字段
    public String id = "";// 应用服务器唯一标识
    public String title = "";//标题
    public String msg = "";//内容
    public String createTime = "";//消息生成时间
    public String wsMsgType = "";//消息类型
    public String msgType = "";//子类型
    public String name = "";//姓名
    public String cardId = "";//身份证号码
    /**
     * Unlike the fields above, status starts null. Its codes are Strings, so compare with "1", not
     * 1.
     */
    public String status;//1未读 2已读 3未确认 4已确认
    public boolean isShow = false;//是否显示 false 不显示 true显示
}
