/*
 * Holds one fund entry parsed from a JSON object into twelve String fields, each defaulting to
 * empty. fromJson copies each key that is present through its setter, in declaration order, inside
 * a single try whose exceptions are discarded. FundFromATBFList creates one of these per element
 * of its "items" array.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class FundFromATBF {
	/**
	 * ismoneyfund stays a string rather than a boolean, so callers compare its text. When the key
	 * is absent it reads as empty.
	 */
	String ismoneyfund = "";

	String fundcode = "";

	String sharetype = "";

	String fundtype = "";

	String navdate = "";

	String fundstate = "";

	String risklevel = "";

	String income = "";
	
	String incomeratio = "";

	String hf_incomeratio = "";

	String pernetvalue = "";

	String fundname = "";
	
	
	public FundFromATBF() {
		super();
	}

	public FundFromATBF(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	/**
	 * The has() guard on each key stops one missing key from throwing and skipping all later
	 * reads. A read that still throws leaves every field after it, down to fundname, at its empty
	 * default.
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				if(jsonObject.has("ismoneyfund")){
					setIsmoneyfund(jsonObject.getString("ismoneyfund"));
				}
				if(jsonObject.has("fundcode")){
					setFundcode(jsonObject.getString("fundcode"));
				}
				if(jsonObject.has("sharetype")){
					setSharetype(jsonObject.getString("sharetype"));
				}
				if(jsonObject.has("fundtype")){
					setFundtype(jsonObject.getString("fundtype"));
				}
				if(jsonObject.has("navdate")){
					setNavdate(jsonObject.getString("navdate"));
				}
				if(jsonObject.has("fundstate")){
					setFundstate(jsonObject.getString("fundstate"));
				}
				if(jsonObject.has("risklevel")){
					setRisklevel(jsonObject.getString("risklevel"));
				}
				if(jsonObject.has("income")){
					setIncome(jsonObject.getString("income"));
				}
				if(jsonObject.has("incomeratio")){
					setIncomeratio(jsonObject.getString("incomeratio"));
				}
				// hf_incomeratio is a separate key from incomeratio and keeps its underscore; the
				// field, getter and setter names follow it exactly.
				if(jsonObject.has("hf_incomeratio")){
					setHf_incomeratio(jsonObject.getString("hf_incomeratio"));
				}
				if(jsonObject.has("pernetvalue")){
					setPernetvalue(jsonObject.getString("pernetvalue"));
				}
				// fundname is read last, so it is the first field lost if any earlier read throws.
				if(jsonObject.has("fundname")){
					setFundname(jsonObject.getString("fundname"));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Each getter and setter pair only stores and returns; no value is validated or converted.
	 */
	public String getIsmoneyfund() {
		return ismoneyfund;
	}

	public void setIsmoneyfund(String ismoneyfund) {
		this.ismoneyfund = ismoneyfund;
	}

	public String getFundcode() {
		return fundcode;
	}

	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}

	public String getSharetype() {
		return sharetype;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}

	public String getFundtype() {
		return fundtype;
	}

	public void setFundtype(String fundtype) {
		this.fundtype = fundtype;
	}

	public String getNavdate() {
		return navdate;
	}

	public void setNavdate(String navdate) {
		this.navdate = navdate;
	}

	public String getFundstate() {
		return fundstate;
	}

	public void setFundstate(String fundstate) {
		this.fundstate = fundstate;
	}

	public String getRisklevel() {
		return risklevel;
	}

	public void setRisklevel(String risklevel) {
		this.risklevel = risklevel;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getIncomeratio() {
		return incomeratio;
	}

	public void setIncomeratio(String incomeratio) {
		this.incomeratio = incomeratio;
	}

	public String getHf_incomeratio() {
		return hf_incomeratio;
	}

	public void setHf_incomeratio(String hf_incomeratio) {
		this.hf_incomeratio = hf_incomeratio;
	}

	public String getPernetvalue() {
		return pernetvalue;
	}

	public void setPernetvalue(String pernetvalue) {
		this.pernetvalue = pernetvalue;
	}

	public String getFundname() {
		return fundname;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	
	
}
