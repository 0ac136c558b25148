/*
 * Holds the server base address that business request URLs are built on.
 */
package com.melrovel.business;

public class Constant {
	public static String BUSINESS_HOST = "https://wap.api-host.example:8043";

}
