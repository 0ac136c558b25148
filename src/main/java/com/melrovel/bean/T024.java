/*
 * Reads a General header, an order number and an acceptance date from one JSON response. Both
 * strings default to "" when the object is null or a key is absent.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class T024 {
	General general = new General();

	String applyserial = "";// 订单号
	String requestdate = "";// 受理日期

	public T024() {
	}

	public T024(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				setGeneral(new General(jsonObject));

				// The keys are read in turn. A missing applyserial also leaves requestdate unread,
				// because the catch ends the whole parse.
				setApplyserial(jsonObject.getString("applyserial"));
				setRequestdate(jsonObject.getString("requestdate"));
			} catch (Exception e) {
			}
		}
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public String getApplyserial() {
		return applyserial;
	}

	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}

	public String getRequestdate() {
		return requestdate;
	}

	public void setRequestdate(String requestdate) {
		this.requestdate = requestdate;
	}
}
