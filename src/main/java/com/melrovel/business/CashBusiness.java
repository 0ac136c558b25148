package com.melrovel.business;

/**
 * 现金余额
 *
 */
public class CashBusiness {
}
