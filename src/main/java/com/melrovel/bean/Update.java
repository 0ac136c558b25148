/*
 * Parses an app update-check response into a General header plus four strings taken from its
 * nested data object. Only a JSON constructor exists. fromJson sets General from the whole object
 * first, then reads app_type, version, upmessage and app_url in that order, and any failure leaves
 * the strings not yet read as empty.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
  * 是否是最新版本
  */
public class Update {
	
	General general = new General();
	
	/**
	 *app类型
	 */
	String app_type = "";
	
	/**
	 * 版本号
	 */
	String version = "";
	
	/**
	 *版本信息
	 */
	String upmessage = "";
	
	/**
	 * 升级路径
	 */
	String app_url = "";
	
	public Update(JSONObject jsonObject){
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject){
		if (jsonObject == null || jsonObject.equals("")) {
			return;
		}
		try {
			setGeneral(new General(jsonObject));
			
			// If data is missing or is not an object, General is already set but all four strings
			// stay "".
			JSONObject dataObject = jsonObject.getJSONObject("data");
			setApp_type(dataObject.getString("app_type"));
			setVersion(dataObject.getString("version"));
			setUpmessage(dataObject.getString("upmessage"));
			setApp_url(dataObject.getString("app_url"));

		} catch (Exception e) {
		}
	}
	
	
	public General getGeneral() {
		return general;
	}


	public void setGeneral(General general) {
		this.general = general;
	}


	public String getApp_type() {
		return app_type;
	}


	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}


	public String getVersion() {
		return version;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public String getUpmessage() {
		return upmessage;
	}


	public void setUpmessage(String upmessage) {
		this.upmessage = upmessage;
	}


	public String getApp_url() {
		return app_url;
	}


	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}


}
