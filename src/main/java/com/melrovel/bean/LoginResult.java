/*
 * Holds a login response: the shared General code and message plus a session key read from the
 * lowercase sessionkey field.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
 * 基金登陆返回参数类
 * 
 * 
 */
public class LoginResult {
	General general=new General();
	String sessionKey="";

	
	
	public LoginResult(){
	}
	
	public LoginResult(JSONObject json) {
		this.fromJson(json);
	}

	void fromJson(JSONObject json) {
		if (json == null || json.equals(""))
			return;
		try {
			this.setGeneral(new General(json));
			// If sessionkey is absent the exception is swallowed and sessionKey stays "", while
			// general already holds the parsed code.
			this.setSessionKey(json.getString("sessionkey"));
		} catch (Exception e) {
			return;
		}
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

}
