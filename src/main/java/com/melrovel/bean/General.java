/*
 * Wraps the code and message fields that each JSON response carries, read from a JSONObject, and
 * classifies the code by exact comparison with fixed strings.
 */
package com.melrovel.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回有JSON结构都有的标签类
 *
 */
public class General {
	// 返回码
	public final static String CODE = "code";
	// 错误信息
	public final static String MESSAGE = "message";

	private String code = "";
	private String message = "";

	public General() {
	}

	public General(JSONObject json) {
		this.fromJson(json);
	}

	private void fromJson(JSONObject json) {
		if (json == null) {
			code = "";
			message = "";
			return;
		}
		// getString throws JSONException on a missing key and the catch ignores it, so a missing
		// code stays "" (which isSuccess() counts as success), and a missing message keeps the
		// code already set.
		try {
			setCode(json.getString(CODE));
			setMessage(json.getString(MESSAGE));
		} catch (JSONException e) {

		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return "".equals(code)||"ETS-5BP0000".equals(code);//没有code 或者 ETS-5BP0000都表示成功
	}

	public boolean isDangerous() {
		return "ETS-5BP0010".equals(code);
	}
	
	public boolean isSessionOutTime(){
		return "ETS-5BP9951".equals(code);
	}
	
	public boolean isSizeZero(){
		return "1000".equals(code);
	}

	/**
	 * Unlike the instance method, an empty code is not success here.
	 */
	public static boolean isSuccess(String code){
		return "ETS-5BP0000".equals(code);
	}
	
}
