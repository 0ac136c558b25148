/*
 * Describes one bank card offered for repayment, one element of a card-list response.
 * RepayCardList fills it through Gson, which matches each JSON key to the field of exactly the
 * same name; keys that are absent keep the empty-string defaults. As a ListChooseBean it gives a
 * chooser the account number as key and a display value built from the bank's full name and the
 * account number.
 */
package com.melrovel.bean;

import com.melrovel.utils.StringUtil;
import com.melrovel.view.ListChooseBean;

import java.io.Serializable;

/**
 * 回款 支持的银行卡列表
 */
public class RepayCard implements ListChooseBean,Serializable{

	/**
	 * Kept at 1 so copies serialized before a field was added still read back; the new field then
	 * comes back null, not "", because Java deserialization does not run these field initializers.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The spelling backfalg is what Gson matches, so the JSON key must be backfalg for this field
	 * to be filled; renaming the field leaves it at "" without any error.
	 */
	String backfalg="";   // 大额支付标志
	String bankacco="";   // 银行账号
	String bankacconame="";  //银行账号户名
	String bankfullname="";  //银行全称
	String bankidcard="";    //身份证件号码
	String bankidtype="";    //银行证件类型
	String bankname="";      //银行简称
	String bankserial="";    //银行代码
	String capitalmode="";   //银行出入账方式
	String cityno="";        //城市代码
	String defaultflag="";   //绑定卡标志
	String detailcapitalmode="";//出入账方式描述
	String explain="";          //备注信息
	String fundacco="";         //基金账号
	String handset="";          //手机号码
	String netconsign="";       //托管类基金绑卡标识
	String netmodifybankacco="";//托管类修改账号标识
	String password="";         //卡密码
	String paymentaccono="";    //支付方账号
	String paymentcardtype="";  //支付卡类型
	String provincecode="";     //省份代码
	String state="";            //状态
	String tradeacco="";        //交易账号
	String valuavgr="";         //限额类别代码
	String yinliancdcard="";    //银联卡
	/**
	 * Declared apart from the other fields, with its getter placed first; position has no effect,
	 * since Gson and serialization both go by field name.
	 */
	String paymentnameinbank=""; //支付方行内户名
	
	public String getPaymentnameinbank() {
		return paymentnameinbank;
	}
	public void setPaymentnameinbank(String paymentnameinbank) {
		this.paymentnameinbank = paymentnameinbank;
	}
	public String getBackfalg() {
		return backfalg;
	}
	public void setBackfalg(String backfalg) {
		this.backfalg = backfalg;
	}
	public String getBankacco() {
		return bankacco;
	}
	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}
	public String getBankacconame() {
		return bankacconame;
	}
	public void setBankacconame(String bankacconame) {
		this.bankacconame = bankacconame;
	}
	public String getBankfullname() {
		return bankfullname;
	}
	public void setBankfullname(String bankfullname) {
		this.bankfullname = bankfullname;
	}
	public String getBankidcard() {
		return bankidcard;
	}
	public void setBankidcard(String bankidcard) {
		this.bankidcard = bankidcard;
	}
	public String getBankidtype() {
		return bankidtype;
	}
	public void setBankidtype(String bankidtype) {
		this.bankidtype = bankidtype;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getBankserial() {
		return bankserial;
	}
	public void setBankserial(String bankserial) {
		this.bankserial = bankserial;
	}
	public String getCapitalmode() {
		return capitalmode;
	}
	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}
	public String getCityno() {
		return cityno;
	}
	public void setCityno(String cityno) {
		this.cityno = cityno;
	}
	public String getDefaultflag() {
		return defaultflag;
	}
	public void setDefaultflag(String defaultflag) {
		this.defaultflag = defaultflag;
	}
	public String getDetailcapitalmode() {
		return detailcapitalmode;
	}
	public void setDetailcapitalmode(String detailcapitalmode) {
		this.detailcapitalmode = detailcapitalmode;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getFundacco() {
		return fundacco;
	}
	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
	}
	public String getHandset() {
		return handset;
	}
	public void setHandset(String handset) {
		this.handset = handset;
	}
	public String getNetconsign() {
		return netconsign;
	}
	public void setNetconsign(String netconsign) {
		this.netconsign = netconsign;
	}
	public String getNetmodifybankacco() {
		return netmodifybankacco;
	}
	public void setNetmodifybankacco(String netmodifybankacco) {
		this.netmodifybankacco = netmodifybankacco;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPaymentaccono() {
		return paymentaccono;
	}
	public void setPaymentaccono(String paymentaccono) {
		this.paymentaccono = paymentaccono;
	}
	public String getPaymentcardtype() {
		return paymentcardtype;
	}
	public void setPaymentcardtype(String paymentcardtype) {
		this.paymentcardtype = paymentcardtype;
	}
	public String getProvincecode() {
		return provincecode;
	}
	public void setProvincecode(String provincecode) {
		this.provincecode = provincecode;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getTradeacco() {
		return tradeacco;
	}
	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}
	public String getValuavgr() {
		return valuavgr;
	}
	public void setValuavgr(String valuavgr) {
		this.valuavgr = valuavgr;
	}
	public String getYinliancdcard() {
		return yinliancdcard;
	}
	public void setYinliancdcard(String yinliancdcard) {
		this.yinliancdcard = yinliancdcard;
	}

	/**
	 * Display text for the chooser is bankfullname followed directly, with no separator, by
	 * StringUtil.getLast4(bankacco), so a card whose bankfullname is empty shows only that second
	 * part.
	 */
	@Override
	public String getValue() {
		return bankfullname + StringUtil.getLast4(bankacco);
	}

	/**
	 * The key is the full bankacco, not the shortened form used in getValue, so two cards with the
	 * same account number cannot be told apart by key.
	 */
	@Override
	public String getKey() {
		return bankacco;
	}
	
	
}
