package com.melrovel.business;

/**
 * 查询接口
 *
 */
public class QueryBusiness {
}
