/*
 * Offers the same four share targets as Choose2ShareWindow, but for a link with a title rather
 * than an image file. initWindow inflates the same layout and gives each button a handler that
 * stores its number in action, dismisses the popup and then shares. Text built from the title and
 * url goes to ShareActivity and to the SMS composer, while url and title go to two ShareUtil
 * methods. getAction reports the choice, or -1 if none was made. A null context sets fail, and
 * show, dismiss and setOnDismissListener then do nothing.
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

public class Choose2ShareWindowNews {
	private PopupWindow popupWindow;
	private int action = -1;
	String url = "";
	String content = "";
	String title = "";
	boolean fail = false;

	private Context context;
	private View parent;

	private View v;
	Button btn1;
	Button btn2;
	Button btn3;
	Button btn4;
	Button btn_cancel;

	public Choose2ShareWindowNews(Context ctx, View v, String url, String content, String title) {
		context = ctx;
		parent = v;
		this.url = url;
		this.content = content;
		this.title = title;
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
					action = 1;
					dismiss();
					Intent i = new Intent(context, ShareActivity.class);
					i.putExtra("action", action);
					// The text is the title, then a fixed label, then the url, joined with no
					// spaces; unlike Choose2ShareWindow, no "bitmap" extra is sent.
					i.putExtra("content", title + ",详情见链接:" + url);
					context.startActivity(i);
				}
			});

			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					action = 2;
					dismiss();
					// Passes url and title, not content, to the news variant of the ShareUtil
					// call.
					ShareUtil.share2WXTFriendNews(url, title, context, ShareUtil.getIWXAPI(context));
				}
			});

			btn3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					action = 3;
					dismiss();
					Uri uri = Uri.parse("smsto:");
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					// The same joined title-and-url text as the first button goes into the body of
					// an SMS composer opened with no recipient.
					intent.putExtra("sms_body", title + ",详情见链接:" + url);
					context.startActivity(intent);
				}
			});

			btn4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					action = 4;
					dismiss();
					// Uses the share2WXTimeLine overload that takes a url string, where
					// Choose2ShareWindow passes a File.
					ShareUtil.share2WXTimeLine(url, title, context, ShareUtil.getIWXAPI(context));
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
		// Exceptions from showAtLocation are not caught here and reach the caller.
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
