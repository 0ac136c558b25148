package com.melrovel.bean;

import com.melrovel.view.ListChooseBean;

import org.json.JSONObject;

/**
 * 一家可添加还款卡的银行 (HH03). Shown in a chooser by name; its code is sent as B028's
 * paymentbankno.
 */
public class BankSerial implements ListChooseBean {
	String bankserial = "";// 银行代码
	String bankname = "";// 银行名称

	public BankSerial(JSONObject jsonObject) {
		super();
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		try {
			bankserial = jsonObject.getString("bankserial");
			bankname = jsonObject.getString("bankname");
		} catch (Exception e) {
		}
	}

	@Override
	public String getValue() {
		return bankname;
	}

	@Override
	public String getKey() {
		return bankserial;
	}
}
