/*
 * Parses the reply to a bank verification-code request into the General status, the bank session
 * id and the application serial.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class BankSendVerificationCode {
	General general = new General();
	String banksessionid = "";//银行交易流水号
	String accoreqserial = "";//申请流水号

	public BankSendVerificationCode() {
		super();
	}

	public BankSendVerificationCode(JSONObject jsonObject) {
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
		// Keys are read in order, so a missing banksessionid throws before accoreqserial is read
		// and both stay empty. The exception is swallowed, and the caller sees only the default
		// values.
		try {
			setGeneral(new General(jsonObject));
			setBanksessionid(jsonObject.getString("banksessionid"));
			setAccoreqserial(jsonObject.getString("accoreqserial"));
		} catch (Exception e) {
		}
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public String getBanksessionid() {
		return banksessionid;
	}

	public void setBanksessionid(String banksessionid) {
		this.banksessionid = banksessionid;
	}

	public String getAccoreqserial() {
		return accoreqserial;
	}

	public void setAccoreqserial(String accoreqserial) {
		this.accoreqserial = accoreqserial;
	}
}
