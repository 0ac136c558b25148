/*
 * Parses a list response into three parts: the shared code and message into a General, a
 * totalrecords string, and each returnlist element into an I005 via Gson, appended to list in
 * array order.
 */
package com.melrovel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class I005List{
	Gson gson;
	General general=new General();
	String totalrecords="";

	ArrayList<I005> list=new ArrayList<I005>();
	
	public I005List(){
	}
	
	public I005List(JSONObject json) {
		this.fromJson(json);
	}

	void fromJson(JSONObject json) {
		if (json == null || json.equals(""))
			return;
		// Any exception ends parsing silently, and steps before it keep their values. A missing
		// totalrecords leaves list empty, and a bad element keeps only the items before it.
		try {
			this.setGeneral(new General(json));
			this.setTotalrecords(json.getString("totalrecords"));
			JSONArray ja=json.getJSONArray("returnlist");
			gson=new Gson();
			for(int i=0;i<ja.length();i++){
				I005 i005= gson.fromJson(ja.getJSONObject(i).toString(),I005.class);//使用gson开源控件
				list.add(i005);
			}
		} catch (Exception e) {
			return;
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

	public ArrayList<I005> getList() {
		return list;
	}

	public void setList(ArrayList<I005> list) {
		this.list = list;
	}

}
