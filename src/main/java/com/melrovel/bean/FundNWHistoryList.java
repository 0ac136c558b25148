/*
 * Parses a history response into a General from the whole object, an optional total-record count
 * kept as text, and a list of FundNWHistory built from the "returnlist" array in order.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundNWHistoryList {
	General  general = new General();
	String totalrecords = "";	//总记录数
	ArrayList<FundNWHistory> list = new ArrayList<FundNWHistory>();
	
	public FundNWHistoryList() {		
	}

	public FundNWHistoryList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * General and totalrecords are set before the array is read, so both survive a missing
	 * "returnlist"; totalrecords is copied, not checked against the list size, and entries are
	 * appended, so a second call repeats them.
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals(""))
		{
			return;
		}
		try {
			this.setGeneral(new General(jsonObject));
			if(jsonObject.has("totalrecords"))
				this.setTotalrecords(jsonObject.getString("totalrecords"));

			JSONArray ja = jsonObject.getJSONArray("returnlist");//返回数据集
			for (int i = 0; i < ja.length(); i++) {
				FundNWHistory f = new FundNWHistory(ja.getJSONObject(i));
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

	public String getTotalrecords() {
		return totalrecords;
	}

	public void setTotalrecords(String totalrecords) {
		this.totalrecords = totalrecords;
	}

	public ArrayList<FundNWHistory> getList() {
		return list;
	}

	public void setList(ArrayList<FundNWHistory> list) {
		this.list = list;
	}

	
}
