/*
 * Builds a General header and a list of S048 details from the "returnlist" array of a JSON
 * response, passing each element to S048's own constructor.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class S048List {
	General general = new General();

	ArrayList<S048> list = new ArrayList<S048>();

	public S048List() {
	}

	public S048List(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				setGeneral(new General(jsonObject));

				S048 detail;
				JSONArray ja = jsonObject.getJSONArray("returnlist");
				for (int i = 0; i < ja.length(); i++) {
					// A malformed element still yields an S048 with blank fields, because S048
					// catches its own errors. Only a missing returnlist or a non-object element
					// ends this loop.
					detail = new S048(ja.getJSONObject(i));

					list.add(detail);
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

	public ArrayList<S048> getList() {
		return list;
	}

	public void setList(ArrayList<S048> list) {
		this.list = list;
	}
}
