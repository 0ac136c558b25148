/*
 * Parses a reply into the General status and a list of BankSerial4OpAcco entries taken from its
 * cardlist array.
 */
package com.melrovel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankSerialList4OpAcco {
	Gson g;
	General general = new General();
	ArrayList<BankSerial4OpAcco> list = new ArrayList<BankSerial4OpAcco>();// 列表

	public BankSerialList4OpAcco() {
		super();
	}

	public BankSerialList4OpAcco(JSONObject jsonObject) {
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
		try {
			g =  new Gson();
			setGeneral(new General(jsonObject));
			JSONArray ja = jsonObject.getJSONArray("cardlist");
			for (int i = 0; i < ja.length(); i++) { 
				// Each element is turned back into a JSON string and mapped by Gson, which matches
				// keys to BankSerial4OpAcco field names and leaves unmatched fields at their
				// initial values. A mapping error ends the loop through the catch, and earlier
				// entries are kept.
				BankSerial4OpAcco c = g.fromJson(ja.getJSONObject(i).toString(), BankSerial4OpAcco.class);
				list.add(c);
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

	public ArrayList<BankSerial4OpAcco> getList() {
		return list;
	}

	public void setList(ArrayList<BankSerial4OpAcco> list) {
		this.list = list;
	}
}
