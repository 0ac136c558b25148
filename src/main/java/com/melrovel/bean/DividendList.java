/*
 * Parses a dividend list reply into a General from the top-level object, an optional totalrecords
 * string, and one Dividend per element of "returnlist", appended to list in array order.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DividendList {
	General general = new General();
	
	String totalrecords = "";
	
	ArrayList<Dividend> list = new ArrayList<Dividend>();

	public DividendList() {
		super();
	}
	
	public DividendList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	void fromJson(JSONObject jsonObject){
		if(jsonObject != null && !jsonObject.equals("")){
			try {
				setGeneral(new General(jsonObject));
				if(jsonObject.has("totalrecords")){
					setTotalrecords(jsonObject.getString("totalrecords"));
				}
				
				// Read without a has() check, so a reply lacking "returnlist" throws here and
				// leaves list empty while general and totalrecords are already set. A non-object
				// element stops the loop, and the Dividends added before it are kept.
				JSONArray ja = jsonObject.getJSONArray("returnlist");
				for(int i = 0; i < ja.length() ;i++){
					Dividend d = new Dividend(ja.getJSONObject(i));
					list.add(d);
				}
				
			} catch (Exception e) {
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

	public ArrayList<Dividend> getList() {
		return list;
	}

	public void setList(ArrayList<Dividend> list) {
		this.list = list;
	}
}
