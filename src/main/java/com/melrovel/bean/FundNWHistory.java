/*
 * Holds one historical net-value row for a fund, all fields kept as strings. The JSON constructor
 * hands the object to fromJson, which copies every present key through its setter and leaves
 * missing ones as empty strings. It carries the same fields as FundNetWorth except managercode,
 * and fills navdate from either of two keys.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class FundNWHistory {

	String fundcode = "";		//基金代码
	String fundname = "";		//基金名称
	String fundstate = "";		//基金状态
	String fundtotalshare = "";	//基金总份额
	/**
	 * Copied unchanged from the key of the same name, like the two fields below; nothing in this
	 * class combines or converts them.
	 */
	String hf_incomeratio = ""; 
	String hx_f_incomeratio = ""; 
	String hx_hf_incomeratio = ""; 
	String income = "";			
	String incomeratio = "";	//基金回报
	String navdate = "";		//净值日期,从valdate字段读取,没有valdate时读navdate
	String pernetvalue = "";	//每万份收益，或者单位净值
	String sharetype = "";		//基金类别
	
	public FundNWHistory() {		
	}

	public FundNWHistory(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * A null argument returns at once. For the date, when both keys are present valdate wins:
	 * {"valdate":"A","navdate":"B"} gives navdate A, {"navdate":"B"} gives B, and neither key
	 * leaves "". Any exception in the try is discarded, so keys after a failing read keep their
	 * defaults.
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
			// The date is read from valdate, or from navdate when valdate is absent.
			if(jsonObject.has("valdate") || jsonObject.has("navdate"))
				this.setNavdate(jsonObject.getString(jsonObject.has("valdate") ? "valdate" : "navdate"));
			// pernetvalue and sharetype are read after the date, so a failure reading the date
			// leaves them empty as well.
			if(jsonObject.has("pernetvalue"))
				this.setPernetvalue(jsonObject.getString("pernetvalue"));
			if(jsonObject.has("sharetype"))
				this.setSharetype(jsonObject.getString("sharetype"));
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

	/**
	 * Returns the date under whichever key supplied it; callers cannot tell from this value
	 * whether it came from valdate or navdate.
	 */
	public String getNavdate() {
		return navdate;
	}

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
