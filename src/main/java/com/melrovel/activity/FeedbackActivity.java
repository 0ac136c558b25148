/*
 * Collects a feedback message, an email and an optional phone number, then submits them through
 * Business.FeedBack on a background thread. When the user is logged in, the phone and email fields
 * are prefilled from the stored login user. The worker reports back through the handler: message 0
 * carries the server's error text and shows it in a dialog, and message 1 shows a toast and closes
 * the screen. The isRunning flag stops a second submit from starting while one is in flight.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.General;
import com.melrovel.business.Business;
import com.melrovel.utils.LoginUserSPUtil;
import com.melrovel.utils.ScreenDetail;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

public class FeedbackActivity extends BaseActivity{

	EditText ed,ed_phone,ed_email;

	LoadingWindow loadingWindow;
	Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feedback);

		headCenter.setText("在线留言");

		if(SessionKey.getUser()!=null)
		{
			headRight.setText(SessionKey.getUser().getCustomerappellation());
		}

		headLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		ed = (EditText)findViewById(R.id.et_1);
		ed_email = (EditText)findViewById(R.id.et_2);
		ed_phone = (EditText)findViewById(R.id.et_3);

		btn = (Button)findViewById(R.id.btn_1);

		DisplayMetrics dm=ScreenDetail.getScreenDetail(this);

		// The message box is as wide as the screen and half as tall, so a 1080px-wide screen gives
		// 1080x540, placed below ll_1 with 20px side and 10px vertical margins.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels/2);

		layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_1);

		layoutParams.setMargins(20, 10, 20, 10);

		ed.setLayoutParams(layoutParams);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Content and email are required, and each missing one shows a dialog and returns
				// before the loading window appears.
				if(StringUtil.isEmpty(ed))
				{
					ShowMessage("请输入留言内容");
					return;
				}

				if(StringUtil.isEmpty(ed_email))
				{
					ShowMessage("请输入您的邮箱");
					return;
				}

				String phone = "";

				// The phone is optional and stays "" when the field is empty.
				if(StringUtil.isEmpty(ed_phone))
				{

				}else phone = ed_phone.getText().toString();

				loadingWindow.show();

				// getData sets isRunning before its thread starts, so a tap during a send does not
				// start another request.
				if(!isRunning)
				{
					getData(ed.getText().toString(),ed_email.getText().toString(),phone);
				}

			}
		});

		loadingWindow = new LoadingWindow(this, btn);

		if(SessionKey.isLogin(this))
		{
			// Empty stored values are skipped, so the fields keep their current text.
			String phone = LoginUserSPUtil.getLoginUser(this).phone;

			String email = LoginUserSPUtil.getLoginUser(this).email;
			
			if(!phone.equals(""))
			{
				ed_phone.setText(phone);
			}
			
			if(!email.equals(""))
			{
				ed_email.setText(email);
			}

		}

	}

	boolean isRunning = false;

	/**
	 * Sends email, content and phone in their argument positions with empty strings for the other
	 * three, off the UI thread, then clears isRunning on every path.
	 */
	void getData(final String content,final String email,final String phone)
	{
		isRunning = true;

		new Thread(new Runnable() {
			public void run() {

				General general=Business.FeedBack("",email , "", content, "", phone);

				if(!general.isSuccess())
				{
					// With no handler the result is dropped and only the flag is reset.
					if(handler==null)
					{
						isRunning = false;
					}
					else
					{
						// Message 0 carries the server's message as obj for the dialog.
						Message m=handler.obtainMessage(0,general.getMessage());
						handler.sendMessage(m);

						isRunning = false;
					}

				}else
				{
					if(handler==null)
					{
						isRunning = false;
					}
					else
					{
						handler.sendEmptyMessage(1);
						isRunning = false;
					}

				}
			}
		}).start();
	}

	@Override
	protected void initHandler() {
		handler=new Handler()
		{
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// The loading window is dismissed for both outcomes before the result is shown.
				loadingWindow.dismiss();

				if(msg.what==0)
				{
					String erro=(String) msg.obj;
					ShowMessage(erro);
				}

				if(msg.what==1)
				{
					TipsUtil.showToast(FeedbackActivity.this, "留言成功");
					FeedbackActivity.this.finish();
				}

			};
		};
	}

	private void ShowMessage(String strMsg)
	{
		// A modal dialog anchored on ed_email whose confirm button only closes it.
		final ChooiceWindow c=new ChooiceWindow(this, ed_email, "提示", strMsg);
		c.setOnSureClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}

}
