/*
 * Static helpers for form input: blank checks, format checks for email, mobile number and money
 * amounts, and rewriting of number strings by cutting or padding decimals, stripping leading zeros
 * or masking digits. Decimals are cut, never rounded.
 */
package com.melrovel.utils;

import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	//判断某个TextView中的字符串是否为空
	public static boolean isEmpty(TextView et){
		if(et == null)
			return true;
		return isEmpty(et.getText().toString());
	}
	
	//判断字符串是否为空
	public static boolean isEmpty(String str){
		if(str==null)
			return true;
		boolean b = false;
		// Only the space character is removed, so a string of spaces counts as empty but one
		// holding a tab does not.
		if(str.contains(" ") && str.replace(" ", "").length()==0){
			b = true;
		}
		return str.length()==0 || str.equals("") || b ? true:false;
	}
	
	//判断字符串是否null或者空白
	public static boolean isEmptyOrNull(String str){
		if(str == null){
			return true;
		}else{
			return isEmpty(str);
		}
	}
	
	//利用正则表达式判断字符串是否是邮箱地址的格式
	public static boolean isEmail(String str){  
	    String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
	    Pattern p = Pattern.compile(strPattern);
	    Matcher m = p.matcher(str);
	    return m.matches();
	} 
	
	public static boolean isMobile(String str) {
		Pattern p = Pattern.compile("^[1][3458][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	//判断一个字符串是不是金额数字的形式
		public static boolean isMoneyNum(String str){
			// The text must parse as a double, and at most two digits may follow the dot: "12.34"
			// gives 5-2=3 and passes, while "12.345" gives 6-2=4 and fails.
			try{
				Double.valueOf(str); 
			}catch(Exception e){
				return false;
			}
			if(str.indexOf(".") >= 0){
				if(str.length()-str.indexOf(".") > 3 ){
					return false;
				}else{
					return true;
				}
			}
			return true;
		}
		
		//将一个金额数字转化为大写字符串
		public static String toUpperMoney(String str){
			return MoneyUtil.toChinese(str);
		}
		
		//String类型的数字变为带*的字符串
		public static String getAsteriskString(String str){
			if(str != null){
				// Keeps the first and last four characters and puts one asterisk per hidden
				// character, so "1234567890" becomes "1234**7890"; null or eight characters or
				// fewer come back unchanged.
				if(str.length() > 8){
					String str2 = str.substring(0, 4);
					for(int i=0;i<str.length()-8;i++){
						str2 = str2+"*";
					}
					String str3 = str.substring(str.length()-4,str.length());
					str2 = str2+str3;
					return str2;
				}else{
					return str;
				}
			}else{
				return str;
			}
		}
		
		//返回一个字符串的后4位
		public static String getLast4(String str){
			if(str != null){
				if(str.length() >= 4){
					return str.substring(str.length()-4, str.length());
				}else{
					return str;
				}
			}else{
				return str;
			}
		}
		
		//返回两位小数点的字符串形式，用于输入框中，处理超过两位小数的输入，但是没有判断不超过小数点的情况，这个需要在输入之前判断
		public static String getDouble2(String str){
			if(!isEmpty(str)){
				if(str.indexOf('.')>=0){ //输入含有小数点
					// Cuts after two decimals: in "3.14159" the dot is at 1 and 7-1=6 > 3, giving
					// "3.14".
					if((str.length()-str.indexOf('.'))>3){ //小数位超过2位
						return str.substring(0, str.indexOf('.')+3);
					}else{
						return str;
					}
				}else{
					return str;
				}
			}else{
				return str;
			}
		}
		
		//去除第一位为0的处理
		public static String getDoubleStr(String str){
			if(!isEmpty(str)){
				// Strips leading zeros but keeps a lone "0" and the zero of "0.x": "007.5" gives
				// "7.5", "00.5" gives "0.5" and "000" gives "0".
				while(str.startsWith("0") && !str.startsWith("0.") && !"0".equals(str) ){
			        str = str.substring(1,str.length());
			    } 
		    	if(str.startsWith(".")){
		    		str = "0"+str;
		    	}
			}
			return str;
		}
		
		//判断数字是不是等于0
		public static boolean numIs0(String str){
			// Throws NumberFormatException for text that is not a number; "0.00" counts as zero.
			if(Double.parseDouble(str) == 0d){
				return true;
			}else{
				return false;
			}
		}
		
		//给一个整数型的字符串末尾append一个00
		public static String append00(String str){
			// Pads or cuts to two decimals: "12" becomes "12.00", ".5" becomes "0.50" and "1.2345"
			// becomes "1.23".
			if(!str.contains(".")){
				str += ".00";
			}else{
				if(str.contains(".")){
					//如果是用点开头，手动把0补上
					if(str.startsWith(".")){
						str = "0"+str;
					}
					int len = str.length();
					if(str.indexOf(".") == len-2){
						str += "0";
					}else if(str.indexOf(".") == len-3){
						
					}else if(str.indexOf(".") < len-3){
						str = str.substring(0,str.indexOf(".")+3);
					}
					//如果有点的话，判断点在倒数第几位
				}
			}
			return str;
		}
		
		//电话号码的中间4位用****代替
		public static String hide4inTel(String str){
			// Only 11-character input is masked, e.g. "13812345678" becomes "138****5678"; other
			// input is returned as given.
			if(str.length() == 11){
				String part1 = str.substring(0, 3);
				String part2 = str.substring(7, 11);
				str = part1+"****"+part2;
			}
			return str;
		}
		
}
