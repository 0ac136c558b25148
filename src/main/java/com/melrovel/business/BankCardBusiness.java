package com.melrovel.business;

/**
 * 银行卡接口
 *
 */
public class BankCardBusiness {

}
