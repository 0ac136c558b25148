/*
 * Turns a JSON response into a General header plus S003 records taken from its "returnlist" array,
 * with Gson mapping each element onto S003's fields. Errors are swallowed, so a bad response gives
 * a partly filled or empty object instead of an exception.
 */
package com.melrovel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class S003List {
	General general = new General();
	ArrayList<S003> list = new ArrayList<S003>();

	/**
	 * Set only inside fromJson, so it stays null on the no-argument path.
	 */
	Gson gson;

	public S003List() {
	}

	public S003List(JSONObject jsonObject) {
		fromJson(jsonObject);
	}

	void fromJson(JSONObject jsonObject) {
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				setGeneral(new General(jsonObject));
				gson = new Gson();
				JSONArray ja = jsonObject.getJSONArray("returnlist");

				S003 record;
				// Records are appended, so a second fromJson call adds to the list. An element
				// that fails to map ends the loop, and the records added before it are kept.
				for (int i = 0; i < ja.length(); i++) {
					record = gson.fromJson(ja.getJSONObject(i).toString(),
							S003.class);
					list.add(record);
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

	public ArrayList<S003> getList() {
		return list;
	}

	public void setList(ArrayList<S003> list) {
		this.list = list;
	}
}
