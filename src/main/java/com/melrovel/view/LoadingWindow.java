/*
 * Shows a full-screen loading popup centred on parent, which the user may or may not be able to
 * close. The cancelable flag has to be set before initWindow, which reads it when configuring the
 * popup. A null context sets fail and makes every public method do nothing.
 */
package com.melrovel.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.melrovel.R;

public class LoadingWindow {
	private PopupWindow popupWindow;
	private boolean cancelable = true;
	boolean fail = false;

	private Context context;
	private View parent;
	private View window;
	private TextView tv;

	public LoadingWindow(Context ctx, View v) {
		context = ctx;
		parent = v;
		initWindow();
	}

	public LoadingWindow(Context ctx, View v, boolean isCancel) {
		context = ctx;
		parent = v;
		cancelable = isCancel;
		initWindow();
	}

	void initWindow() {
		if (context == null) {
			fail = true;
		} else {
			window = LayoutInflater.from(context).inflate(R.layout.window_loading, null);
			popupWindow = new PopupWindow(window, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			// Only a cancelable window gets a background and outside touch, so a non-cancelable
			// one keeps outside touch turned off.
			if (cancelable) {
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
			}
			popupWindow.setAnimationStyle(R.style.windowfade);
		}
	}

	public void setOnDismissListener(OnDismissListener listener) {
		if (!fail)
			popupWindow.setOnDismissListener(listener);
	}

	public void show() {
		if (!fail) {
			try {
				// The isShowing check lets show be called repeatedly without showing the same
				// popup twice, and any exception, such as parent lacking a window token, is
				// dropped.
				if (!popupWindow.isShowing())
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
