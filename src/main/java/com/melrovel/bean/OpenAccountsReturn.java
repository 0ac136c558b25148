/*
 * Holds the result of an open-account call, parsed from a JSONObject into a General built from the
 * same object plus the custno, tradeacco and fundacco strings. The JSON constructor runs fromJson
 * once; the no-argument constructor leaves every field at its default.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
 * 开户--返回结果
 */
public class OpenAccountsReturn {
	General  general = new General();
	String custno="";
	String tradeacco="";
	String fundacco="";
	
	public OpenAccountsReturn(){}
	public OpenAccountsReturn(JSONObject jsonObject){
		fromJson(jsonObject);	
	}
	/**
	 * Null input returns at once and keeps the defaults. General is set first, so if a later step
	 * throws, the catch keeps it and any account fields already read; a key that is absent keeps
	 * "".
	 */
	void fromJson(JSONObject jsonObject){
		if(jsonObject == null || jsonObject.equals("")){
			return;
		}
		try{
			setGeneral(new General(jsonObject));
			if(jsonObject.has("custno")){
				setCustno(jsonObject.getString("custno"));
			}
			if(jsonObject.has("tradeacco")){
				setTradeacco(jsonObject.getString("tradeacco"));
			}
			if(jsonObject.has("fundacco")){
				setFundacco(jsonObject.getString("fundacco"));
			}
		}catch(Exception e){}
		
	}
	public General getGeneral() {
		return general;
	}
	public void setGeneral(General general) {
		this.general = general;
	}
	public String getCustno() {
		return custno;
	}
	public void setCustno(String custno) {
		this.custno = custno;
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
	
}
