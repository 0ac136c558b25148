package com.melrovel.business;

/**
 * 增值服务
 *
 */
public class ServeBusiness {

}
