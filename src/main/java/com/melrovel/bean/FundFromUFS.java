/*
 * Represents one fund holding row, with account, bank, share, value and dividend fields, all kept
 * as strings. The JSON constructor passes the object to fromJson, which copies each key found
 * through its setter, so a missing key leaves the empty-string default. The class is Serializable
 * and implements ListChooseBean, offering the trade account as the key and a bank-based label as
 * the value, so instances can be used wherever a ListChooseBean key and value pair is expected.
 */
package com.melrovel.bean;

import com.melrovel.utils.StringUtil;
import com.melrovel.view.ListChooseBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every instance field is a String, so default serialization writes all twenty-one of them; adding
 * a non-transient field of a non-serializable type would make serializing fail.
 */
public class FundFromUFS implements Serializable ,ListChooseBean{

	/**
	 * Java reads stored instances back only when this number matches, and field initializers do
	 * not run during deserialization, so a field added later comes back null, not "", when older
	 * data is read.
	 */
	private static final long serialVersionUID = 1L;

	String agencyno ="";//销售机构代码
	String agencytype ="";//销售机构类型
	String bankacco ="";//银行账号
	String bankname ="";//银行名称
	String currentremainshare ="";//当前剩余份额
	String expireshares ="";//到期在途份额
	String freezeremainshare ="";//冻结在途份额
	String ftmaxsharelimit ="";//最大份额限制
	String fundacco ="";//基金账号
	String fundcode ="";//基金代码
	String fundname ="";//基金名称
	String marketvalue ="";//市值(资产)
	String melonmethod ="";//分红方式
	String navdate ="";//净值日期
	String pernetvalue ="";//净值
	/**
	 * Filled from the "sharekind" key, which fromJson reads last.
	 */
	String sharekind ="";
	String sharetype ="";//收费方式
	String tfreezeremainshare ="";//冻结指定份额
	String tradeacco ="";//交易账号
	String unpaidincome ="";//未分配收益
	String usableremainshare ="";//可用在途份额
	
	public FundFromUFS() {		
	}

	public FundFromUFS(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * Returns at once on null, leaving every field "". Keys are read in the order written below,
	 * not in field order: ftmaxsharelimit and sharekind come last, so an exception on any earlier
	 * key, which the empty catch discards, also leaves those two empty.
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals(""))
		{
			return;
		}
		try {
			if(jsonObject.has("agencyno"))
				this.setAgencyno(jsonObject.getString("agencyno"));
			if(jsonObject.has("agencytype"))
				this.setAgencytype(jsonObject.getString("agencytype"));
			if(jsonObject.has("bankacco"))
				this.setBankacco(jsonObject.getString("bankacco"));
			if(jsonObject.has("bankname"))
				this.setBankname(jsonObject.getString("bankname"));
			if(jsonObject.has("currentremainshare"))
				this.setCurrentremainshare(jsonObject.getString("currentremainshare"));
			if(jsonObject.has("expireshares"))
				this.setExpireshares(jsonObject.getString("expireshares"));
			if(jsonObject.has("freezeremainshare"))
				this.setFreezeremainshare(jsonObject.getString("freezeremainshare"));
			if(jsonObject.has("fundacco"))
				this.setFundacco(jsonObject.getString("fundacco"));
			if(jsonObject.has("fundcode"))
				this.setFundcode(jsonObject.getString("fundcode"));
			if(jsonObject.has("fundname"))
				this.setFundname(jsonObject.getString("fundname"));
			if(jsonObject.has("marketvalue"))
				this.setMarketvalue(jsonObject.getString("marketvalue"));
			if(jsonObject.has("melonmethod"))
				this.setMelonmethod(jsonObject.getString("melonmethod"));
			if(jsonObject.has("navdate"))
				this.setNavdate(jsonObject.getString("navdate"));
			if(jsonObject.has("pernetvalue"))
				this.setPernetvalue(jsonObject.getString("pernetvalue"));
			if(jsonObject.has("sharetype"))
				this.setSharetype(jsonObject.getString("sharetype"));
			if(jsonObject.has("tfreezeremainshare"))
				this.setTfreezeremainshare(jsonObject.getString("tfreezeremainshare"));
			if(jsonObject.has("tradeacco"))
				this.setTradeacco(jsonObject.getString("tradeacco"));
			if(jsonObject.has("unpaidincome"))
				this.setUnpaidincome(jsonObject.getString("unpaidincome"));
			if(jsonObject.has("usableremainshare"))
				this.setUsableremainshare(jsonObject.getString("usableremainshare"));	
			if(jsonObject.has("ftmaxsharelimit"))
				this.setFtmaxsharelimit(jsonObject.getString("ftmaxsharelimit"));			
			if(jsonObject.has("sharekind"))
				this.setSharekind(jsonObject.getString("sharekind"));			
		} catch (Exception e) {
		}
		
	}

	public String getAgencyno() {
		return agencyno;
	}

	public void setAgencyno(String agencyno) {
		this.agencyno = agencyno;
	}

	public String getAgencytype() {
		return agencytype;
	}

	public void setAgencytype(String agencytype) {
		this.agencytype = agencytype;
	}

	public String getBankacco() {
		return bankacco;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}

	public String getBankname() {
		return bankname;
	}

	/**
	 * Stores the argument as given; a null here is not turned back into "", and getValue would
	 * then print it as the text null.
	 */
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getCurrentremainshare() {
		return currentremainshare;
	}

	public void setCurrentremainshare(String currentremainshare) {
		this.currentremainshare = currentremainshare;
	}

	public String getExpireshares() {
		return expireshares;
	}

	public void setExpireshares(String expireshares) {
		this.expireshares = expireshares;
	}

	public String getFreezeremainshare() {
		return freezeremainshare;
	}

	public void setFreezeremainshare(String freezeremainshare) {
		this.freezeremainshare = freezeremainshare;
	}

	public String getFtmaxsharelimit() {
		return ftmaxsharelimit;
	}

	public void setFtmaxsharelimit(String ftmaxsharelimit) {
		this.ftmaxsharelimit = ftmaxsharelimit;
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

	public String getMarketvalue() {
		return marketvalue;
	}

	public void setMarketvalue(String marketvalue) {
		this.marketvalue = marketvalue;
	}

	public String getMelonmethod() {
		return melonmethod;
	}

	public void setMelonmethod(String melonmethod) {
		this.melonmethod = melonmethod;
	}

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

	public String getSharekind() {
		return sharekind;
	}

	public void setSharekind(String sharekind) {
		this.sharekind = sharekind;
	}

	public String getSharetype() {
		return sharetype;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}

	public String getTfreezeremainshare() {
		return tfreezeremainshare;
	}

	public void setTfreezeremainshare(String tfreezeremainshare) {
		this.tfreezeremainshare = tfreezeremainshare;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getUnpaidincome() {
		return unpaidincome;
	}

	public void setUnpaidincome(String unpaidincome) {
		this.unpaidincome = unpaidincome;
	}

	public String getUsableremainshare() {
		return usableremainshare;
	}

	public void setUsableremainshare(String usableremainshare) {
		this.usableremainshare = usableremainshare;
	}
	
	/*以下方法由ListChooseBean继承*/
	@Override
	public String getValue() {
		// Builds the display text by joining bankname directly, with no separator, to
		// StringUtil.getLast4 applied to bankacco; if bankname is still "" the value is just that
		// helper's result.
		return this.bankname + StringUtil.getLast4(this.bankacco);
	}

	@Override
	public String getKey() {
		// The key is the trade account alone, so two rows sharing a tradeacco give equal keys even
		// when their fund or bank differ.
		return this.tradeacco;
	}

	/*以上方法由ListChooseBean继承*/

}
