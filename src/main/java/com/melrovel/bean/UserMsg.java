package com.melrovel.bean;

/**
 * 一条客户消息, built by Gson in UserMsgList: field names are the reply's keys.
 */
public class UserMsg {
	String id = "";// 消息编号
	String title = "";// 标题
	String content = "";// 内容
	String publishtime = "";// 发布时间

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPublishtime() {
		return publishtime;
	}
}
