package com.melrovel.business;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账户信息查询
 */
public class AccountBusiness {
	
	/**
	 * 获得对应账号可操作的银行卡列表
	 * 
	 * @param context
	 * @param busitype 交易类型
	 * @param tradeacco 交易账号
	 */
	public static void getBrankList(Context context,String busitype ,String tradeacco) {
		String url = Constant.BUSINESS_HOST + "/fundapi/restful/account/querybank";								//(QUERY) 获得对应账号可操作的银行卡列表
		String url_02 = Constant.BUSINESS_HOST + "/fundapi/restful/account/account";							//(QUERY) 获取对应账号的账户信息			
		String url_03 = Constant.BUSINESS_HOST + "/fundapi/restful/account/bankinfo";							//(QUERY) 获得该用户持有的银行账户列表
		
		//PublicArgs公共参数
		ArrayList<NameValuePair> args = PublicArgs.get(context,"C001");
		
		//业务参数
		args.add(new BasicNameValuePair("busitype", busitype));	
		// PublicArgs.get returns a new list on each call, so these business fields follow the
		// common ones and never end up in another request's arguments.
		args.add(new BasicNameValuePair("tradeacco", tradeacco));	
		
		//请求
		ApiRequset.post(url, args);
		
	}
}
