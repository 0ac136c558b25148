/*
 * One bank entry of the kind BankSerialList4OpAcco collects, offered to list-choosing views
 * through ListChooseBean. It is filled either by fromJson from a JSONObject or by Gson in that
 * list class.
 */
package com.melrovel.bean;

import com.melrovel.view.ListChooseBean;

import org.json.JSONObject;

public class BankSerial4OpAcco implements ListChooseBean{
	/**
	 * BankSerialList4OpAcco also builds these entries with Gson, which matches JSON keys to field
	 * names. Renaming a field would leave it at "" on that path.
	 */
	String bankname = "";//银行名称
	String bankserial = "";//银行代码
	String capitalmode_prefix = "";//资金帐号前缀
	String capitalmode = "";//资金帐号
	String alias = "";//名称 
	String suprestpwd = "";// 密码标志

	public BankSerial4OpAcco() {
		super();
	}

	public BankSerial4OpAcco(JSONObject jsonObject) {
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
		// No General status is read here. Keys are read in order, and the first missing one stops
		// parsing, leaving that field and the later ones empty.
		try {
			setAlias(jsonObject.getString("alias"));
			setBankname(jsonObject.getString("bankname"));
			setBankserial(jsonObject.getString("bankserial"));
			setCapitalmode(jsonObject.getString("capitalmode"));
			setCapitalmode_prefix(jsonObject.getString("capitalmode_prefix"));
			setSuprestpwd(jsonObject.getString("suprestpwd"));
		} catch (Exception e) {
		}
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankserial() {
		return bankserial;
	}

	public void setBankserial(String bankserial) {
		this.bankserial = bankserial;
	}

	public String getCapitalmode_prefix() {
		return capitalmode_prefix;
	}

	public void setCapitalmode_prefix(String capitalmode_prefix) {
		this.capitalmode_prefix = capitalmode_prefix;
	}

	public String getCapitalmode() {
		return capitalmode;
	}

	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getSuprestpwd() {
		return suprestpwd;
	}

	public void setSuprestpwd(String suprestpwd) {
		this.suprestpwd = suprestpwd;
	}

	/**
	 * List-choosing views get the bank name as this entry's value.
	 */
	@Override
	public String getValue() {
		return bankname;
	}

	/**
	 * Returns null, so a ListChooseBean caller gets null as this entry's key.
	 */
	@Override
	public String getKey() {
		return null;
	}
}
