/*
 * Parses a bank authentication reply into the General status plus account, branch, payment
 * gateway, encoding and serial strings from a JSONObject. Each value is read with getString in a
 * fixed order inside one try block, so the first missing key stops parsing and leaves the
 * remaining fields empty. The list field is set only through setList.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankAuthenticationList {
	General general = new General();//
	String capitalmode = "";//资金账号
	String branchbank = "";//开户分行
	String bankacconame = "";//开户名称
	String accoreqserial = "";//申请流水号
	String bankurl = "";//支付网关
	String encoding = "";//编码方式
	String orderid = "";//银行流水号
	ArrayList<BankAuthentication> list = new ArrayList<BankAuthentication>();// 列表
	
	public BankAuthenticationList() {
		super();
	}

	public BankAuthenticationList(JSONObject jsonObject) {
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
		// General is parsed first, so its status is kept even if a later key is missing. For
		// example, a reply without bankurl keeps accoreqserial and bankacconame but leaves
		// bankurl, branchbank, capitalmode, encoding and orderid empty.
		try {
			setGeneral(new General(jsonObject));
			setAccoreqserial(jsonObject.getString("accoreqserial"));
			setBankacconame(jsonObject.getString("bankacconame"));
			setBankurl(jsonObject.getString("bankurl"));
			setBranchbank(jsonObject.getString("branchbank"));
			setCapitalmode(jsonObject.getString("capitalmode"));
			setEncoding(jsonObject.getString("encoding"));
			setOrderid(jsonObject.getString("orderid"));
			// getJSONArray throws when respparams is absent or not an array. The catch swallows
			// that too, after all the strings have already been set.
			JSONArray ja = jsonObject.getJSONArray("respparams");
			for (int i = 0; i < ja.length(); i++) {
				
			}
		} catch (Exception e) {
		}
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public String getCapitalmode() {
		return capitalmode;
	}

	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}

	public String getBranchbank() {
		return branchbank;
	}

	public void setBranchbank(String branchbank) {
		this.branchbank = branchbank;
	}

	public String getBankacconame() {
		return bankacconame;
	}

	public void setBankacconame(String bankacconame) {
		this.bankacconame = bankacconame;
	}

	public String getAccoreqserial() {
		return accoreqserial;
	}

	public void setAccoreqserial(String accoreqserial) {
		this.accoreqserial = accoreqserial;
	}

	public String getBankurl() {
		return bankurl;
	}

	public void setBankurl(String bankurl) {
		this.bankurl = bankurl;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public ArrayList<BankAuthentication> getList() {
		return list;
	}

	public void setList(ArrayList<BankAuthentication> list) {
		this.list = list;
	}
	
	
	
}
