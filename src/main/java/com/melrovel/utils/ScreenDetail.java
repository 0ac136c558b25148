/*
 * Returns the context resources' display metrics: the screen width and height in pixels and its
 * density.
 */
package com.melrovel.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 */
public class ScreenDetail {
	// 获取屏幕的宽高和密度
	public static DisplayMetrics getScreenDetail(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
