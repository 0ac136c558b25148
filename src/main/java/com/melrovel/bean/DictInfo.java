package com.melrovel.bean;

import org.json.JSONObject;

/**
 * 一条数据字典项 (HH04), an entry of DictInfoList.
 */
public class DictInfo {
	String key = "";// 字典键
	String value = "";// 字典值

	public DictInfo(JSONObject jsonObject) {
		super();
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		key = jsonObject.optString("key");
		value = jsonObject.optString("value");
	}
}
