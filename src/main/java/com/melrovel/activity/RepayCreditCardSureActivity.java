/*
 * Confirms a repayment or transfer order from details passed in the Intent, submits it on a
 * background thread, and then replaces the input panel with a receipt panel. initView binds the
 * views and initValue fills them, so it must run first. sure() calls Business.repayCard off the
 * main thread and posts message 1 to the handler; on success the handler calls showResult.
 * showResult clears back, so that going back sends a finish broadcast instead. The again and query
 * buttons set back to true again before going back, and query also returns RESULT_OK.
 */
package com.melrovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.RepayCard;
import com.melrovel.bean.RepayCardReturn;
import com.melrovel.business.Business;
import com.melrovel.utils.LoginUserSPUtil;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

public class RepayCreditCardSureActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Views without the _2 suffix sit in panel ll1, the confirmation form; the _2 views sit in
	 * panel ll2, the receipt that showResult fills.
	 */
	TextView tread_type, out_bank, hold_card_name, back_bank_name,
			back_bank_acc, back_totle, back_credit_card_2,
			back_credit_card2_tag, hold_card_name_2, back_totle_2, out_bank_2,
			transfer_no_2, transfer_date_2, to_bank_name;
	LoadingWindow lw;

	String treadType;
	String outBankTag, tread_typeTag, backMoney, outBank;
	RepayCard chooseRepayCard;

	Button sure, again, query;
	/**
	 * True while the confirmation form is shown; showResult sets it to false so onBackPressed
	 * calls sendFinishBroadcast instead of a plain back.
	 */
	boolean back = true;
	LinearLayout ll1, ll2;
	/**
	 * Overwritten from extra "data7" in initValue and forwarded unchanged to Business.repayCard.
	 */
	String redeemuseflag="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repay_credit_card_sure);
		initView();
		initValue();
	}

	@Override
	public void onBackPressed() {
		if (back)
			super.onBackPressed();
		else
			sendFinishBroadcast();
	}

	/**
	 * The header views come from BaseActivity; the left header button shares this activity's click
	 * listener and is handled by the hean_left case in onClick.
	 */
	private void initView() {
		headLeft.setBackgroundResource(R.drawable.iconback);
		headCenter.setText(R.string.repay_credit_card);
		headLeft.setOnClickListener(this);

		ll1 = (LinearLayout) findViewById(R.id.ll_1);
		ll2 = (LinearLayout) findViewById(R.id.ll_2);

		out_bank = (TextView) findViewById(R.id.out_bank);
		hold_card_name = (TextView) findViewById(R.id.hold_card_name);
		back_bank_name = (TextView) findViewById(R.id.back_bank_name);
		back_bank_acc = (TextView) findViewById(R.id.back_bank_acc);
		back_totle = (TextView) findViewById(R.id.back_totle);
		tread_type = (TextView) findViewById(R.id.tread_type);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);

		transfer_no_2 = (TextView) findViewById(R.id.transfer_no_2);
		transfer_date_2 = (TextView) findViewById(R.id.transfer_date_2);
		out_bank_2 = (TextView) findViewById(R.id.out_bank_2);
		hold_card_name_2 = (TextView) findViewById(R.id.hold_card_name_2);
		back_credit_card2_tag = (TextView) findViewById(R.id.back_credit_card2_tag);
		back_credit_card_2 = (TextView) findViewById(R.id.back_credit_card_2);
		back_totle_2 = (TextView) findViewById(R.id.back_totle_2);
		to_bank_name = (TextView) findViewById(R.id.to_bankcard_name);
		again = (Button) findViewById(R.id.again);
		query = (Button) findViewById(R.id.query);
		again.setOnClickListener(this);
		query.setOnClickListener(this);
		lw = new LoadingWindow(this, headLL);
	}

	/**
	 * Extras "data3" and "data8" must be present, because methods are called on them directly.
	 */
	private void initValue() {
		Intent intent = getIntent();
		out_bank.setText(intent.getStringExtra("data1"));
		outBankTag = intent.getStringExtra("data2");
		chooseRepayCard = (RepayCard) intent.getSerializableExtra("data3");
		hold_card_name.setText(chooseRepayCard.getBankacconame());
		back_bank_name.setText(chooseRepayCard.getBankfullname());
		// The account number passes through StringUtil.getLast4 before display; showResult formats
		// the receipt's card line the same way.
		back_bank_acc.setText(StringUtil.getLast4(chooseRepayCard.getBankacco()));
		back_totle.setText(intent.getStringExtra("data4"));
		tread_type.setText("实时赎回");
		tread_typeTag = intent.getStringExtra("data6");
		redeemuseflag=intent.getExtras().getString("data7");
		String sourceflag=intent.getStringExtra("data8");
		// sourceflag: 1 = credit card repayment, 2 = transfer, 3 = loan repayment
		if(sourceflag.equals("1")){
			headCenter.setText("信用卡还款确认");
			to_bank_name.setText("信用卡号：");
			back_credit_card2_tag.setText("还款信用卡：");
		}else if(sourceflag.equals("2")){
			headCenter.setText("转账确认");
			to_bank_name.setText("银行卡号：");
			back_credit_card2_tag.setText("转账银行卡：");
		}else if(sourceflag.equals("3")){
			headCenter.setText("还贷款确认");
			to_bank_name.setText("银行卡号：");
			back_credit_card2_tag.setText("还款银行卡：");
		}
		

	}

	/**
	 * Copies the amount, payer bank and card from the form's views and the transfer number and
	 * date from the reply. The amount gets a "元" suffix, so "100.00" shows as "100.00元". The
	 * header icon switches to the home icon.
	 */
	private void showResult(RepayCardReturn re) {
		back = false;
		ll1.setVisibility(View.GONE);
		ll2.setVisibility(View.VISIBLE);
		headLeft.setBackgroundResource(R.drawable.iconhome);
		transfer_no_2.setText(re.getApplyserial());
		transfer_date_2.setText(re.getRequestdate());
		out_bank_2.setText(out_bank.getText());
		hold_card_name_2.setText(chooseRepayCard.getBankacconame());
		back_credit_card_2.setText(chooseRepayCard.getBankfullname()
				+ StringUtil.getLast4(chooseRepayCard.getBankacco()));
		back_totle_2.setText(back_totle.getText() + "元");
	}

	@Override
	protected void initHandler() {
		// Every message dismisses the loading window first, and only what == 1 is handled. The
		// reply is checked in order: success shows the receipt; a session timeout shows a toast,
		// logs out and opens LoginActivity; isDangerous leads to goRiskT; anything else shows the
		// server message in a dialog.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (lw != null)
					lw.dismiss();
				if (msg.what == 1) {
					RepayCardReturn re = (RepayCardReturn) msg.obj;
					if (re.getGeneral().isSuccess()) {
						showResult(re);
					} else if (re.getGeneral().isSessionOutTime()) {
						TipsUtil.showToast(RepayCreditCardSureActivity.this,
								re.getGeneral().getMessage());
						SessionKey.loginOut(RepayCreditCardSureActivity.this);
						startActivityWithAnim(LoginActivity.class);
					} else if (re.getGeneral().isDangerous()) {
						goRiskT();
					} else {
						ShowMessage(re.getGeneral().getMessage());
					}

				}

			}
		};

	}

	/**
	 * The loading window is shown before the worker thread starts and is dismissed by the handler.
	 * Fund code, share type, repayment date and trade source go out as empty strings, and the
	 * amount is read from the back_totle text.
	 */
	private void sure() {
		lw.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fundcode = "";
				String sharetype = "";
				String paycreditcarddate = "";
				String tradesource = "";
				RepayCardReturn re = Business.repayCard(
						SessionKey.getKey(getApplicationContext()), outBankTag,
						fundcode, sharetype,
						chooseRepayCard.getPaymentaccono(), "098", redeemuseflag,
						back_totle.getText().toString(), paycreditcarddate,
						tradesource,
						LoginUserSPUtil.getPwd(getApplicationContext()));
				// The result goes back through the handler, so showResult changes views on the
				// handler's thread instead of this worker thread.
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1, re));
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			sure();
			break;
		// back is set to true before onBackPressed, so after a result these buttons do a normal
		// back instead of the finish broadcast.
		case R.id.again:
			back = true;
			onBackPressed();
			break;
		case R.id.query:
			back = true;
			setResult(RESULT_OK);
			onBackPressed();
			break;
		// Follows the current back flag: a plain back while the form is shown, the finish
		// broadcast once the receipt is shown.
		case R.id.hean_left:
			onBackPressed();
			break;
		}

	}

	/**
	 * The dialog is anchored on out_bank, and its sure button only dismisses it.
	 */
	private void ShowMessage(String strMsg) {
		final ChooiceWindow c = new ChooiceWindow(
				RepayCreditCardSureActivity.this, out_bank, "提示", strMsg);
		c.setOnSureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}
}
