/*
 * Parses a reply into the General status and the bank's returned verification packet string.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class BankVerificationCode {
	General general = new General();
	String bankreturnpacket = "";//银行返回的验证码报文

	public BankVerificationCode() {
		super();
	}

	public BankVerificationCode(JSONObject jsonObject) {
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
		// A missing bankreturnpacket key makes getString throw. The catch hides it and the field
		// stays empty, while General is already set.
		try {
			setGeneral(new General(jsonObject));
			setBankreturnpacket(jsonObject.getString("bankreturnpacket"));
		} catch (Exception e) {
		}
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public String getBankreturnpacket() {
		return bankreturnpacket;
	}

	public void setBankreturnpacket(String bankreturnpacket) {
		this.bankreturnpacket = bankreturnpacket;
	}
}
