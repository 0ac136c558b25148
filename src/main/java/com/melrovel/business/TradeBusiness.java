package com.melrovel.business;

/**
 * 交易查询接口
 *
 */
public class TradeBusiness {
	
}
