/*
 * Holds the bank-side dates and serial numbers returned by one server call, together with the
 * common General status, parsed from a JSONObject.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class B037 {
	String banknetdate = "";//银行网络日期
	String otherserial = "";//银行系统流水号
	String accoreqdate = "";//银行设置本地日期
	String accoreqserial = "";//银行设置本地流水号
	General general = new General();

	public B037() {
		super();
	}

	/**
	 * Parses at construction; a null object leaves every field at its empty default.
	 */
	public B037(JSONObject jsonObject) {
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
		// Fields are set in order with getString, which throws on a missing key, and the catch
		// then stops parsing so later fields keep their empty defaults. For example, if
		// otherserial is absent, accoreqdate and accoreqserial stay empty while banknetdate is
		// filled.
		try {
			setGeneral(new General(jsonObject));
			setBanknetdate(jsonObject.getString("banknetdate"));
			setOtherserial(jsonObject.getString("otherserial"));
			setAccoreqdate(jsonObject.getString("accoreqdate"));
			setAccoreqserial(jsonObject.getString("accoreqserial"));
		} catch (Exception e) {
		}

	}

	public String getBanknetdate() {
		return banknetdate;
	}

	public void setBanknetdate(String banknetdate) {
		this.banknetdate = banknetdate;
	}

	public String getOtherserial() {
		return otherserial;
	}

	public void setOtherserial(String otherserial) {
		this.otherserial = otherserial;
	}

	public String getAccoreqdate() {
		return accoreqdate;
	}

	public void setAccoreqdate(String accoreqdate) {
		this.accoreqdate = accoreqdate;
	}

	public String getAccoreqserial() {
		return accoreqserial;
	}

	public void setAccoreqserial(String accoreqserial) {
		this.accoreqserial = accoreqserial;
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}
}
