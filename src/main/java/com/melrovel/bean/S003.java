/*
 * Holds one row of a same-day trade confirmation query result as plain string fields with getters
 * and setters. Nothing here parses or checks the values; each field stays "" until it is set.
 */
package com.melrovel.bean;

import java.io.Serializable;

/**
 * 当日交易确认查询对应 返回结果list
 */
public class S003 implements Serializable{

	/**
	 * Kept at 1 so serialized rows still read back after fields change; a field added later comes
	 * back null, not "", because deserialization skips these initializers.
	 */
	private static final long serialVersionUID = 1L;
	String tradeacco="";    //交易账号
	String fundacco="";     //基金账号
	String fundcode="";     //基金代码
	String fundname="";     //基金名称
	String applyserial="";  //申请编号
	String shaaretype="";   //收费方式
	String applydate="";    //委托（申请）日期
	/**
	 * applyshare and applysum hold the share count and the amount as text, so they must be parsed
	 * before any arithmetic or comparison.
	 */
	String applyshare="";   //申请份额
	String applysum="";     //申请金额
	String confirmflag="";  //确认标志
	String confirmstat="";  //确认状态
	String bankacco="";     //划款帐号
	String occurbankno="";  //生效银行编号
	String occurbankacco="";//生效银行帐号
	String bankname ="";    //银行名称
	/**
	 * Stored exactly as set; this class maps no code to text for it.
	 */
	String  businflagStr="";
	/**
	 * kkstat is a String, so code that checks the status must compare against "1", not the number
	 * 1. This class stores any string without checking it against the listed codes.
	 */
	String kkstat ="";   // 0未执行  1 扣款成功  2扣款失败 3已撤单   4部成 5全成 状态
	String explain ="";   //  备注
	
	/**
	 * The accessors for explain, kkstat and businflagStr come before the rest; their order has no
	 * effect on behaviour.
	 */
	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getKkstat() {
		return kkstat;
	}

	public void setKkstat(String kkstat) {
		this.kkstat = kkstat;
	}

	public String getBusinflagStr() {
		return businflagStr;
	}

	public void setBusinflagStr(String businflagStr) {
		this.businflagStr = businflagStr;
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
	public String getApplyserial() {
		return applyserial;
	}
	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}
	public String getShaaretype() {
		return shaaretype;
	}
	public void setShaaretype(String shaaretype) {
		this.shaaretype = shaaretype;
	}
	public String getApplydate() {
		return applydate;
	}
	public void setApplydate(String applydate) {
		this.applydate = applydate;
	}
	public String getApplyshare() {
		return applyshare;
	}
	public void setApplyshare(String applyshare) {
		this.applyshare = applyshare;
	}
	public String getApplysum() {
		return applysum;
	}
	public void setApplysum(String applysum) {
		this.applysum = applysum;
	}
	public String getConfirmflag() {
		return confirmflag;
	}
	public void setConfirmflag(String confirmflag) {
		this.confirmflag = confirmflag;
	}
	public String getConfirmstat() {
		return confirmstat;
	}
	public void setConfirmstat(String confirmstat) {
		this.confirmstat = confirmstat;
	}
	public String getBankacco() {
		return bankacco;
	}
	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}
	public String getOccurbankno() {
		return occurbankno;
	}
	public void setOccurbankno(String occurbankno) {
		this.occurbankno = occurbankno;
	}
	public String getOccurbankacco() {
		return occurbankacco;
	}
	public void setOccurbankacco(String occurbankacco) {
		this.occurbankacco = occurbankacco;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	
	

	
}
