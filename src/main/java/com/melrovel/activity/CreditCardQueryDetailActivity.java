/*
 * Shows the details of one repayment or transfer record passed in the launching intent under
 * "data", filling fixed text views from its getters. getIntentData must run before the views are
 * filled, since every setText reads r. Optional "type" and "type1" extras equal to 1 switch three
 * labels to cardholder, card-number and transfer-amount wording.
 */
package com.melrovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.bean.RepayPipelineReturn;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TimeFromt;

public class CreditCardQueryDetailActivity extends BaseActivity {
	RepayPipelineReturn r;
	TextView tv2_3, tv2_4, tv2_51, tv2_5, tv2_6, tv2_7, tv2_8, tv2_9, tv2_10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_card_detail);
		getIntentData();

		headLeft.setBackgroundResource(R.drawable.iconback);
		headLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				onBackPressed();
			}
		});

		headCenter.setText(getString(R.string.transfer_detail));

		tv2_3 = (TextView) findViewById(R.id.tv2_3);
		tv2_3.setText(r.getRequestno());
		tv2_4 = (TextView) findViewById(R.id.tv2_4);
		// The account number is shortened through StringUtil.getLast4 and placed after the bank
		// name.
		tv2_4.setText(r.getBankfullname() + " "
				+ StringUtil.getLast4(r.getBankacco()));
		tv2_51 = (TextView) findViewById(R.id.tv2_51);
		tv2_51.setText(r.getNameinbank());
		tv2_5 = (TextView) findViewById(R.id.tv2_5);
		tv2_5.setText(r.getPaymentbankfullname() + " "
				+ StringUtil.getLast4(r.getPaymentbankacco()));
		tv2_6 = (TextView) findViewById(R.id.tv2_6);
		tv2_6.setText(r.getBalance());
		tv2_7 = (TextView) findViewById(R.id.tv2_7);
		tv2_7.setText(TimeFromt.formatDate(r.getRequestdate()));
		tv2_8 = (TextView) findViewById(R.id.tv2_8);
		tv2_8.setText(r.getPaymentstate());
		tv2_9 = (TextView) findViewById(R.id.tv2_9);
		tv2_9.setText(r.getErrorno());
		tv2_10 = (TextView) findViewById(R.id.tv2_10);
		tv2_10.setText(r.getErrormsg());

		TextView tv_1_5 = (TextView) findViewById(R.id.tv1_5);
		TextView tv_1_52 = (TextView) findViewById(R.id.tv1_52);
		TextView tv_1_6 = (TextView) findViewById(R.id.tv1_6);
		// Label overrides are optional: getInt returns 0 for an absent key, keeping the layout's
		// default text, and any exception here, such as having no extras, is swallowed so the
		// defaults remain.
		try {
			int type = getIntent().getExtras().getInt("type");
			if (type == 1) {
				tv_1_5.setText("银行卡持卡人 ：");
				tv_1_52.setText("银行卡卡号 ：");
			}
			int type1 = getIntent().getExtras().getInt("type1");
			if (type1 == 1) {
				tv_1_6.setText("转账金额 ：");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the serialized record stored under "data"; the intent must carry an extras bundle.
	 */
	void getIntentData() {
		Intent i = this.getIntent();
		r = (RepayPipelineReturn) i.getExtras().getSerializable("data");
	}

	/**
	 * Left empty: this screen posts no messages.
	 */
	@Override
	protected void initHandler() {
	}
}
