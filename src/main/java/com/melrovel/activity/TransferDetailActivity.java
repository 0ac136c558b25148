/*
 * Displays one transfer record, passed in the launching intent as a serializable extra named
 * "data", by copying its fields into text views once in onCreate. If the extra cannot be read or
 * is absent, the screen shows an error toast and goes back. The handler adds nothing beyond the
 * base handling.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.bean.S003;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TimeFromt;
import com.melrovel.utils.TipsUtil;

public class TransferDetailActivity extends BaseActivity {

	TextView tv2_1;
	TextView tv2_2;
	TextView tv2_3;
	TextView tv2_4;
	TextView tv2_51;
	TextView tv2_5;
	TextView tv2_6;
	TextView tv2_7;
	TextView tv2_8;
	TextView tv2_9;
	TextView tv2_10;
	TextView tv2_11;
	TextView tv2_511;
	TextView tv2_kk_state;
	TextView tv2_explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_detail);
		initView();
	}

	private void initView() {

		headLeft.setBackgroundResource(R.drawable.iconback);
		headLeft.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headCenter.setText(R.string.transfer_detail);

		tv2_1 = (TextView) findViewById(R.id.tv2_1);
		tv2_2 = (TextView) findViewById(R.id.tv2_2);
		tv2_3 = (TextView) findViewById(R.id.tv2_3);
		tv2_4 = (TextView) findViewById(R.id.tv2_4);
		tv2_51 = (TextView) findViewById(R.id.tv2_51);
		tv2_5 = (TextView) findViewById(R.id.tv2_5);
		tv2_6 = (TextView) findViewById(R.id.tv2_6);
		tv2_7 = (TextView) findViewById(R.id.tv2_7);
		tv2_8 = (TextView) findViewById(R.id.tv2_8);
		tv2_9 = (TextView) findViewById(R.id.tv2_9);
		tv2_10 = (TextView) findViewById(R.id.tv2_10);
		tv2_11 = (TextView) findViewById(R.id.tv2_11);
		tv2_511 = (TextView) findViewById(R.id.tv2_511);
		tv2_kk_state = (TextView) findViewById(R.id.tv2_kk_state);
		tv2_explain = (TextView) findViewById(R.id.tv2_explain);

		// An exception here leaves s003 null, so the null check below also stops before any view
		// is filled.
		try {
			s003 = (S003) getIntent().getExtras().getSerializable("data");
		} catch (Exception e) {
			TipsUtil.showToast(getApplicationContext(), "数据获取错误");
			onBackPressed();
		}

		if (s003 == null) {
			TipsUtil.showToast(getApplicationContext(), "数据获取错误");
			onBackPressed();
			return;
		}

		tv2_1.setText(s003.getTradeacco());
		tv2_2.setText(s003.getFundacco());
		tv2_3.setText(s003.getFundcode());
		tv2_4.setText(s003.getFundname());

		// The amount shown is applysum, or applyshare when applysum is zero, empty or not a
		// number. For example, applysum "" throws and f stays 0; applyshare "150.5" then gives
		// 150.5, and "150.5" goes to append00. If both fail, "0.0" is passed to append00.
		float f = 0;
		try {
			f = Float.valueOf(s003.getApplysum());
		} catch (Exception e) {

		}
		if (f == 0)
			try {
				f = Float.valueOf(s003.getApplyshare());
			} catch (Exception e) {

			}
		tv2_51.setText(StringUtil.append00(f + ""));

		tv2_8.setText(s003.getBankacco());
		tv2_9.setText(s003.getBankname());
		tv2_10.setText(TimeFromt.formatDate(s003.getApplydate()));
		tv2_11.setText(s003.getConfirmstat());
		tv2_511.setText(s003.getBusinflagStr());
		tv2_kk_state.setText(s003.getKkstat());
		tv2_explain.setText(s003.getExplain());


	}

	S003 s003;

	@Override
	protected void initHandler() {

		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
	}

}
