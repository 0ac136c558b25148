/*
 * Parses the B026 order reply. fromJson reads the status into a General, copies its code and
 * message, then reads each order field the reply contains. A reply that is null or fails to parse
 * leaves the empty defaults.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
 * 银联开户/绑卡下单 (B026) 返回: the order that the ChinaPay plug-in is started with.
 */
public class OpenChinapayAccountsReturn {
	General general = new General();
	String code = "";// 返回码
	String message = "";// 返回信息
	String merId = "";// 商户号
	String merOrderId = "";// 商户订单号
	String merOrderTime = "";// 订单时间
	String charactercode = "";// 特征码
	String sign = "";// 签名

	public OpenChinapayAccountsReturn(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		try {
			setGeneral(new General(jsonObject));
			// code and message are copies taken here, so a later setGeneral does not change them.
			code = general.getCode();
			message = general.getMessage();
			// Each order field is optional. An absent key keeps the empty string instead of
			// throwing, so the fields after it are still read.
			if (jsonObject.has("merId"))
				merId = jsonObject.getString("merId");
			if (jsonObject.has("merOrderId"))
				merOrderId = jsonObject.getString("merOrderId");
			if (jsonObject.has("merOrderTime"))
				merOrderTime = jsonObject.getString("merOrderTime");
			if (jsonObject.has("charactercode"))
				charactercode = jsonObject.getString("charactercode");
			if (jsonObject.has("sign"))
				sign = jsonObject.getString("sign");
		} catch (Exception e) {
		}
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getMerId() {
		return merId;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public String getMerOrderTime() {
		return merOrderTime;
	}

	public String getCharactercode() {
		return charactercode;
	}

	public String getSign() {
		return sign;
	}
}
