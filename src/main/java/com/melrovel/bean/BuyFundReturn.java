/*
 * Parses a JSON reply into a buy-fund result made of three optional strings, a General built from
 * the same top-level object, and a list of key/value Form entries read from the "form" array. Both
 * constructors delegate to fromJson, which fills the fields in order inside one try, so a failure
 * leaves earlier fields set and later ones at their defaults.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyFundReturn {
	String applyserial = "";
	
	String bankurl = "";
	
	String capitalmode = "";
	
	ArrayList<Form> forms = new ArrayList<Form>();
	
	General general = new General();
	
	public BuyFundReturn() {
		super();
	}
	
	public BuyFundReturn(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}
	
	/**
	 * The three strings are read only when present. "form" is read without a check after General
	 * is set, so a reply without it throws, the exception is caught, and forms stays empty while
	 * the strings and General stay filled. Entries are appended, so a second call would add
	 * duplicates.
	 */
	void fromJson(JSONObject jsonObject){
		if(jsonObject != null && !jsonObject.equals("")){
			try {
				if(jsonObject.has("applyserial")){
					setApplyserial(jsonObject.getString("applyserial"));
				}
				if(jsonObject.has("bankurl")){
					setBankurl(jsonObject.getString("bankurl"));
				}
				if(jsonObject.has("capitalmode")){
					setCapitalmode(jsonObject.getString("capitalmode"));
				}
				setGeneral(new General(jsonObject));
				JSONArray ja = jsonObject.getJSONArray("form");
				for(int i = 0 ;i < ja.length() ;i++){
					Form f = new Form(ja.getJSONObject(i)); 
					forms.add(f);
				}
				
			} catch (Exception e) {
			}
		}
	}



	public String getApplyserial() {
		return applyserial;
	}

	public void setApplyserial(String applyserial) {
		this.applyserial = applyserial;
	}

	public String getBankurl() {
		return bankurl;
	}

	public void setBankurl(String bankurl) {
		this.bankurl = bankurl;
	}

	public String getCapitalmode() {
		return capitalmode;
	}

	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}

	public ArrayList<Form> getForms() {
		return forms;
	}

	public void setForms(ArrayList<Form> forms) {
		this.forms = forms;
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	/**
	 * Non-static inner class, so each Form is tied to an enclosing BuyFundReturn. Key is read
	 * before value, so a missing "value" still leaves key set.
	 */
	class Form {
		String key = "";
		
		String value = "";
				
		
		public Form() {
			super();
		}
		
		public Form(JSONObject jsonObject) {
			super();
			fromJson(jsonObject);
		}
		
		void fromJson(JSONObject jsonObject){
			if(jsonObject != null && !jsonObject.equals("")){
				try {
					setKey(jsonObject.getString("key"));
					setValue(jsonObject.getString("value"));
				} catch (Exception e) {
				}
			}
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
