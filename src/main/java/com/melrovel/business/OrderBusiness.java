package com.melrovel.business;

/**
 * 订单接口
 *
 */
public class OrderBusiness {

}
