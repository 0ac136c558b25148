/*
 * Parses a response that carries an applyserial and a requestdate, together with the General built
 * from the same object.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class RepayCardReturn {

	String applyserial="";
	String requestdate="";
	General  general = new General();
	
	public RepayCardReturn(){}
	public RepayCardReturn(JSONObject jsonObject){
		fromJson(jsonObject);	
	}
	void fromJson(JSONObject jsonObject){
		if(jsonObject == null || jsonObject.equals("")){
			return;
		}
		try{
			setGeneral(new General(jsonObject));
			// Both keys are read without a has() check: if applyserial is missing, the throw skips
			// requestdate as well, while General, set first, is kept.
			setApplyserial(jsonObject.getString("applyserial"));
			setRequestdate(jsonObject.getString("requestdate"));
		}catch(Exception e){}
		
	}
	public String getApplyserial() {
		return applyserial;
	}
	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}

	public String getRequestdate() {
		return requestdate;
	}
	public void setRequestdate(String requestdate) {
		this.requestdate = requestdate;
	}
	public General getGeneral() {
		return general;
	}
	public void setGeneral(General general) {
		this.general = general;
	}
}
