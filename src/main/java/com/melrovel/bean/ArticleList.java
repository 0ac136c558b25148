/*
 * Parses one page of a news list reply. The constructor reads the status, the total count and each
 * item into an Article. Each article keeps an empty string for any key its JSON lacks.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯列表: a General status, the total number of articles ("totalCount") and one page of
 * articles read from "items".
 */
public class ArticleList {
	General general = new General();
	/**
	 * The total is kept as the text the server sent, "0" until a reply sets it.
	 */
	String totalCount = "0";// 资讯总数
	ArrayList<Article> list = new ArrayList<Article>();// 列表

	public ArticleList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		// The first missing key or bad value ends parsing, and fields already read are kept. For
		// example, a reply without "items" keeps its General and totalCount but has an empty list.
		try {
			setGeneral(new General(jsonObject));
			// getString throws when "totalCount" is absent, so the items are then not read either.
			totalCount = jsonObject.getString("totalCount");
			JSONArray ja = jsonObject.getJSONArray("items");
			for (int i = 0; i < ja.length(); i++) {
				list.add(new Article(ja.getJSONObject(i)));
			}
		} catch (Exception e) {
		}
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public ArrayList<Article> getList() {
		return list;
	}

	public String getTotalCount() {
		return totalCount;
	}

	/**
	 * 一条资讯
	 */
	public static class Article {
		String title = "";// 标题
		String content = "";// 内容
		String weburl = "";// 网页地址
		String publishtime = "";// 发布时间

		public Article(JSONObject jsonObject) {
			// The has check means an absent key leaves the field as an empty string.
			if (jsonObject.has("title"))
				title = jsonObject.optString("title");
			if (jsonObject.has("content"))
				content = jsonObject.optString("content");
			if (jsonObject.has("weburl"))
				weburl = jsonObject.optString("weburl");
			if (jsonObject.has("publishtime"))
				publishtime = jsonObject.optString("publishtime");
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getWeburl() {
			return weburl;
		}

		public String getPublishtime() {
			return publishtime;
		}
	}
}
