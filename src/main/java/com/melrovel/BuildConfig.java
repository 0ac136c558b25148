package com.melrovel;

public final class BuildConfig {

	public final static boolean DEBUG = false;

}
