/*
 * Carries the applyserial order number from a JSON response together with the General header read
 * from the same object.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class SaleFundReturn {
	// 订单号
	String applyserial = "";

	General general = new General();

	public SaleFundReturn() {
	}

	public SaleFundReturn(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				setGeneral(new General(jsonObject));
				// General is set before this read, so a missing applyserial still leaves the
				// header filled and the order number at "".
				setApplyserial(jsonObject.getString("applyserial"));
			} catch (Exception e) {
			}
		}
	}

	public String getApplyserial() {
		return applyserial;
	}

	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}
}
