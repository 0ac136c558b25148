/*
 * Parses a risk assessment result into the General built from the same object plus questionpoint
 * and riskability, both kept as text.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
 * 风险评估--返回结果
 */
public class RiskReturn {

	
	General  general = new General();
	String questionpoint ="";
	String riskability ="";
	
	public RiskReturn(){}
	public RiskReturn(JSONObject jsonObject){
		fromJson(jsonObject);	
	}
	
	/**
	 * Null input returns at once and keeps all the defaults.
	 */
	void fromJson(JSONObject jsonObject){
		if(jsonObject == null || jsonObject.equals("")){
			return;
		}
		try{
			setGeneral(new General(jsonObject));
			// Both keys are optional: a missing one keeps "" and does not stop the other from
			// being read.
			if(jsonObject.has("questionpoint")){
				setQuestionpoint(jsonObject.getString("questionpoint"));
			}
			if(jsonObject.has("riskability")){
				setRiskability(jsonObject.getString("riskability"));
			}
		}catch(Exception e){}
		
	}
	public General getGeneral() {
		return general;
	}
	public void setGeneral(General general) {
		this.general = general;
	}
	public String getQuestionpoint() {
		return questionpoint;
	}
	public void setQuestionpoint(String questionpoint) {
		this.questionpoint = questionpoint;
	}
	public String getRiskability() {
		return riskability;
	}
	public void setRiskability(String riskability) {
		this.riskability = riskability;
	}
	
}
