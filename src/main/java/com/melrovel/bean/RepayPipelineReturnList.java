/*
 * Parses a transaction-flow query response into a General, the totalrecords string and a list of
 * RepayPipelineReturn records; each returnlist element is turned back into JSON text and read by
 * Gson.
 */
package com.melrovel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询交易流水 返回结果
 */
public class RepayPipelineReturnList {

	
	/**
	 * Created only inside fromJson, so it stays null after the no-argument constructor.
	 */
	Gson gson;
	General  general = new General();
	String totalrecords="";
	ArrayList<RepayPipelineReturn> list = new ArrayList<RepayPipelineReturn>();

	public RepayPipelineReturnList(){}
	public RepayPipelineReturnList(JSONObject jsonObject){
		fromJson(jsonObject);	
	}
	void fromJson(JSONObject jsonObject){
		if(jsonObject == null || jsonObject.equals("")){
			return;
		}
		try{
			setGeneral(new General(jsonObject));
			// Read before the array and without a has() check: if totalrecords is missing, the
			// throw skips returnlist and the list stays empty. The value is stored as sent, not
			// taken from the list size.
			setTotalrecords(jsonObject.getString("totalrecords"));
			JSONArray ja = jsonObject.getJSONArray("returnlist");
			gson = new Gson();
			for(int i=0;i<ja.length();i++){
				RepayPipelineReturn r = gson.fromJson(ja.getJSONObject(i).toString(), RepayPipelineReturn.class);
				list.add(r);
			}
		}catch(Exception e){}
		
	}
	public General getGeneral() {
		return general;
	}
	public void setGeneral(General general) {
		this.general = general;
	}
	public String getTotalrecords() {
		return totalrecords;
	}
	public void setTotalrecords(String totalrecords) {
		this.totalrecords = totalrecords;
	}
	public ArrayList<RepayPipelineReturn> getList() {
		return list;
	}
	public void setList(ArrayList<RepayPipelineReturn> list) {
		this.list = list;
	}
	
	
}
