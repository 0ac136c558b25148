/*
 * Wraps individual fund API calls. Most methods join Constant.BUSINESS_HOST with an endpoint path
 * and take the common fields from PublicArgs under a function code such as P001 or P003. They then
 * append their own named fields and hand the list to ApiRequset.post. Each method is void, so the
 * JSONObject that post returns, including its error codes, is not passed back. The request runs on
 * the calling thread.
 */
package com.melrovel.business;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Public Business
 */
public class PublicBusiness {

	/**
	 * Builds its form list directly instead of through PublicArgs, so no common fields are sent;
	 * only page, list and size are posted.
	 */
	public static void Example() {

		String url = "";
		
		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("page", "1"));
		args.add(new BasicNameValuePair("list", "brand"));
		args.add(new BasicNameValuePair("size", "999"));

		ApiRequset.post(url, args);
	}

	/**
	 * 读取字典
	 * 
	 * @param context
	 * @param dictName 字典名称
	 */
	public static void readDict(Context context ,String dictName) {
		String url = Constant.BUSINESS_HOST + "/fundapi/restful/system/dict";

		// The dictname field is appended after the common fields, so the form lists the common
		// fields first and then dictname.
		ArrayList<NameValuePair> args = PublicArgs.get(context,"P001");
		// 字典名称
		args.add(new BasicNameValuePair("dictname", dictName));

		ApiRequset.post(url, args);
	}
	
	/**
	 * 登录
	 * 
	 * @param context
	 * @param loginType 登录类型
	 * @param certificateType 证件类型
	 * @param logNumber 登录账号
	 * @param password 登录密码
	 * @param authCode 验证码
	 */
	public static void loginSystem(Context context ,String loginType,String certificateType,String logNumber,String password,String authCode) {
		String url = Constant.BUSINESS_HOST + "/fundapi/restful/integrate/login";
		
		// The five login fields are appended in a fixed order after the common fields and sent
		// through post's UTF-8 form encoding.
		ArrayList<NameValuePair> args = PublicArgs.get(context,"P003");
		// 登录类型
		args.add(new BasicNameValuePair("logtype", loginType));
		// 证件类型
		args.add(new BasicNameValuePair("certificatetype", certificateType));
		// 登录账号
		args.add(new BasicNameValuePair("lognumber", logNumber));
		// 密码
		args.add(new BasicNameValuePair("password", password));
		// 验证码
		args.add(new BasicNameValuePair("authcode", authCode));
		ApiRequset.post(url, args);
	}
	
	/**
	 * 登出
	 * 
	 * @param context
	 */
	public static void logoutSystem(Context context ) {
		String url = Constant.BUSINESS_HOST + "/fundapi/restful/integrate/logout";
		
		// Logout sends only the common fields under function code P004; getSession below does the
		// same with P005.
		ArrayList<NameValuePair> args = PublicArgs.get(context,"P004");
		
		ApiRequset.post(url, args);
	}
	
	/**
	 * 获得当前session
	 * 
	 * @param context
	 */
	public static void getSession(Context context) {
		String url = Constant.BUSINESS_HOST + "/fundapi/restful/system/session";
		
		ArrayList<NameValuePair> args = PublicArgs.get(context,"P005");
		
		ApiRequset.post(url, args);
	}
	
	/**
	 * 风险匹配校验
	 * 
	 * @param context
	 * @param fundcode 基金代码
	 * @param sharetype 基金份额
	 * @param businflag 交易业务代码
	 * @param applysum 交易金额
	 * @param applyshare 交易份额
	 */
	public static void riskAssessment(Context context ,String fundcode,String sharetype,String businflag,String applysum,String applyshare) {
		String url = Constant.BUSINESS_HOST + "/fundapi/restful/system/riskmatch";
		
		// The fund code, share type, business flag, amount and share values are passed as strings
		// and sent unchanged; nothing here parses or checks them.
		ArrayList<NameValuePair> args = PublicArgs.get(context,"P006");
		// 基金代码
		args.add(new BasicNameValuePair("fundcode", fundcode));
		// 基金份额
		args.add(new BasicNameValuePair("sharetype", sharetype));
		// 交易业务代码
		args.add(new BasicNameValuePair("businflag", businflag));
		// 交易金额
		args.add(new BasicNameValuePair("applysum", applysum));
		// 交易份额
		args.add(new BasicNameValuePair("applyshare", applyshare));
		ApiRequset.post(url, args);
	}
	
	/**
	 * 交易登录
	 */
	public static void tradeLogin(Context context,String password) {
		String url = Constant.BUSINESS_HOST + "/fundapi/restful/system/riskmatch";
		
		// Function code P007 marks this request; the single password field is appended after the
		// common fields.
		ArrayList<NameValuePair> args = PublicArgs.get(context,"P007");
		// 登录密码
		args.add(new BasicNameValuePair("password", password));
		
		ApiRequset.post(url, args);
	}
}
