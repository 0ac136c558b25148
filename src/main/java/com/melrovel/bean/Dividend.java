/*
 * Holds one dividend record parsed from a JSON object, with every field kept as a String that
 * defaults to empty. The JSON constructor hands the object to fromJson, which copies each present
 * key into the field of the same name through its setter. The no-argument constructor leaves all
 * fields empty so setters can fill them. DividendList builds one of these per element of its
 * "returnlist" array.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class Dividend {
	/**
	 * Field names match the JSON keys read in fromJson letter for letter, including the capital S
	 * in melonmethodStr. Key lookups are case sensitive, so a key spelled differently in the reply
	 * leaves its field empty.
	 */
	String balancecoin = "";

	String bankacco = "";
	
	String bankname = "";
	
	String bonusshare = "";
	
	String bonustotalsum = "";
	
	String confirmdate = "";
	
	String enrolldate = "";
	
	String enrollshare = "";
	
	String factbonussum = "";
	
	String freezeshare = "";
	
	String freezesum = "";
	
	String fundacco = "";
	
	String fundcode = "";
	
	String fundname = "";
	
	String incometax = "";
	
	String meloncutting = "";
	
	String melonmethod = "";
	
	String melonmethodStr = "";
	
	String netvalue = "";
	
	String occurbankacco = "";
	
	String occurbankno = "";
	
	String poundage = "";
	
	String shareperbonus = "";
	
	String sharetype = "";
	
	String sumperbonus = "";
	
	String taconfirmserial = "";
	
	String tradeacco = "";
	
	/**
	 * Delegates straight to fromJson, so a null object yields the same all-empty record as the
	 * no-argument constructor.
	 */
	public Dividend(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	public Dividend() {
		super();
	}

	

	/**
	 * Each read is guarded by has() because getString throws on an absent key and one try wraps
	 * all the reads; without the guard a single missing key would abort every read after it. Reads
	 * run in declaration order. If one still throws, the fields above it keep their values, those
	 * below stay empty, and the exception is discarded without a trace.
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				if(jsonObject.has("balancecoin")){
					setBalancecoin(jsonObject.getString("balancecoin"));
				}
				if(jsonObject.has("bankacco")){
					setBankacco(jsonObject.getString("bankacco"));
				}
				if(jsonObject.has("bankname")){
					setBankname(jsonObject.getString("bankname"));
				}
				if(jsonObject.has("bonusshare")){
					setBonusshare(jsonObject.getString("bonusshare"));
				}
				// bonustotalsum, factbonussum and sumperbonus are three distinct keys, and none is
				// computed from the others here.
				if(jsonObject.has("bonustotalsum")){
					setBonustotalsum(jsonObject.getString("bonustotalsum"));
				}
				if(jsonObject.has("confirmdate")){
					setConfirmdate(jsonObject.getString("confirmdate"));
				}
				if(jsonObject.has("enrolldate")){
					setEnrolldate(jsonObject.getString("enrolldate"));
				}
				if(jsonObject.has("enrollshare")){
					setEnrollshare(jsonObject.getString("enrollshare"));
				}
				if(jsonObject.has("factbonussum")){
					setFactbonussum(jsonObject.getString("factbonussum"));
				}
				if(jsonObject.has("freezeshare")){
					setFreezeshare(jsonObject.getString("freezeshare"));
				}
				if(jsonObject.has("freezesum")){
					setFreezesum(jsonObject.getString("freezesum"));
				}
				if(jsonObject.has("fundacco")){
					setFundacco(jsonObject.getString("fundacco"));
				}
				if(jsonObject.has("fundcode")){
					setFundcode(jsonObject.getString("fundcode"));
				}
				if(jsonObject.has("fundname")){
					setFundname(jsonObject.getString("fundname"));
				}
				if(jsonObject.has("incometax")){
					setIncometax(jsonObject.getString("incometax"));
				}
				if(jsonObject.has("meloncutting")){
					setMeloncutting(jsonObject.getString("meloncutting"));
				}
				// melonmethod and melonmethodStr are separate keys read independently, and nothing
				// here derives one from the other.
				if(jsonObject.has("melonmethod")){
					setMelonmethod(jsonObject.getString("melonmethod"));
				}
				if(jsonObject.has("melonmethodStr")){
					setMelonmethodStr(jsonObject.getString("melonmethodStr"));
				}
				// Example: if this netvalue read throws, balancecoin through melonmethodStr are
				// set while occurbankacco through tradeacco remain empty.
				if(jsonObject.has("netvalue")){
					setNetvalue(jsonObject.getString("netvalue"));
				}
				if(jsonObject.has("occurbankacco")){
					setOccurbankacco(jsonObject.getString("occurbankacco"));
				}
				if(jsonObject.has("occurbankno")){
					setOccurbankno(jsonObject.getString("occurbankno"));
				}
				if(jsonObject.has("poundage")){
					setPoundage(jsonObject.getString("poundage"));
				}
				if(jsonObject.has("shareperbonus")){
					setShareperbonus(jsonObject.getString("shareperbonus"));
				}
				if(jsonObject.has("sharetype")){
					setSharetype(jsonObject.getString("sharetype"));
				}
				if(jsonObject.has("sumperbonus")){
					setSumperbonus(jsonObject.getString("sumperbonus"));
				}
				if(jsonObject.has("taconfirmserial")){
					setTaconfirmserial(jsonObject.getString("taconfirmserial"));
				}
				if(jsonObject.has("tradeacco")){
					setTradeacco(jsonObject.getString("tradeacco"));
				}
				
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Getters return the stored string as is. Nothing in this class trims or converts a value, so
	 * any parsing of these values is left to callers.
	 */
	public String getBalancecoin() {
		return balancecoin;
	}

	/**
	 * Setters store whatever they are given, including null, which then replaces the empty
	 * default.
	 */
	public void setBalancecoin(String balancecoin) {
		this.balancecoin = balancecoin;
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

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBonusshare() {
		return bonusshare;
	}

	public void setBonusshare(String bonusshare) {
		this.bonusshare = bonusshare;
	}

	public String getBonustotalsum() {
		return bonustotalsum;
	}

	public void setBonustotalsum(String bonustotalsum) {
		this.bonustotalsum = bonustotalsum;
	}

	public String getConfirmdate() {
		return confirmdate;
	}

	public void setConfirmdate(String confirmdate) {
		this.confirmdate = confirmdate;
	}

	public String getEnrolldate() {
		return enrolldate;
	}

	public void setEnrolldate(String enrolldate) {
		this.enrolldate = enrolldate;
	}

	public String getEnrollshare() {
		return enrollshare;
	}

	public void setEnrollshare(String enrollshare) {
		this.enrollshare = enrollshare;
	}

	public String getFactbonussum() {
		return factbonussum;
	}

	public void setFactbonussum(String factbonussum) {
		this.factbonussum = factbonussum;
	}

	public String getFreezeshare() {
		return freezeshare;
	}

	public void setFreezeshare(String freezeshare) {
		this.freezeshare = freezeshare;
	}

	public String getFreezesum() {
		return freezesum;
	}

	public void setFreezesum(String freezesum) {
		this.freezesum = freezesum;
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

	public String getIncometax() {
		return incometax;
	}

	public void setIncometax(String incometax) {
		this.incometax = incometax;
	}

	public String getMeloncutting() {
		return meloncutting;
	}

	public void setMeloncutting(String meloncutting) {
		this.meloncutting = meloncutting;
	}

	public String getMelonmethod() {
		return melonmethod;
	}

	public void setMelonmethod(String melonmethod) {
		this.melonmethod = melonmethod;
	}

	public String getMelonmethodStr() {
		return melonmethodStr;
	}

	public void setMelonmethodStr(String melonmethodStr) {
		this.melonmethodStr = melonmethodStr;
	}

	public String getNetvalue() {
		return netvalue;
	}

	public void setNetvalue(String netvalue) {
		this.netvalue = netvalue;
	}

	/**
	 * occurbankacco and occurbankno come from their own keys and are independent of bankacco and
	 * bankname.
	 */
	public String getOccurbankacco() {
		return occurbankacco;
	}

	public void setOccurbankacco(String occurbankacco) {
		this.occurbankacco = occurbankacco;
	}

	public String getOccurbankno() {
		return occurbankno;
	}

	public void setOccurbankno(String occurbankno) {
		this.occurbankno = occurbankno;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public String getShareperbonus() {
		return shareperbonus;
	}

	public void setShareperbonus(String shareperbonus) {
		this.shareperbonus = shareperbonus;
	}

	public String getSharetype() {
		return sharetype;
	}

	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}

	public String getSumperbonus() {
		return sumperbonus;
	}

	public void setSumperbonus(String sumperbonus) {
		this.sumperbonus = sumperbonus;
	}

	public String getTaconfirmserial() {
		return taconfirmserial;
	}

	public void setTaconfirmserial(String taconfirmserial) {
		this.taconfirmserial = taconfirmserial;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	/**
	 * setTradeacco is the last setter fromJson calls, so it only runs when every earlier read
	 * finished without throwing.
	 */
	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}
	
	
}
