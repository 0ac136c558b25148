/*
 * Builds the common form fields that a fund API request starts with, as a fresh mutable list that
 * business methods then extend with their own fields. The public get supplies the fixed values
 * (channel "1" and format "json") and reads the app's versionName from the PackageManager. It then
 * passes everything to the private builder, which adds the pairs in a fixed order.
 */
package com.melrovel.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PublicArgs {
	
	/**
	 * function is the per-endpoint code, e.g. "P003" for login, and is sent as the "function"
	 * pair.
	 */
	public static ArrayList<NameValuePair> get(Context context,String function) {
		
		return get(getMerId(),function, "1",
				getUserType(), getSignMode(), getSignMsg(), getSessionKey(), getTimeStamp(),getVersion(context),
				"json");
	}
    
	/**
	 * When the package lookup fails, the empty starting value is returned.
	 */
	private static String getVersion(Context context){
		String versionname = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			// Only versionName is read, and an unknown package leaves the version as an empty string.
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			versionname = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionname;
	}
	
	private static String getMerId(){
		return "" ;
	}
	
	private static String getUserType(){
		return "";
	}
	
	private static String getSignMode(){
		return "" ;
	}
	
	private static String getSignMsg(){
		return "" ;
	}
	
	private static String getSessionKey(){
		return "" ;
	}
	
	private static String getTimeStamp(){
		return "" ;
	}
	
	private static ArrayList<NameValuePair> get(String merid,
			String function, String channel, String usertype,
			String signmode, String signmsg, String sessionkey,
			String timestamp,String versioin, String format) {
		// A new list is made on each call, so fields appended for one request cannot leak into
		// another. The pairs are added in this order: merid, function, channel, usertype,
		// signmode, signmsg, format.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("merid", merid));
		nameValuePairs.add(new BasicNameValuePair("function", function));
		nameValuePairs.add(new BasicNameValuePair("channel", channel));
		nameValuePairs.add(new BasicNameValuePair("usertype", usertype));
		nameValuePairs.add(new BasicNameValuePair("signmode", signmode));
		nameValuePairs.add(new BasicNameValuePair("signmsg", signmsg));
		nameValuePairs.add(new BasicNameValuePair("format", format));
		return nameValuePairs;
	}
}
