/*
 * Holds one transaction record from a transaction-flow query, filled by Gson in
 * RepayPipelineReturnList from one element of its returnlist array. Gson matches each JSON key to
 * the field of the same name, so renaming a field stops it from being filled; absent keys keep the
 * empty-string default. Every value, including balance and the dates, is kept as text, so callers
 * must parse amounts and dates themselves.
 */
package com.melrovel.bean;

import java.io.Serializable;

/**
 * 查询交易流水 返回结果
 */
public class RepayPipelineReturn implements Serializable{
	/**
	 * Kept at 1 so older serialized copies still read back after fields change; a field added
	 * later comes back null rather than "", because deserialization does not run these
	 * initializers.
	 */
	private static final long serialVersionUID = 1L;
	String requestno="";
	String capitalmode="";
	String tradeacco="";
	String paymenttype="";
	String useflag="";
	String bankserial="";
	String bankacco="";
	String nameinbank="";
	String bankfullname="";
	/**
	 * balance is a String, so a JSON number in the response is read in as its text form; parse it
	 * before comparing or summing.
	 */
	String balance="";
	String paymentaccono="";
	/**
	 * The payment-prefixed fields form a second set, parallel to bankserial, bankacco, nameinbank
	 * and bankfullname above. Each set is filled on its own, so either may be empty while the
	 * other is set.
	 */
	String paymentbankserial="";
	String paymentbankacco="";
	String paymentnameinbank="";
	String paymentbankfullname="";
	String paymentcardtype="";
	String paymentidentitytype="";
	String paymentidentityno="";
	String paymentdate="";
	String senddate="";
	String paymentstate="";
	String otherserialno="";
	/**
	 * errorno and errormsg are plain data here; nothing in this class checks them, so a record
	 * that carries an error still lands in the list like any other.
	 */
	String errorno="";
	String errormsg="";
	
	/**
	 * requestdate and acceptdate are declared apart from the other fields; placement has no
	 * effect, since Gson and serialization both go by field name.
	 */
	String requestdate="";
	String acceptdate="";
	
	public String getRequestno() {
		return requestno;
	}
	public void setRequestno(String requestno) {
		this.requestno = requestno;
	}
	public String getCapitalmode() {
		return capitalmode;
	}
	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}
	public String getTradeacco() {
		return tradeacco;
	}
	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}
	public String getPaymenttype() {
		return paymenttype;
	}
	public void setPaymenttype(String paymenttype) {
		this.paymenttype = paymenttype;
	}
	public String getUseflag() {
		return useflag;
	}
	public void setUseflag(String useflag) {
		this.useflag = useflag;
	}
	public String getBankserial() {
		return bankserial;
	}
	public void setBankserial(String bankserial) {
		this.bankserial = bankserial;
	}
	public String getBankacco() {
		return bankacco;
	}
	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}
	public String getNameinbank() {
		return nameinbank;
	}
	public void setNameinbank(String nameinbank) {
		this.nameinbank = nameinbank;
	}
	public String getBankfullname() {
		return bankfullname;
	}
	public void setBankfullname(String bankfullname) {
		this.bankfullname = bankfullname;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getPaymentaccono() {
		return paymentaccono;
	}
	public void setPaymentaccono(String paymentaccono) {
		this.paymentaccono = paymentaccono;
	}
	public String getPaymentbankserial() {
		return paymentbankserial;
	}
	public void setPaymentbankserial(String paymentbankserial) {
		this.paymentbankserial = paymentbankserial;
	}
	public String getPaymentbankacco() {
		return paymentbankacco;
	}
	public void setPaymentbankacco(String paymentbankacco) {
		this.paymentbankacco = paymentbankacco;
	}
	public String getPaymentnameinbank() {
		return paymentnameinbank;
	}
	public void setPaymentnameinbank(String paymentnameinbank) {
		this.paymentnameinbank = paymentnameinbank;
	}
	public String getPaymentbankfullname() {
		return paymentbankfullname;
	}
	public void setPaymentbankfullname(String paymentbankfullname) {
		this.paymentbankfullname = paymentbankfullname;
	}
	public String getPaymentcardtype() {
		return paymentcardtype;
	}
	public void setPaymentcardtype(String paymentcardtype) {
		this.paymentcardtype = paymentcardtype;
	}
	public String getPaymentidentitytype() {
		return paymentidentitytype;
	}
	public void setPaymentidentitytype(String paymentidentitytype) {
		this.paymentidentitytype = paymentidentitytype;
	}
	public String getPaymentidentityno() {
		return paymentidentityno;
	}
	public void setPaymentidentityno(String paymentidentityno) {
		this.paymentidentityno = paymentidentityno;
	}
	public String getPaymentdate() {
		return paymentdate;
	}
	public void setPaymentdate(String paymentdate) {
		this.paymentdate = paymentdate;
	}
	public String getSenddate() {
		return senddate;
	}
	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}
	public String getPaymentstate() {
		return paymentstate;
	}
	public void setPaymentstate(String paymentstate) {
		this.paymentstate = paymentstate;
	}
	public String getOtherserialno() {
		return otherserialno;
	}
	public void setOtherserialno(String otherserialno) {
		this.otherserialno = otherserialno;
	}
	public String getErrorno() {
		return errorno;
	}
	public void setErrorno(String errorno) {
		this.errorno = errorno;
	}
	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public String getRequestdate() {
		return requestdate;
	}
	public void setRequestdate(String requestdate) {
		this.requestdate = requestdate;
	}
	public String getAcceptdate() {
		return acceptdate;
	}
	public void setAcceptdate(String acceptdate) {
		this.acceptdate = acceptdate;
	}
	
}
