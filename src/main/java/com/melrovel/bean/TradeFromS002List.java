/*
 * Turns a response JSON object into a General header, a totalrecords string and a list of
 * TradeFromS002 records mapped by Gson from the returnlist array. Any exception stops parsing
 * silently, so the list keeps only the records converted before it.
 */
package com.melrovel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeFromS002List {
	General general = new General();
	String totalrecords = "";
	ArrayList<TradeFromS002> list = new ArrayList<TradeFromS002>();
	
	public TradeFromS002List() {
	}
	public TradeFromS002List(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	void fromJson(JSONObject jsonObject){
		if(jsonObject==null||jsonObject.equals("")){
			
		}
		else{
			try{
				
				setGeneral(new General(jsonObject));
				if (jsonObject.has("totalrecords"))
					setTotalrecords(jsonObject.getString("totalrecords"));
				
				// getJSONArray throws when returnlist is absent, leaving general and any
				// totalrecords already assigned and the list empty. Each element is mapped by
				// field name, not through TradeFromS002.fromJson.
				JSONArray ja = jsonObject.getJSONArray("returnlist");
				
				Gson g = new Gson();
				for(int i=0;i<ja.length();i++){
					TradeFromS002 t = g.fromJson(ja.getJSONObject(i).toString(), TradeFromS002.class);
					list.add(t);
				}

			}catch(Exception e){
				
			}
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
	public ArrayList<TradeFromS002> getList() {
		return list;
	}
	public void setList(ArrayList<TradeFromS002> list) {
		this.list = list;
	}
	
	
	
}
