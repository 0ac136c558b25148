/*
 * Shows a message in a box centred inside a full-screen popup, optionally with a title and with
 * only the confirm button. Each constructor stores its arguments and then calls initWindow, which
 * inflates the layout, sizes the box from the screen width, makes both buttons dismiss and builds
 * the popup. When the context is null, initWindow sets fail and every public method returns
 * without doing anything. setOnSureClickListener replaces the default dismiss on confirm, so a
 * caller's listener must close the popup itself if that is wanted.
 */
package com.melrovel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.melrovel.R;
import com.melrovel.utils.ScreenDetail;

public class ChooiceWindow {
	private PopupWindow popupWindow;
	String message = "";
	String title = "";
	boolean singleTab = false;
	/**
	 * Set when no context was given; every public method checks it because popupWindow and the
	 * buttons are never created in that case.
	 */
	boolean fail = false;

	private Context context;
	private View parent;

	private View window;
	private Button btn_cancel;
	private Button btn_sure;
	private TextView tv;

	public ChooiceWindow(Activity ctx, View v, String msg) {
		context = ctx;
		parent = v;
		message = msg;
		initWindow();
	}

	public ChooiceWindow(Context ctx, View v, String msg) {
		context = ctx;
		parent = v;
		message = msg;
		initWindow();
	}

	public ChooiceWindow(Context ctx, View v, String title, String msg) {
		context = ctx;
		parent = v;
		message = msg;
		this.title = title;
		// singleTab must be set before initWindow, which reads it to hide the cancel button and
		// its separator view and to fill in the title.
		singleTab = true;
		initWindow();
	}

	void initWindow() {
		if (context == null) {
			fail = true;
		} else {
			window = LayoutInflater.from(context).inflate(R.layout.window_chooice, null);
			RelativeLayout rl_content = (RelativeLayout) window.findViewById(R.id.rl_1);
			DisplayMetrics dm = ScreenDetail.getScreenDetail(context);
			// The box is three quarters of the screen width wide and half the width tall, so a
			// 1080-pixel-wide screen gives 810 by 540.
			LayoutParams rlp_content = new LayoutParams(dm.widthPixels * 3 / 4, dm.widthPixels / 2);
			rlp_content.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl_content.setLayoutParams(rlp_content);

			View v = window.findViewById(R.id.v);
			btn_cancel = (Button) window.findViewById(R.id.btn_2);
			btn_sure = (Button) window.findViewById(R.id.btn_3);
			if (singleTab) {
				v.setVisibility(View.GONE);
				btn_cancel.setVisibility(View.GONE);
			}
			tv = (TextView) window.findViewById(R.id.tv_1);

			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			btn_sure.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			if (singleTab) {
				TextView titletv = (TextView) window.findViewById(R.id.title);
				titletv.setText(title);
			}
			tv.setText(message);

			// The popup covers the whole screen so the sized box sits centred in it, and being
			// focusable it receives key events such as back.
			popupWindow = new PopupWindow(window, dm.widthPixels, dm.heightPixels);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.windowfade);
		}
	}

	public void setOnDismissListener(OnDismissListener listener) {
		if (!fail)
			popupWindow.setOnDismissListener(listener);
	}

	public void setOnSureClickListener(OnClickListener clickListener) {
		if (!fail)
			btn_sure.setOnClickListener(clickListener);
	}

	public void show() {
		if (!fail) {
			try {
				// Exceptions from showAtLocation, for instance when parent has no window token
				// yet, are dropped and nothing is shown.
				popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			} catch (Exception e) {
			}

		}
	}

	public void dismiss() {
		if (!fail) {
			try {
				popupWindow.dismiss();
			} catch (Exception e) {
			}
		}
	}


}
