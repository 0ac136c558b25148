/*
 * Empty element type for BankAuthenticationList's list; it declares no members.
 */
package com.melrovel.bean;

public class BankAuthentication {
}
