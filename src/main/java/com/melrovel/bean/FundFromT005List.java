/*
 * Parses a response object into a General built from the whole object plus a list of FundFromT005
 * made from each element of its "items" array, in array order.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundFromT005List {

	General  general = new General();
	ArrayList<FundFromT005> list = new ArrayList<FundFromT005>();//返回数据集
	
	public FundFromT005List() {		
	}

	public FundFromT005List(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * General is set before the array is read, so a missing "items" key still leaves it filled
	 * while the list stays empty; a non-object element stops the loop, keeping the entries added
	 * before it.
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals(""))
		{
			return;
		}
		try {
			this.setGeneral(new General(jsonObject));
			JSONArray ja = jsonObject.getJSONArray("items");//返回数据集
			for (int i = 0; i < ja.length(); i++) {
				FundFromT005 f = new FundFromT005(ja.getJSONObject(i));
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

	public ArrayList<FundFromT005> getList() {
		return list;
	}

	public void setList(ArrayList<FundFromT005> list) {
		this.list = list;
	}

	
}
