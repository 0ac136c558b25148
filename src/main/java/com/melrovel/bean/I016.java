package com.melrovel.bean;

/**
 * 余额理财可用的交易账户, built by Gson in I016List: field names are the reply's keys.
 */
public class I016 {
	String tradeacco = "";// 交易账号
	String bankname = "";// 银行名称
	String bankacco = "";// 银行账号

	public String getTradeacco() {
		return tradeacco;
	}

	public String getBankname() {
		return bankname;
	}

	public String getBankacco() {
		return bankacco;
	}
}
