/*
 * Runs a phone top-up flow as three panels in one activity: number and amount entry, confirmation,
 * and result. show1, show2 and show3 make one panel visible, record it in showIndex and swap the
 * header's left icon. Next validates the number through check before moving to confirmation.
 * Submit shows the loader and starts a one-second worker thread that posts message 0; the handler
 * then dismisses the loader and shows the result panel. Back from confirmation returns to entry,
 * and from the other panels it leaves the activity.
 */
package com.melrovel.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.utils.StringUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

public class RechargeActivity extends BaseActivity implements OnClickListener {

	LinearLayout thirdly, second, first;
	EditText phone_number;
	/**
	 * Chosen amount, one of 50, 100 or 200; it starts at 50, so a first tap on the 50 button is
	 * skipped by its guard.
	 */
	int selected = 50;
	Button  huafei_50, huafei_100, huafei_200, read_next, read_next_1, sure_submit;
	TextView clause;
	LoadingWindow lw;
	/**
	 * Set before the worker starts and cleared by the worker after its sleep, so repeated submits
	 * during the wait start no second thread.
	 */
	boolean isLoading = false;
	TextView recjarge_num;
	TextView  recjarge_money;
	TextView recjarge_num_1;
	TextView recjarge_money_1;
	
	/**
	 * Visible panel, 1 to 3, read by onBackPressed to decide between stepping back and leaving.
	 */
	int showIndex = 1; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recjarge);
		initView();
	}

	private void initView() {
		headLeft.setOnClickListener(this);
		headCenter.setText(R.string.phone_pay);
		thirdly = (LinearLayout) findViewById(R.id.thirdly);
		second = (LinearLayout) findViewById(R.id.second);
		first = (LinearLayout) findViewById(R.id.first);

		phone_number = (EditText) findViewById(R.id.phone_number);
		huafei_50 = (Button) findViewById(R.id.huafei_50);
		huafei_100 = (Button) findViewById(R.id.huafei_100);
		huafei_200 = (Button) findViewById(R.id.huafei_200);
		read_next = (Button) findViewById(R.id.read_next);
		read_next_1 = (Button) findViewById(R.id.read_next_1);
		sure_submit = (Button) findViewById(R.id.sure_submit);

		huafei_50.setOnClickListener(this);
		huafei_100.setOnClickListener(this);
		huafei_200.setOnClickListener(this);
		read_next.setOnClickListener(this);
		read_next_1.setOnClickListener(this);
		sure_submit.setOnClickListener(this);

		clause = (TextView) findViewById(R.id.clause);
		clause.setOnClickListener(this);
		clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		recjarge_num = (TextView) findViewById(R.id.recjarge_num);
		recjarge_money = (TextView) findViewById(R.id.recjarge_money);

		recjarge_num_1 = (TextView) findViewById(R.id.recjarge_num_1);
		recjarge_money_1 = (TextView) findViewById(R.id.recjarge_money_1);

		
		lw = new LoadingWindow(getApplicationContext(), headLeft);
	}

	@Override
	protected void initHandler() {
		handler = new Handler() { 
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(lw != null){
					lw.dismiss();
				}
				if(msg.what == 0){
					show3();
				}
			}
		};

	}

	/**
	 * The do-while(false) lets each failed test break out with isValid still false after showing
	 * its message, so only the first problem is reported; an empty field shows the first message
	 * and never reaches the mobile-format test.
	 */
	private boolean check() { 
		boolean isValid = false;
		do { 
			if (StringUtil.isEmpty(phone_number)) {
				ShowMessage(getString(R.string.qsr_phone_no1));
				break;
			}
			String phone = phone_number.getText().toString();
			if (!StringUtil.isMobile(phone)) {
				ShowMessage(getString(R.string.phone_no) + getString(R.string.illegal));
				break;
			}
			isValid=true;
		} while (false);
		return isValid;
	}

	private void show1(){
		showIndex = 1;
		headLeft.setBackgroundResource(R.drawable.iconhome);
		first.setVisibility(View.VISIBLE);
		second.setVisibility(View.GONE);
		thirdly.setVisibility(View.GONE);
	}
	/**
	 * Copies the typed number and the selected amount into the confirmation panel; for example,
	 * 100 is shown as the text "100".
	 */
	private void show2(){
		showIndex = 2;
		headLeft.setBackgroundResource(R.drawable.iconback);
		first.setVisibility(View.GONE);
		second.setVisibility(View.VISIBLE);
		thirdly.setVisibility(View.GONE);
		recjarge_num.setText(phone_number.getText().toString());
		recjarge_money.setText(selected+""); 
	}
	/**
	 * Fills the result panel from the entry field and amount as they stand when the handler's
	 * message arrives.
	 */
	private void show3(){
		showIndex = 3;
		headLeft.setBackgroundResource(R.drawable.iconhome);
		first.setVisibility(View.GONE);
		second.setVisibility(View.GONE);
		thirdly.setVisibility(View.VISIBLE);
		recjarge_num_1.setText(phone_number.getText().toString());
		recjarge_money_1.setText(selected+""); 
	}
	/**
	 * The loader is shown on every call, even while a worker is already running; only the thread
	 * start is guarded.
	 */
	private void recharge(){
		if(lw != null){
			lw.show();
		}
		if(!isLoading){
			isLoading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) { 
					}
					// Cleared before posting, so a later submit can start a new worker.
					isLoading = false;
					if(handler != null){
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}

	@Override
	public void onBackPressed() {
		// Only panel 2 steps back to panel 1; from panel 1 or 3, back is handled by the
		// superclass.
		if(showIndex == 2){
			show1();
		}else{
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_submit:
			recharge();
			break;
		case R.id.read_next:
			
			if(check()){
				show2();
			}
			break;

		case R.id.huafei_50:
			// Amount buttons are exclusive: the chosen one gets the on background, the other two
			// get off, and re-tapping the current amount changes nothing.
			if (selected != 50) {
				selected = 50;
				huafei_50.setBackgroundResource(R.drawable.huafeibgon);
				huafei_100.setBackgroundResource(R.drawable.huafeibgoff);
				huafei_200.setBackgroundResource(R.drawable.huafeibgoff);
			}
			break;
		case R.id.huafei_100:
			if (selected != 100) {
				selected = 100;
				huafei_100.setBackgroundResource(R.drawable.huafeibgon);
				huafei_50.setBackgroundResource(R.drawable.huafeibgoff);
				huafei_200.setBackgroundResource(R.drawable.huafeibgoff);
			}
			break;
		case R.id.huafei_200:
			if (selected != 200) {
				selected = 200;
				huafei_200.setBackgroundResource(R.drawable.huafeibgon);
				huafei_100.setBackgroundResource(R.drawable.huafeibgoff);
				huafei_50.setBackgroundResource(R.drawable.huafeibgoff);
			}
			break;
		case R.id.read_next_1:
			// This button and the header button both go through onBackPressed, so what they do
			// depends on showIndex.
			onBackPressed();
			break;
			
		case R.id.hean_left:
			onBackPressed();
			break;
		}
	}

	/**
	 * 显示弹出确定框
	 * 
	 * @param strMsg
	 *            对话框文字
	 */
	private void ShowMessage(String strMsg) {
		// Dialog anchored on the phone field whose confirm button only dismisses it.
		final ChooiceWindow c = new ChooiceWindow(this, phone_number, "提示", strMsg);
		c.setOnSureClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}
}
