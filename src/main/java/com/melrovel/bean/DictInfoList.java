/*
 * Builds a General and a version string from a JSON reply, then turns each element of its "items"
 * array into a DictInfo and appends it to list.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictInfoList {
	General general = new General();

	String version = "";

	ArrayList<DictInfo> list = new ArrayList<DictInfo>();

	public DictInfoList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	public DictInfoList() {
		super();
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				setGeneral(new General(jsonObject));
				// Read without a has() check, so a missing "version" throws before the items loop;
				// list then stays empty while general is already set.
				setVersion(jsonObject.getString("version"));
				JSONArray ja = jsonObject.getJSONArray("items");
				for (int i = 0; i < ja.length(); i++) {
					DictInfo d = new DictInfo(ja.getJSONObject(i));
					list.add(d);
				}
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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns the list held by this object, not a copy.
	 */
	public ArrayList<DictInfo> getList() {
		return list;
	}

	public void setList(ArrayList<DictInfo> list) {
		this.list = list;
	}
}
