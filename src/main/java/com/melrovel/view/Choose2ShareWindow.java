/*
 * Offers four share targets for an image path and a text in a full-screen popup, and records which
 * one was picked. initWindow inflates the share layout and gives each button a handler that stores
 * its number in action, dismisses the popup and then passes path and content on: to ShareActivity
 * through intent extras, to one of two ShareUtil calls, or to the SMS composer. getAction reads
 * that number afterwards, for example from a dismiss listener. A null context sets fail, and show,
 * dismiss and setOnDismissListener then do nothing.
 */
package com.melrovel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.melrovel.R;
import com.melrovel.activity.ShareActivity;
import com.melrovel.utils.ScreenDetail;
import com.melrovel.utils.ShareUtil;

import java.io.File;

public class Choose2ShareWindow {
	private PopupWindow popupWindow;
	/**
	 * Stays -1 until a share button is pressed; 1 to 4 follow the button order btn1 to btn4, while
	 * cancel leaves it unchanged.
	 */
	private int action = -1;
	String path = "";
	String content = "";
	boolean fail = false;

	private Context context;
	private View parent;

	private View v;
	Button btn1;
	Button btn2;
	Button btn3;
	Button btn4;
	Button btn_cancel;

	public Choose2ShareWindow(Context ctx, View v, String path, String content) {
		context = ctx;
		parent = v;
		this.path = path;
		this.content = content;
		initWindow();
	}

	void initWindow() {
		if (context == null) {
			fail = true;
		} else {
			v = LayoutInflater.from(context).inflate(R.layout.window_choose2share, null);
			btn1 = (Button) v.findViewById(R.id.csw_btn_sina);
			btn2 = (Button) v.findViewById(R.id.csw_btn_tweb);
			btn3 = (Button) v.findViewById(R.id.csw_btn_msg);
			btn4 = (Button) v.findViewById(R.id.csw_btn_wx2);
			btn_cancel = (Button) v.findViewById(R.id.csw_btn_close);

			btn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// action is set before dismiss, so a dismiss listener that calls getAction
					// already sees the choice.
					action = 1;
					dismiss();
					Intent i = new Intent(context, ShareActivity.class);
					i.putExtra("action", action);
					// The image path travels as a string under the extra key "bitmap", along with
					// the action number and the text.
					i.putExtra("bitmap", path);
					i.putExtra("content", content);
					context.startActivity(i);
				}
			});

			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					action = 2;
					dismiss();
					ShareUtil.share2WXTFriend(content, content, context, ShareUtil.getIWXAPI(context));
				}
			});

			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					action = 3;
					dismiss();
					// An smsto: URI with no number opens the SMS composer with no recipient and
					// only the body filled from content.
					Uri uri = Uri.parse("smsto:");
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", content);
					context.startActivity(intent);
				}
			});

			btn4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					action = 4;
					dismiss();
					// Here path is wrapped in a File, whereas the first button passes the path
					// string as an extra.
					ShareUtil.share2WXTimeLine(new File(path), content, context, ShareUtil.getIWXAPI(context));
				}
			});

			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			DisplayMetrics dm = ScreenDetail.getScreenDetail(context);
			// The popup takes the full screen size that ScreenDetail reports for this context.
			popupWindow = new PopupWindow(v, dm.widthPixels, dm.heightPixels);

			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
		}
	}

	public int getAction() {
		return action;
	}

	public void show() {
		// Unlike ChooiceWindow, exceptions from showAtLocation are not caught here and reach the
		// caller.
		if (!fail)
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		if (!fail)
			popupWindow.dismiss();
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		if (!fail)
			popupWindow.setOnDismissListener(onDismissListener);
	}

}
