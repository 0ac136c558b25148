/*
 * Holds one transaction detail read from a JSON object: amount, extra info and serial number, all
 * as strings defaulting to "". It carries no General header of its own.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class S048 {
	// 交易金额
	String txnamt = "";
	// 交易附加信息
	String addntxninf = "";
	// 交易序列号
	String origssn = "";

	public S048() {
	}

	public S048(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				// Keys are read in this order. If txnamt is missing, the throw skips the other
				// two, so one missing key blanks every field after it.
				setTxnamt(jsonObject.getString("txnamt"));
				setAddntxninf(jsonObject.getString("addntxninf"));
				setOrigssn(jsonObject.getString("origssn"));
			} catch (Exception e) {
			}
		}
	}

	public String getTxnamt() {
		return txnamt;
	}

	public void setTxnamt(String txnamt) {
		this.txnamt = txnamt;
	}

	public String getAddntxninf() {
		return addntxninf;
	}

	public void setAddntxninf(String addntxninf) {
		this.addntxninf = addntxninf;
	}

	public String getOrigssn() {
		return origssn;
	}

	public void setOrigssn(String origssn) {
		this.origssn = origssn;
	}
}
