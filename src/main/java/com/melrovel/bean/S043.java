/*
 * Holds a General header and two date strings from a JSON response. Both strings default to "" and
 * keep that value if the object is null or parsing fails.
 */
package com.melrovel.bean;

import org.json.JSONObject;

public class S043 {
	General general = new General();

	String redeiptdate = "";
	String requestdate = "";

	public S043() {
	}

	public S043(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				setGeneral(new General(jsonObject));

				// getString throws when a key is absent. The catch then leaves both dates at "",
				// but the General set just above is kept.
				setRedeiptdate(jsonObject.getString("redeiptdate"));
				setRequestdate(jsonObject.getString("requestdate"));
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

	public String getRedeiptdate() {
		return redeiptdate;
	}

	public void setRedeiptdate(String redeiptdate) {
		this.redeiptdate = redeiptdate;
	}

	public String getRequestdate() {
		return requestdate;
	}

	public void setRequestdate(String requestdate) {
		this.requestdate = requestdate;
	}
}
