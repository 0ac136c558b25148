/*
 * Parses the result of a cancel-order call into the General built from the same object and its
 * applyserial.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
 * 撤单--返回结果
 */
public class RevocationReturn {

	String applyserial="";
	General  general = new General();
	
	public RevocationReturn(){}
	public RevocationReturn(JSONObject jsonObject){
		fromJson(jsonObject);	
	}
	void fromJson(JSONObject jsonObject){
		if(jsonObject == null || jsonObject.equals("")){
			return;
		}
		try{
			setGeneral(new General(jsonObject));
			// Read without a has() check; if the key is missing, applyserial stays "" while
			// General, set first, is kept.
			setApplyserial(jsonObject.getString("applyserial"));
		}catch(Exception e){}
		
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
