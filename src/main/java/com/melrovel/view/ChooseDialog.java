/*
 * Shows a message in a dialog that uses the same layout and box sizing as ChooiceWindow, with both
 * cancel and confirm closing it by default. The views exist only after onCreate, which the
 * platform runs when the dialog is first shown, so initViews looks them up there rather than in
 * the constructor.
 */
package com.melrovel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.melrovel.R;
import com.melrovel.utils.ScreenDetail;

public class ChooseDialog extends Dialog {
	String message = "";
	Context context;
	View window;

	Button btn_cancel;
	Button btn_sure;
	TextView tv;

	public ChooseDialog(Context context, String msg) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.message = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.window_chooice);
		initViews();
	}

	void initViews() {
		// the views of the content set in onCreate
		window = getWindow().getDecorView();
		RelativeLayout rl_content = (RelativeLayout) window.findViewById(R.id.rl_1);
		DisplayMetrics dm = ScreenDetail.getScreenDetail(context);
		// The box is 3/4 of the screen width wide and 1/2 of it tall, for example 810 by 540 on a
		// 1080-pixel-wide screen.
		LayoutParams rlp_content = new LayoutParams(dm.widthPixels * 3 / 4, dm.widthPixels / 2);
		rlp_content.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl_content.setLayoutParams(rlp_content);

		btn_cancel = (Button) window.findViewById(R.id.btn_2);
		btn_sure = (Button) window.findViewById(R.id.btn_3);
		tv = (TextView) window.findViewById(R.id.tv_1);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		tv.setText(message);
	}

	/**
	 * btn_sure is assigned only in initViews, so call this after the dialog has been created, for
	 * example after show(). The new listener replaces the default dismiss, so it must close the
	 * dialog itself if that is wanted.
	 */
	public void setOnSureClickListener(View.OnClickListener clickListener) {
		btn_sure.setOnClickListener(clickListener);
	}
}
