/*
 * Parses a list response into a General for code and message and an I016 per returnlist element,
 * decoded by Gson from each element's JSON text.
 */
package com.melrovel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class I016List{
	Gson gson;

	ArrayList<I016> list=new ArrayList<I016>();
	General general=new General();
	
	public I016List(){
	}
	
	public I016List(JSONObject json) {
		this.fromJson(json);
	}

	void fromJson(JSONObject json) {
		if (json == null || json.equals(""))
			return;
		// An exception stops parsing silently: a missing returnlist leaves list empty, and a bad
		// element keeps only those before it.
		try {
			this.setGeneral(new General(json));
			JSONArray ja=json.getJSONArray("returnlist");
			gson=new Gson();
			for(int i=0;i<ja.length();i++){
				I016 i016= gson.fromJson(ja.getJSONObject(i).toString(),I016.class);//使用gson开源控件
				list.add(i016);
			}
		} catch (Exception e) {
			return;
		}
	}

	public ArrayList<I016> getList() {
		return list;
	}

	public void setList(ArrayList<I016> list) {
		this.list = list;
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

}
