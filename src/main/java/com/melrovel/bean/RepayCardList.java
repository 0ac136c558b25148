/*
 * Parses a repayment card list response into a General built from the whole object and one
 * RepayCard for each element of the returnlist array; each element is turned back into JSON text
 * and read by Gson.
 */
package com.melrovel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回款 支持的银行卡列表
 */
public class RepayCardList {

	General general = new General();
	ArrayList<RepayCard> list = new ArrayList<RepayCard>();
	Gson gson = new Gson();
	
	public RepayCardList(){}
	public RepayCardList(JSONObject jsonObject){
		fromJson(jsonObject);	
	}
	void fromJson(JSONObject jsonObject){
		if(jsonObject == null || jsonObject.equals("")){
			return;
		}
		try{
			setGeneral(new General(jsonObject));
			// A missing returnlist throws here and leaves the list empty; a failure on a later
			// element keeps the cards already added before it.
			JSONArray ja = jsonObject.getJSONArray("returnlist");
			for(int i=0;i<ja.length();i++){
				RepayCard r = gson.fromJson(ja.getJSONObject(i).toString(), RepayCard.class);
				list.add(r);
			}
		}catch(Exception e){}
	}
	public General getGeneral() {
		return general;
	}
	public void setGeneral(General general) {
		this.general = general;
	}
	public ArrayList<RepayCard> getList() {
		return list;
	}
	public void setList(ArrayList<RepayCard> list) {
		this.list = list;
	}
	public Gson getGson() {
		return gson;
	}
	public void setGson(Gson gson) {
		this.gson = gson;
	}
}
