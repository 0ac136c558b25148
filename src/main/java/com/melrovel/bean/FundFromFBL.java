/*
 * Holds one account entry from a JSON reply: trade account, bank name and account, a capicalmode
 * string, and a list of key/value DetailCapitalMode entries from the "detailcapitalmode" array. As
 * a ListChooseBean it supplies display text through getValue. FundFromFBLList builds one of these
 * per element of its "items" array.
 */
package com.melrovel.bean;

import com.melrovel.utils.StringUtil;
import com.melrovel.view.ListChooseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundFromFBL implements ListChooseBean {
	String tradeacco = "";

	String bankname = "";

	String bankacco = "";

	String capicalmode = "";

	ArrayList<DetailCapitalMode> detailCapitalModes = new ArrayList<DetailCapitalMode>();

	public FundFromFBL() {
		super();
	}

	public FundFromFBL(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				if (jsonObject.has("tradeacco")) {
					setTradeacco(jsonObject.getString("tradeacco"));
				}
				if (jsonObject.has("bankname")) {
					setBankname(jsonObject.getString("bankname"));
				}
				if (jsonObject.has("bankacco")) {
					setBankacco(jsonObject.getString("bankacco"));
				}
				if (jsonObject.has("capicalmode")) {
					setCapicalmode(jsonObject.getString("capicalmode"));
				}
				// The strings above are guarded by has(), but this array read is not. An entry
				// without "detailcapitalmode" throws here, the exception is caught, and the entry
				// keeps its strings with an empty detail list.
				JSONArray ja = jsonObject.getJSONArray("detailcapitalmode");
				for (int i = 0; i < ja.length(); i++) {
					DetailCapitalMode d = new DetailCapitalMode(
							ja.getJSONObject(i));
					detailCapitalModes.add(d);
				}
			} catch (Exception e) {
			}
		}
	}

	public ArrayList<DetailCapitalMode> getDetailCapitalModes() {
		return detailCapitalModes;
	}

	public void setDetailCapitalModes(
			ArrayList<DetailCapitalMode> detailCapitalModes) {
		this.detailCapitalModes = detailCapitalModes;
	}

	public String getTradeacco() {
		return tradeacco;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankacco() {
		return bankacco;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}

	public String getCapicalmode() {
		return capicalmode;
	}

	public void setCapicalmode(String capicalmode) {
		this.capicalmode = capicalmode;
	}

	/**
	 * Joins bankname, two spaces and whatever StringUtil.getLast4 returns for bankacco.
	 */
	@Override
	public String getValue() {
		return bankname + "  "+ StringUtil.getLast4(bankacco);
	}

	@Override
	public String getKey() {
		return null;
	}

	/**
	 * Non-static inner class bound to its FundFromFBL. Key is read before value without has()
	 * checks, so a missing "value" leaves only key set and a missing "key" leaves both empty.
	 */
	class DetailCapitalMode {
		String key = "";

		String value = "";

		public DetailCapitalMode() {
			super();
		}

		public DetailCapitalMode(JSONObject jsonObject) {
			super();
			fromJson(jsonObject);
		}

		void fromJson(JSONObject jsonObject) {
			if (jsonObject != null && !jsonObject.equals("")) {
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
