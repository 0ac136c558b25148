/*
 * Holds a response carrying xyh and applyserial alongside the shared General code and message,
 * filled from a JSONObject by the constructor.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
 * I006基金转换接受参数类
 * 
 * 
 */
public class I006{
	/**
	 * Null input leaves this default, whose empty code makes isSuccess() true.
	 */
	General general=new General();
	String xyh="";
	/**协议号
	 * @return the xyh
	 */
	public String getXyh() {
		return xyh;
	}
	/**
	 * @param xyh the xyh to set
	 */
	public void setXyh(String xyh) {
		this.xyh = xyh;
	}
	String applyserial="";
	
	
	
	public I006(){
	}
	
	public I006(JSONObject json) {
		this.fromJson(json);
	}

	void fromJson(JSONObject json) {
		if (json == null || json.equals(""))
			return;
		// The first missing key aborts the rest, so an absent xyh also leaves applyserial as "".
		try {
			this.setGeneral(new General(json));
			this.setXyh(json.getString("xyh"));
			this.setApplyserial(json.getString("applyserial"));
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

	public String getApplyserial() {
		return applyserial;
	}

	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}

}
