/*
 * Parses a server reply into the General status and a list of BankSerial entries from the items
 * array.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankSerialList {
	General general = new General();
	ArrayList<BankSerial> list = new ArrayList<BankSerial>();// 列表
	/**
	 * fromJson does not read version; it changes only through setVersion.
	 */
	String version = "";//版本号

	public BankSerialList() {
		super();
	}

	public BankSerialList(JSONObject jsonObject) {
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
		// Entries are added one by one, so an exception part way through keeps the ones already
		// parsed. For an items array of 5 whose third element is not an object, the list ends with
		// 2 entries.
		try {
			setGeneral(new General(jsonObject));
			JSONArray ja = jsonObject.getJSONArray("items");
			for (int i = 0; i < ja.length(); i++) {
				BankSerial b = new BankSerial(ja.getJSONObject(i));
				list.add(b);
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

	public ArrayList<BankSerial> getList() {
		return list;
	}

	public void setList(ArrayList<BankSerial> list) {
		this.list = list;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
