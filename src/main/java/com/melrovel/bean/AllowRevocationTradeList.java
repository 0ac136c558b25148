/*
 * Parses a server reply holding the common General status and an items array into a list of Trade
 * entries.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllowRevocationTradeList {
	General general = new General();
	ArrayList<Trade> list = new ArrayList<Trade>();// 列表
	
	public AllowRevocationTradeList() {
		super();
	}

	public AllowRevocationTradeList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	/**
	 * 初始化数据
	 * @param jsonObject
	 *            json
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		// Any exception, such as a missing items key, ends parsing with no error reported. Entries
		// added before it stay in the list, and general keeps whatever was set.
		try {
			setGeneral(new General(jsonObject));
			JSONArray ja = jsonObject.getJSONArray("items");
			for (int i = 0; i < ja.length(); i++) {
				Trade t = new Trade(ja.getJSONObject(i));
				list.add(t);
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

	public ArrayList<Trade> getList() {
		return list;
	}

	public void setList(ArrayList<Trade> list) {
		this.list = list;
	}

}
