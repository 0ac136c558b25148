/*
 * Parses a holdings response into a General built from the whole object, an optional total-capital
 * string, and a list of FundFromUFS made from each element of the "returnlist" array.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundFromUFSList {

	String  totalcapital = "";//总资产
	General  general = new General();
	ArrayList<FundFromUFS> list = new ArrayList<FundFromUFS>();//返回数据集
	
	public FundFromUFSList() {		
	}

	public FundFromUFSList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * Order matters: General and totalcapital are set before getJSONArray, so a response without
	 * "returnlist" keeps both while the list stays empty. Entries are appended, so running this
	 * twice on one instance repeats them.
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals(""))
		{
			return;
		}
		try {
			this.setGeneral(new General(jsonObject));
			if(jsonObject.has("totalcapital"))
				this.setTotalcapital(jsonObject.getString("totalcapital"));
			JSONArray ja = jsonObject.getJSONArray("returnlist");//返回数据集
			for (int i = 0; i < ja.length(); i++) {
				FundFromUFS f = new FundFromUFS(ja.getJSONObject(i));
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

	public ArrayList<FundFromUFS> getList() {
		return list;
	}

	public void setList(ArrayList<FundFromUFS> list) {
		this.list = list;
	}

	public String getTotalcapital() {
		return totalcapital;
	}

	public void setTotalcapital(String totalcapital) {
		this.totalcapital = totalcapital;
	}


}
