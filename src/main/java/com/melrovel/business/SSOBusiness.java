package com.melrovel.business;

/**
 * 
 * 单点登录接口
 *
 */
public class SSOBusiness {
	
}
