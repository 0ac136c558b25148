/*
 * Parses a response into a General from the whole object and a list of FundNetWorth built from the
 * "returnlist" array; its parsing matches FundNetWorthList.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundInfoList {

	General  general = new General();
	ArrayList<FundNetWorth> list = new ArrayList<FundNetWorth>();//返回数据集
	
	public FundInfoList() {		
	}

	public FundInfoList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		try {
			this.setGeneral(new General(jsonObject));
			JSONArray ja = jsonObject.getJSONArray("returnlist");//返回数据集
			for (int i = 0; i < ja.length(); i++) {
				FundNetWorth f = new FundNetWorth(ja.getJSONObject(i));
				list.add(f);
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

	/**
	 * Returns the held list itself, not a copy, so changes made by the caller show up in this
	 * object.
	 */
	public ArrayList<FundNetWorth> getList() {
		return list;
	}

	public void setList(ArrayList<FundNetWorth> list) {
		this.list = list;
	}
}
