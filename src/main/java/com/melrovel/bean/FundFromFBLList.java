/*
 * Parses a reply listing FundFromFBL entries into a General from the top-level object, two
 * optional flag strings, and one FundFromFBL per element of "items". fromJson sets general, then
 * the flags, then the list, so an exception midway keeps whatever was set before it.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundFromFBLList {
	General general = new General();
	
	String issupmoneyfund = "";
	
	String moneycapBusinFlag = "";
	
	ArrayList<FundFromFBL> list = new ArrayList<FundFromFBL>();

	public FundFromFBLList() {
		super();
	}

	public FundFromFBLList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	void fromJson(JSONObject jsonObject){
		if(jsonObject != null && !jsonObject.equals("")){
			try {
				setGeneral(new General(jsonObject));
				// Both flags are optional and stay empty when absent. moneycapBusinFlag is matched
				// with its mixed case exactly.
				if(jsonObject.has("issupmoneyfund")){
					setIssupmoneyfund(jsonObject.getString("issupmoneyfund"));
				}
				if(jsonObject.has("moneycapBusinFlag")){
					setMoneycapBusinFlag(jsonObject.getString("moneycapBusinFlag"));
				}
				// Read without a check, so a missing "items" means an empty list. Each element
				// parses into its own FundFromFBL, which swallows its own failures, so an element
				// missing fields is still appended.
				JSONArray ja = jsonObject.getJSONArray("items");
				for(int i = 0 ;i<ja.length() ;i++){
					FundFromFBL f = new FundFromFBL(ja.getJSONObject(i));
					list.add(f);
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

	public String getIssupmoneyfund() {
		return issupmoneyfund;
	}

	public void setIssupmoneyfund(String issupmoneyfund) {
		this.issupmoneyfund = issupmoneyfund;
	}

	public String getMoneycapBusinFlag() {
		return moneycapBusinFlag;
	}

	public void setMoneycapBusinFlag(String moneycapBusinFlag) {
		this.moneycapBusinFlag = moneycapBusinFlag;
	}

	public ArrayList<FundFromFBL> getList() {
		return list;
	}

	public void setList(ArrayList<FundFromFBL> list) {
		this.list = list;
	}
	
	
	
}
