/*
 * Turns a JSON reply into a General built from the whole object plus one FundFromATBF per element
 * of the "items" array, appended to list in array order.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundFromATBFList {
	General general = new General();

	ArrayList<FundFromATBF> list = new ArrayList<FundFromATBF>();

	public FundFromATBFList() {
		super();
	}
	
	public FundFromATBFList(JSONObject jsonObject) {
		super();
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				setGeneral(new General(jsonObject));
				// Read without a check, so a missing "items" array throws, the exception is
				// caught, and list stays empty with general already set. Repeated fromJson calls
				// would append duplicates.
				JSONArray ja = jsonObject.getJSONArray("items");
				for (int i = 0; i < ja.length(); i++) {
					FundFromATBF f = new FundFromATBF(ja.getJSONObject(i));
					list.add(f);
				}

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

	public ArrayList<FundFromATBF> getList() {
		return list;
	}

	public void setList(ArrayList<FundFromATBF> list) {
		this.list = list;
	}
}
