/*
 * Holds one trade order record as flat string fields, from accounts and fund codes to status,
 * applied sum and target fund. The JSON constructor fills only the keys present in the object, so
 * a partial response leaves the other fields at "" instead of failing. Unlike the response
 * wrappers in this package, it reads no General header. Every value, amounts and dates included,
 * stays a string that callers must parse themselves.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class Trade {
	// 订单号
	String applyserial = "";
	// 交易账号
	String tradeacco = "";
	// 基金账号
	String fundacco = "";
	String capitalmode = "";
	String detailcapitalmode = "";
	// 银行账号
	String bankacco = "";
	// 基金代码
	String fundcode = "";
	// 基金名称
	String fundname = "";
	// 份额类别
	String sharetype = "";
	// 业务标志
	String businflag = "";
	// 目标基金代码
	String targetfundcode = "";
	// 目标基金名称
	String targetfundname = "";
	// 目标份额类别
	String targetsharetype = "";
	// 状态
	String kkstat = "";
	// 申请份额/金额
	String applysum = "";
	String exptype = "";
	String busintype = "";
	// 风险匹配
	String riskmatch = "";
	String exponentcode = "";
	String exponentflag = "";
	String exponentvalue = "";
	/**
	 * Kept as received text; no date format is checked here.
	 */
	String hopedate = "";
	// 协议
	String xyh = "";

	/**
	 * Leaves every field at "", for callers that fill the record through setters.
	 */
	public Trade() {
	}

	/**
	 * Never throws on bad input: a null object or a failing read just leaves the affected fields
	 * blank.
	 */
	public Trade(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				// has() guards each key, so an absent key is skipped rather than thrown on. The
				// try only catches a getString that throws, and that abandons all later keys. For
				// example, a failure on fundcode leaves fundname through xyh blank.
				if (jsonObject.has("applyserial")) {
					setApplyserial(jsonObject.getString("applyserial"));
				}

				if (jsonObject.has("tradeacco")) {
					setTradeacco(jsonObject.getString("tradeacco"));
				}

				if (jsonObject.has("fundacco")) {
					setFundacco(jsonObject.getString("fundacco"));
				}
				if (jsonObject.has("capitalmode")) {
					setCapitalmode(jsonObject.getString("capitalmode"));
				}
				if (jsonObject.has("detailcapitalmode")) {
					// Read independently of capitalmode, so either one may be filled without the
					// other.
					setDetailcapitalmode(jsonObject
							.getString("detailcapitalmode"));
				}

				if (jsonObject.has("bankacco")) {
					setBankacco(jsonObject.getString("bankacco"));
				}
				if (jsonObject.has("fundcode")) {
					setFundcode(jsonObject.getString("fundcode"));
				}
				if (jsonObject.has("fundname")) {
					setFundname(jsonObject.getString("fundname"));
				}

				if (jsonObject.has("sharetype")) {
					setSharetype(jsonObject.getString("sharetype"));
				}

				if (jsonObject.has("businflag")) {
					setBusinflag(jsonObject.getString("businflag"));
				}

				if (jsonObject.has("targetfundcode")) {
					setTargetfundcode(jsonObject.getString("targetfundcode"));
				}

				if (jsonObject.has("targetfundname")) {
					setTargetfundname(jsonObject.getString("targetfundname"));
				}

				if (jsonObject.has("targetsharetype")) {
					setTargetsharetype(jsonObject.getString("targetsharetype"));
				}

				if (jsonObject.has("kkstat")) {
					setKkstat(jsonObject.getString("kkstat"));
				}

				// Not converted to a number, so the text comes back exactly as the JSON held it.
				if (jsonObject.has("applysum")) {
					setApplysum(jsonObject.getString("applysum"));
				}
				if (jsonObject.has("exptype")) {
					setExptype(jsonObject.getString("exptype"));
				}
				if (jsonObject.has("busintype")) {
					setBusintype(jsonObject.getString("busintype"));
				}

				if (jsonObject.has("riskmatch")) {
					setRiskmatch(jsonObject.getString("riskmatch"));
				}
				if (jsonObject.has("exponentcode")) {
					setExponentcode(jsonObject.getString("exponentcode"));
				}

				if (jsonObject.has("exponentflag")) {
					setExponentflag(jsonObject.getString("exponentflag"));
				}

				if (jsonObject.has("exponentvalue")) {
					setExponentvalue(jsonObject.getString("exponentvalue"));
				}

				if (jsonObject.has("hopedate")) {
					setHopedate(jsonObject.getString("hopedate"));
				}
				// Read last, so any earlier failing read leaves this blank too.
				if (jsonObject.has("xyh")) {
					setXyh(jsonObject.getString("xyh"));
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Getters return the stored strings unchanged. A field never set holds "", not null.
	 */
	public String getApplyserial() {
		return applyserial;
	}

	/**
	 * Setters store any value without checks, null included, and the getter then returns it.
	 */
	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getFundacco() {
		return fundacco;
	}

	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
	}

	public String getCapitalmode() {
		return capitalmode;
	}

	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}

	public String getDetailcapitalmode() {
		return detailcapitalmode;
	}

	public void setDetailcapitalmode(String detailcapitalmode) {
		this.detailcapitalmode = detailcapitalmode;
	}

	public String getBankacco() {
		return bankacco;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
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

	public String getTargetfundcode() {
		return targetfundcode;
	}

	public void setTargetfundcode(String targetfundcode) {
		this.targetfundcode = targetfundcode;
	}

	public String getTargetfundname() {
		return targetfundname;
	}

	public void setTargetfundname(String targetfundname) {
		this.targetfundname = targetfundname;
	}

	public String getTargetsharetype() {
		return targetsharetype;
	}

	public void setTargetsharetype(String targetsharetype) {
		this.targetsharetype = targetsharetype;
	}

	public String getKkstat() {
		return kkstat;
	}

	/**
	 * Status text is stored as given, with no check against known codes.
	 */
	public void setKkstat(String kkstat) {
		this.kkstat = kkstat;
	}

	public String getApplysum() {
		return applysum;
	}

	public void setApplysum(String applysum) {
		this.applysum = applysum;
	}

	public String getExptype() {
		return exptype;
	}

	public void setExptype(String exptype) {
		this.exptype = exptype;
	}

	public String getBusintype() {
		return busintype;
	}

	public void setBusintype(String busintype) {
		this.busintype = busintype;
	}

	public String getRiskmatch() {
		return riskmatch;
	}

	public void setRiskmatch(String riskmatch) {
		this.riskmatch = riskmatch;
	}

	public String getExponentcode() {
		return exponentcode;
	}

	public void setExponentcode(String exponentcode) {
		this.exponentcode = exponentcode;
	}

	public String getExponentflag() {
		return exponentflag;
	}

	public void setExponentflag(String exponentflag) {
		this.exponentflag = exponentflag;
	}

	public String getExponentvalue() {
		return exponentvalue;
	}

	public void setExponentvalue(String exponentvalue) {
		this.exponentvalue = exponentvalue;
	}

	public String getHopedate() {
		return hopedate;
	}

	public void setHopedate(String hopedate) {
		this.hopedate = hopedate;
	}

	public String getXyh() {
		return xyh;
	}

	/**
	 * To add a JSON key, add a field, a has()-guarded read in fromJson and an accessor pair like
	 * this one.
	 */
	public void setXyh(String xyh) {
		this.xyh = xyh;
	}
}
