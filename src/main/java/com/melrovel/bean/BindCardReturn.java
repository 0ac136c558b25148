/*
 * Parses the reply to a card-binding request into the General status plus the bank account, bank
 * serial, default capital account and trade account strings.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class BindCardReturn {
	General general = new General();
	String bankacco = "";//银行帐号
	String bankserial = "";//银行编号
	String capitalmode = "";//默认资金帐号
	String tradeacco = "";//交易账户

	public BindCardReturn() {
		super();
	}

	public BindCardReturn(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	/**
	 * 初始化数据
	 * 
	 * @param jsonObject
	 *            json
	 */
	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		// General is set first and the four strings follow in order. The first missing key throws,
		// the catch ends parsing, and that field and the ones after it stay empty. For example, if
		// capitalmode is absent, tradeacco is also left empty even when it is present.
		try {
			setGeneral(new General(jsonObject));
			setBankacco(jsonObject.getString("bankacco"));
			setBankserial(jsonObject.getString("bankserial"));
			setCapitalmode(jsonObject.getString("capitalmode"));
			setTradeacco(jsonObject.getString("tradeacco"));
		} catch (Exception e) {
		}
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public String getBankacco() {
		return bankacco;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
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

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}
}
