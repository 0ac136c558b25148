/*
 * Holds one page of customer messages: a total count, a new-message flag kept as text, a General
 * and a list of UserMsg objects, filled from JSON by fromJson.
 */
package com.melrovel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户消息列表
 */
public class UserMsgList {
	Gson gson;
	
	ArrayList<UserMsg> list = new ArrayList<UserMsg>();
	General general = new General();
	int total = 0;
	
	/**
	 * Kept as the string "false" rather than a boolean, and replaced by the JSON "isNew" text.
	 */
	String isNew = "false";

	public UserMsgList() {
		
	}
	
	public UserMsgList(JSONObject json) {
		fromJson(json);
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	/**
	 * Reads totalCount, isNew, the General and then each xMessageList element, which Gson maps
	 * onto UserMsg via its string form. The first exception ends parsing silently: a missing
	 * totalCount leaves total 0 and an empty list, while a bad third element keeps the first two
	 * messages. Messages are appended to list, not replacing it.
	 */
	void fromJson(JSONObject json) {
		if (json != null && !json.equals("")) {
			try {
				JSONArray array;
				UserMsg msg;
				gson = new Gson();
				setTotal(json.getInt("totalCount"));
				setIsNew(json.getString("isNew"));
				setGeneral(new General(json));
				array = json.getJSONArray("xMessageList");
				for(int i=0; i<array.length(); i++){
					msg = gson.fromJson(array.getJSONObject(i).toString(),UserMsg.class);
					list.add(msg);
				}
			} catch (Exception e) {
			}
		}
	}

	public ArrayList<UserMsg> getList() {
		return list;
	}

	public void setList(ArrayList<UserMsg> list) {
		this.list = list;
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	

}
