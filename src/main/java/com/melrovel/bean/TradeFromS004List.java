/*
 * Parses a paged list response into a General header, a total-record count and a list of
 * TradeFromS004 records. fromJson builds General from the whole object, then reads totalrecords
 * and each returnlist element, all under one try, so a failure stops parsing but keeps earlier
 * results.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeFromS004List {
	
	General general = new General();
	ArrayList<TradeFromS004> list = new ArrayList<TradeFromS004>();
	String totalrecords = "";
	
	public TradeFromS004List(){
		
	}
	
	public TradeFromS004List(JSONObject jsonObject){
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject){
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		try {
			setGeneral(new General(jsonObject));
			// There is no has check here, so a missing totalrecords ends parsing before returnlist
			// is read and leaves the list empty.
			setTotalrecords(jsonObject.getString("totalrecords"));
			
			JSONArray ja = jsonObject.getJSONArray("returnlist");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);
				TradeFromS004 t = new TradeFromS004(jo);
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

	public ArrayList<TradeFromS004> getList() {
		return list;
	}

	public void setList(ArrayList<TradeFromS004> list) {
		this.list = list;
	}

	public String getTotalrecords() {
		return totalrecords;
	}

	public void setTotalrecords(String totalrecords) {
		this.totalrecords = totalrecords;
	}

	
}
