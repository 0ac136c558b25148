/*
 * Drives a payment form with three mutually exclusive tabs, a city picker opened as another
 * activity, and a unit picker shown after a simulated one-second wait. Tapping a tab clears the
 * form through cleanData and highlights only that tab, recording it in stup. The unit button shows
 * the loading window and starts a worker thread that sleeps and then posts message 0. The handler
 * dismisses the loader and opens the list chooser built by setUnit. initHandler installs the
 * shared handler field and onDestroy nulls it, and the worker checks for null before posting.
 */
package com.melrovel.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.ListChooseWindow.ChooseChang;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity implements OnClickListener {

	Button top1, top2, top3, city, unit, read_next;
	TextView clause;
	/**
	 * Selected tab, 1 to 3; because it starts at 1, a first tap on tab 1 is skipped by its guard
	 * in onClick.
	 */
	int stup = 1;
	EditText payment_info;
	List<ListChooseBean> list;
	/**
	 * Loading overlay anchored to the header's left view; shown before the unit lookup and
	 * dismissed by the handler.
	 */
	LoadingWindow lw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		initView();
	}
 
	private void initView() {
		headLeft.setOnClickListener(this);
		headCenter.setText(R.string.payment);
		top1 = (Button) findViewById(R.id.top_1);
		top2 = (Button) findViewById(R.id.top_2);
		top3 = (Button)findViewById(R.id.top_3);
		city = (Button)findViewById(R.id.city);
		unit = (Button)findViewById(R.id.unit);
		read_next = (Button)findViewById(R.id.read_next);
		clause = (TextView)findViewById(R.id.clause);
		// setFlags replaces every flag on the paint with the underline flag alone rather than
		// adding it.
		clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		top1.setOnClickListener(this);
		top2.setOnClickListener(this);
		top3.setOnClickListener(this);
		city.setOnClickListener(this);
		unit.setOnClickListener(this);
		read_next.setOnClickListener(this);
		clause.setOnClickListener(this);
		payment_info = (EditText) findViewById(R.id.payment_info);
		// Built with the application context and headLeft as anchor, so the header view must
		// already exist here.
		lw = new LoadingWindow(getApplicationContext(), headLeft);
	}
 
	@Override
	protected void initHandler() {
		// A no-argument Handler binds to the looper of the thread that constructs it, so
		// handleMessage runs there rather than on the worker thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The loader is dismissed for every message, before the code is checked, so it
				// never stays up after the wait ends.
				if (lw != null){
					lw.dismiss(); 
				}
				// Code 0 is the message posted by the unit button's worker thread.
				if (msg.what == 0) {
					setUnit(); 
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		// A unit lookup still waiting then posts nothing to the screen that is gone.
		handler = null;
		super.onDestroy();
	}

	/**
	 * Puts all three tabs back to their off drawables with blue text and restores the city, unit
	 * and info fields to their prompts, so entries never carry across tabs; callers then highlight
	 * one tab.
	 */
	private void cleanData() {
		top1.setBackgroundResource(R.drawable.tg_left_off);
		top2.setBackgroundResource(R.drawable.tg_center_off);
		top3.setBackgroundResource(R.drawable.tg_right_off);
		int color = getResources().getColor(R.color.deep_blue);
		top1.setTextColor(color);
		top2.setTextColor(color);
		top3.setTextColor(color);
		city.setText(R.string.choose_city);
		unit.setText(R.string.choose_unit);
		payment_info.setText("");
	}
	/**
	 * 设置缴纳单位列表
	 */
	private void setUnit() { 
		// The field is reassigned on each call, and the chooser callback below looks up the chosen
		// index in it.
		list = new ArrayList<ListChooseBean>();
		// Each entry returns a fixed display value and a null key; five such entries are added.
		list.add(new ListChooseBean() { 
			@Override
			public String getValue() { 
				return "深圳水务集团1";
			}

			@Override
			public String getKey() {
				return null;
			}
		});
		list.add(new ListChooseBean() {
			@Override
			public String getValue() {
				return "深圳水务集团1";
			}

			@Override
			public String getKey() {
				return null;
			}
		});
		list.add(new ListChooseBean() {
			@Override
			public String getValue() {
				return "深圳水务集团1";
			}

			@Override
			public String getKey() {
				return null;
			}
		});
		list.add(new ListChooseBean() {
			@Override
			public String getValue() {
				return "深圳水务集团1";
			}

			@Override
			public String getKey() {
				return null;
			}
		});
		list.add(new ListChooseBean() {
			@Override
			public String getValue() {
				return "深圳水务集团1";
			}

			@Override
			public String getKey() {
				return null;
			}
		});
		ListChooseWindow lcw = new ListChooseWindow(this, headLeft, list, new ChooseChang() {

			@Override
			public void choose(int index) {
				// The button shows the chosen label and keeps the chosen position as its tag.
				unit.setText(list.get(index).getValue());
				unit.setTag(index);
			}
		});
		lcw.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean check() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clause:
			// Opens AboutActivity with the int extra "data" set to 2.
			Intent intentC = new Intent(this,AboutActivity.class);
			intentC.putExtra("data", 2);
			startActivityWithAnim(intentC);
			break;
		case R.id.read_next:
			if(check()){
				
			}
			break;
		case R.id.top_1:
			// Re-tapping the current tab skips the reset, so entered data stays.
			if (stup != 1) {
				stup = 1;
				cleanData();
				top1.setBackgroundResource(R.drawable.tg_left_on);
				top1.setTextColor(getResources().getColor(R.color.white));

			}
			break;
		case R.id.top_2:
			if (stup != 2) {
				stup = 2;
				cleanData();
				top2.setBackgroundResource(R.drawable.tg_center_on);
				top2.setTextColor(getResources().getColor(R.color.white));

			}
			break;
		case R.id.top_3:
			if (stup != 3) {
				stup = 3;
				cleanData();
				top3.setBackgroundResource(R.drawable.tg_right_on);
				top3.setTextColor(getResources().getColor(R.color.white));

			}
			break;
		case R.id.city:
			Intent intent = new Intent(this, ChooseCityActivity.class);
			// Request code 1; results arrive in onActivityResult, which here only forwards to the
			// superclass.
			startActivityForResultWithAnim(intent, 1);
			break;
		case R.id.unit:
			// The loader is shown on the main thread before the worker starts; the worker sleeps
			// 1000 ms, then posts 0.
			lw.show();
			new Thread(new Runnable() {
				
				@Override
				public void run() { 
					try {
						// An interrupt ends the sleep early and is swallowed, so the message is
						// still posted.
						Thread.sleep(1000);
					} catch (InterruptedException e) { 
					}
					if(handler != null){
						handler.sendEmptyMessage(0);
					}
				}
			}).start(); 
			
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
		// Dialog anchored on top1 whose confirm button only dismisses it.
		final ChooiceWindow c = new ChooiceWindow(this, top1, "提示", strMsg);
		c.setOnSureClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}

}
