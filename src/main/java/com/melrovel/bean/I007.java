/*
 * Holds a response carrying applyserial alongside the shared General code and message, parsed from
 * a JSONObject.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class I007{
	String applyserial="";
	General general=new General();
	public I007(){
	}
	
	public I007(JSONObject json) {
		this.fromJson(json);
	}

	void fromJson(JSONObject json) {
		if (json == null || json.equals(""))
			return;
		// General is set before applyserial is read, so a missing applyserial still leaves the
		// parsed code and message available.
		try {
			this.setGeneral(new General(json));
			this.setApplyserial(json.getString("applyserial"));
		} catch (Exception e) {
			return;
		}
	}

	public String getApplyserial() {
		return applyserial;
	}

	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

}
