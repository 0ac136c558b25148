/*
 * Holds one fund row of four string fields parsed from a JSON object; the JSON constructor hands
 * the object to fromJson, which copies each present key through its setter and leaves absent keys
 * as empty strings.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class FundFromT005 {

	String fundcode = "";
	String fundname = "";
	String sharetype = "";
	String businflag = "";
	
	public FundFromT005() {		
	}

	public FundFromT005(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * A null argument returns at once. Any exception inside the try is discarded, so a failed read
	 * keeps the fields set before it and the defaults after it; the keys are read in field order.
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals(""))
		{
			return;
		}
		try {
			if(jsonObject.has("fundcode"))
				this.setFundcode(jsonObject.getString("fundcode"));
			if(jsonObject.has("fundname"))
				this.setFundname(jsonObject.getString("fundname"));
			if(jsonObject.has("sharetype"))
				this.setSharetype(jsonObject.getString("sharetype"));
			if(jsonObject.has("businflag"))
				this.setBusinflag(jsonObject.getString("businflag"));
		} catch (Exception e) {
		}
		
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getSharetype() {
		return sharetype;
	}
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	public String getBusinflag() {
		return businflag;
	}
	public void setBusinflag(String businflag) {
		this.businflag = businflag;
	}


}
