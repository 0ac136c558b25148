/*
 * Holds one constant debug flag, fixed to false at compile time.
 */
package com.melrovel;

public class IBuildConfig {
	public static final boolean DEBUG = false;
}
