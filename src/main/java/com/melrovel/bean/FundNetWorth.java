/*
 * Holds one fund's current net-value row, all thirteen fields kept as strings. The JSON
 * constructor passes the object to fromJson, which copies each present key through its setter, so
 * absent keys stay as empty strings. FundInfoList and FundNetWorthList both build their entries
 * from this class.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class FundNetWorth {

	String fundcode = "";		//基金代码
	String fundname = "";		//基金名称
	String fundstate = "";		//基金状态
	String fundtotalshare = "";	//基金总份额
	/**
	 * This and the next two fields are copied unchanged from keys of the same name.
	 */
	String hf_incomeratio = ""; 
	String hx_f_incomeratio = ""; 
	String hx_hf_incomeratio = ""; 
	String income = "";			
	String incomeratio = "";	//近7日年化收益
	/**
	 * Filled from "managercode", which fromJson reads last; FundNWHistory has no counterpart
	 * field.
	 */
	String managercode = "";
	/**
	 * Read only from the "navdate" key; unlike FundNWHistory there is no valdate fallback, so a
	 * row carrying only valdate leaves this empty.
	 */
	String navdate = "";		//净值日期
	String pernetvalue = "";	//每万份收益，或者单位净值
	String sharetype = "";		//基金类别
	
	public FundNetWorth() {		
	}

	public FundNetWorth(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * A null argument returns at once. Reads follow the order written below, not field order, and
	 * any exception is discarded, so a failing read leaves every later field, managercode
	 * included, at "". Example: {"fundcode":"X","navdate":"D"} gives fundcode X, navdate D and
	 * eleven empty strings.
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		try {
			if(jsonObject.has("fundcode"))
				this.setFundcode(jsonObject.getString("fundcode"));
			if(jsonObject.has("fundname"))
				this.setFundname(jsonObject.getString("fundname"));
			if(jsonObject.has("fundstate"))
				this.setFundstate(jsonObject.getString("fundstate"));
			if(jsonObject.has("fundtotalshare"))
				this.setFundtotalshare(jsonObject.getString("fundtotalshare"));
			if(jsonObject.has("hf_incomeratio"))
				this.setHf_incomeratio(jsonObject.getString("hf_incomeratio"));
			if(jsonObject.has("hx_f_incomeratio"))
				this.setHx_f_incomeratio(jsonObject.getString("hx_f_incomeratio"));
			if(jsonObject.has("hx_hf_incomeratio"))
				this.setHx_hf_incomeratio(jsonObject.getString("hx_hf_incomeratio"));
			if(jsonObject.has("income"))
				this.setIncome(jsonObject.getString("income"));
			if(jsonObject.has("incomeratio"))
				this.setIncomeratio(jsonObject.getString("incomeratio"));
			if(jsonObject.has("navdate"))
				this.setNavdate(jsonObject.getString("navdate"));
			if(jsonObject.has("pernetvalue"))
				this.setPernetvalue(jsonObject.getString("pernetvalue"));
			if(jsonObject.has("sharetype"))
				this.setSharetype(jsonObject.getString("sharetype"));
			if(jsonObject.has("managercode"))
				this.setManagercode(jsonObject.getString("managercode"));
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

	public String getFundstate() {
		return fundstate;
	}

	public void setFundstate(String fundstate) {
		this.fundstate = fundstate;
	}

	public String getFundtotalshare() {
		return fundtotalshare;
	}

	public void setFundtotalshare(String fundtotalshare) {
		this.fundtotalshare = fundtotalshare;
	}

	public String getHf_incomeratio() {
		return hf_incomeratio;
	}

	public void setHf_incomeratio(String hf_incomeratio) {
		this.hf_incomeratio = hf_incomeratio;
	}

	public String getHx_f_incomeratio() {
		return hx_f_incomeratio;
	}

	public void setHx_f_incomeratio(String hx_f_incomeratio) {
		this.hx_f_incomeratio = hx_f_incomeratio;
	}

	public String getHx_hf_incomeratio() {
		return hx_hf_incomeratio;
	}

	public void setHx_hf_incomeratio(String hx_hf_incomeratio) {
		this.hx_hf_incomeratio = hx_hf_incomeratio;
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

	public String getManagercode() {
		return managercode;
	}

	public void setManagercode(String managercode) {
		this.managercode = managercode;
	}

	public String getNavdate() {
		return navdate;
	}

	/**
	 * Stores the value as given; no date format is checked here, so any text from the response is
	 * kept.
	 */
	public void setNavdate(String navdate) {
		this.navdate = navdate;
	}

	public String getPernetvalue() {
		return pernetvalue;
	}

	public void setPernetvalue(String pernetvalue) {
		this.pernetvalue = pernetvalue;
	}

	public String getSharetype() {
		return sharetype;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}

}
