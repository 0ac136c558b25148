/*
 * Runs a three-step cash-out flow for one holding passed in through the intent. Step 1 collects an
 * amount and a sale way, step 2 shows the entered values for confirmation, and step 3 shows the
 * result of the submitted request. The field stup records which step is visible, and onBackPressed
 * uses it to decide whether to leave, return to step 1 or send the finish broadcast. sure
 * validates step-1 input before calling showSecond. sureSubmit calls Business.saleFund on a worker
 * thread and posts the result to the handler, which routes it to showThirdly, a re-login, goRiskT
 * or a toast.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.FundFromUFS;
import com.melrovel.bean.SaleFundReturn;
import com.melrovel.business.Business;
import com.melrovel.utils.ChooseListUtil;
import com.melrovel.utils.LoginUserSPUtil;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.LoadingWindow;

import java.util.List;

public class EnchashmentActivity extends BaseActivity implements OnClickListener {

	LinearLayout frist, second, thirdly;
	TextView take_out, take_out2, to_account, to_account2, enchashment2,
			upper2, info, tv1, tv2, title, save_in_amount_tv, transfer_no_tv,
			order_time_tv, transfer_date_tv, enchashment_type2;
	EditText enchashment;
	Button enchashment_type, sure, sure_submit, continue_enchashment, btn_way1,
			btn_way2, btn_all;
	TextView residue;

	/**
	 * Sale-way options: each entry's getKey becomes the tag of enchashment_type and is sent as
	 * saleway, and its getValue becomes the button label.
	 */
	List<ListChooseBean> enchashmentTypeList;

	FundFromUFS fundFromUFS;

	/**
	 * Visible step: 1 is amount entry, 2 is confirmation and 3 is the result; showFrist,
	 * showSecond and showThirdly set it.
	 */
	int stup = 1;

	LinearLayout infoLL;

	/**
	 * Extras key for the serialized FundFromUFS; getData reads it in onCreate, so this screen must
	 * be started with that extra present.
	 */
	public final static String INTENT_FUND_FROM_UFS = "FundFromUFS";

	LoadingWindow lw;
	
	TextView textclause;
	LinearLayout llClause;
	CheckBox cbClause;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enchashment);
		getData();
		initView();
		// showFrist goes last because it needs both the holding loaded by getData and the views
		// bound by initView.
		showFrist();
	}

	private void initView() {
		headLeft.setOnClickListener(this);
		headLeft.setBackgroundResource(R.drawable.iconback);
		headCenter.setText(R.string.enchashment_apply);

		frist = (LinearLayout) findViewById(R.id.frist);
		second = (LinearLayout) findViewById(R.id.second);
		thirdly = (LinearLayout) findViewById(R.id.thirdly);

		take_out = (TextView) findViewById(R.id.take_out);
		to_account = (TextView) findViewById(R.id.to_account);
		residue = (TextView) findViewById(R.id.residue);
		enchashment = (EditText) findViewById(R.id.enchashment);
		enchashment_type = (Button) findViewById(R.id.enchashment_type);
		sure = (Button) findViewById(R.id.sure);
		enchashment_type.setOnClickListener(this);
		sure.setOnClickListener(this);

		take_out2 = (TextView) findViewById(R.id.take_out2);
		to_account2 = (TextView) findViewById(R.id.to_account2);
		upper2 = (TextView) findViewById(R.id.upper2);
		enchashment2 = (TextView) findViewById(R.id.enchashment2);
		enchashment_type2 = (TextView) findViewById(R.id.enchashment_type2);
		sure_submit = (Button) findViewById(R.id.sure_submit);
		sure_submit.setOnClickListener(this);

		infoLL = (LinearLayout) findViewById(R.id.info_ll);
		info = (TextView) findViewById(R.id.info);
		tv1 = (TextView) findViewById(R.id.tv_1);
		tv2 = (TextView) findViewById(R.id.tv_2);
		title = (TextView) findViewById(R.id.title);
		save_in_amount_tv = (TextView) findViewById(R.id.save_in_amount_tv);
		transfer_no_tv = (TextView) findViewById(R.id.transfer_no_tv);
		order_time_tv = (TextView) findViewById(R.id.order_time_tv);
		transfer_date_tv = (TextView) findViewById(R.id.transfer_date_tv);
		continue_enchashment = (Button) findViewById(R.id.continue_enchashment);
		continue_enchashment.setOnClickListener(this);

		btn_way1 = (Button) findViewById(R.id.btn_way1);
		btn_way2 = (Button) findViewById(R.id.btn_way2);
		btn_all = (Button) findViewById(R.id.btn_all);

		btn_way1.setOnClickListener(this);
		btn_way2.setOnClickListener(this);
		btn_all.setOnClickListener(this);
		
		llClause = (LinearLayout) findViewById(R.id.lineclause);
		cbClause = (CheckBox) findViewById(R.id.cb);
		
		textclause = (TextView) findViewById(R.id.textclause);
		textclause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		textclause.setText("《快速过户协议》");		

		textclause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EnchashmentActivity.this,
						AboutActivity.class);
				i.putExtra("data", 5);
				startActivityWithAnim(i);
			}
		});
		
		// The loading window is anchored to the step-1 panel; sureSubmit shows it and the handler
		// dismisses it.
		lw = new LoadingWindow(getApplicationContext(), frist);
	}

	/**
	 * Picks the hint text from the last character of the sale-way key: a key ending in 0 gets
	 * enchashment_info0 and a key ending in 3 gets enchashment_info1. Any other key leaves the
	 * previous text in place.
	 */
	private void changeInfo(String c) {
		if (c.endsWith("0")) {
			info.setText(R.string.enchashment_info0);
		} else if (c.endsWith("3")) {
			info.setText(R.string.enchashment_info1);
		}
	}

	private void getData() {
		fundFromUFS = (FundFromUFS) getIntent().getExtras().getSerializable(
				INTENT_FUND_FROM_UFS);
		// Loaded once here; the click handlers reload it if it is null before indexing into it.
		enchashmentTypeList = ChooseListUtil.getSaleway();
	}

	@Override
	protected void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The loading window is dismissed for every message before dispatch, so a failed
				// submit also clears it.
				if (lw != null) {
					lw.dismiss();
				}

				switch (msg.what) {
				// Message 0 carries the SaleFundReturn posted by the worker in sureSubmit.
				case 0:
					SaleFundReturn ret = (SaleFundReturn) msg.obj;
					if (ret.getGeneral().isSuccess()) {
						showThirdly(ret);
					} else if (ret.getGeneral().isSessionOutTime()) {
						// Leaves through onBackPressed, so the result depends on stup. At step 2
						// this only returns to step 1 before the login screen opens.
						EnchashmentActivity.this.onBackPressed();
						TipsUtil.showToast(getApplicationContext(), ret
								.getGeneral().getMessage());
						SessionKey.loginOut(getApplicationContext());
						startActivityWithAnim(LoginActivity.class);
					} else if (ret.getGeneral().isDangerous()) {
						goRiskT();
					} else {
						TipsUtil.showToast(getApplicationContext(), ret
								.getGeneral().getMessage());
					}

					break;
				}

			}
		};
	}

	/**
	 * 选择金额
	 */
	private void showFrist() {
		headLeft.setBackgroundResource(R.drawable.iconback);
		headCenter.setText(R.string.enchashment_apply);
		take_out.setText("示例现金账户");
		to_account.setText(fundFromUFS.getBankname()
				+ StringUtil.getLast4(fundFromUFS.getBankacco()));
		// The balance shown is the holding's usable share, formatted by append00.
		residue.setText(StringUtil.append00(fundFromUFS.getUsableremainshare()));

		// Small balances pre-fill the amount with the whole balance: a usable share of 56.5 fills
		// the field, while 250 leaves the field as it was.
		if (Float.parseFloat(fundFromUFS.getUsableremainshare()) < 100) {
			enchashment.setText(StringUtil.append00(fundFromUFS.getUsableremainshare()));
		}
		// Resetting stup here also lets continue_enchashment restart the flow from step 1.
		stup = 1;
		infoLL.setVisibility(View.VISIBLE);
		frist.setVisibility(View.VISIBLE);
		second.setVisibility(View.GONE);
		thirdly.setVisibility(View.GONE);
	}

	/**
	 * 确认取现信息
	 */
	private void showSecond() {
		headLeft.setBackgroundResource(R.drawable.iconback);
		headCenter.setText(R.string.enchashment_apply);
		take_out2.setText("示例现金账户");
		to_account2.setText(fundFromUFS.getBankname()
				+ StringUtil.getLast4(fundFromUFS.getBankacco()));
		// The confirmation shows the amount twice: toUpperMoney's upper-case money form in upper2,
		// and the raw text in enchashment2.
		upper2.setText(StringUtil.toUpperMoney(enchashment.getText().toString()));
		enchashment2.setText(enchashment.getText().toString());
		// Reached only from sure, which has already ensured the tag is set, so the cast of the tag
		// below does not see null.
		enchashment_type2.setText(enchashment_type.getText());

		stup = 2;
		infoLL.setVisibility(View.VISIBLE);
		frist.setVisibility(View.GONE);
		second.setVisibility(View.VISIBLE);
		thirdly.setVisibility(View.GONE);

		//调起快速过户时，显示条款，并且选择按钮
		if(((String)enchashment_type.getTag()).equals("3"))	llClause.setVisibility(View.VISIBLE);
		else llClause.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sale way of the last submission. The worker in sureSubmit writes it and showThirdly reads it
	 * to choose the success message.
	 */
	String saleway = "0";

	/**
	 * 提交成功
	 */
	private void showThirdly(SaleFundReturn ret) {
		// At step 3 the header button switches to the home icon, and back sends the finish
		// broadcast.
		headLeft.setBackgroundResource(R.drawable.iconhome);
		headCenter.setText(R.string.enchashment_accept);
		
		
		final String msgLive="实时取现提交成功，请到查询中查看历史交易";
		final String msgDefault="取现提交成功，请到查询中查看历史交易";
		String message;
		
		// Key "0" selects the default success text; any other key selects the real-time text.
		if(saleway.equals("0")) message=msgDefault;		
		else message=msgLive;
		
		title.setText(message);
		// The amount comes from the step-1 field, and the serial number comes from the server
		// reply.
		save_in_amount_tv.setText(enchashment.getText().toString());
		transfer_no_tv.setText(ret.getApplyserial());
		order_time_tv.setText("2013-01-01 23:30");
		transfer_date_tv.setText("2013-01-01");

		// The info panel is hidden only on the result step; steps 1 and 2 make it visible again.
		infoLL.setVisibility(View.GONE);
		stup = 3;
		frist.setVisibility(View.GONE);
		second.setVisibility(View.GONE);
		thirdly.setVisibility(View.VISIBLE);
	}

	/**
	 * For sale way "3" the agreement checkbox must be ticked; otherwise a dialog appears and
	 * nothing is sent.
	 */
	public void sureSubmit() {
		if(enchashment_type.getTag().equals("3"))
		{
			if(!cbClause.isChecked())
			{
				final ChooiceWindow c = new ChooiceWindow(
						EnchashmentActivity.this, take_out, "提示", "请确认您已阅读并接受协议");
				c.setOnSureClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
				return;
			}
		}
		// Shown before the thread starts; the handler dismisses it when message 0 arrives.
		lw.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String sessionkey = SessionKey
						.getKey(getApplicationContext());
				String tradeacco = fundFromUFS.getTradeacco();
				String applysum = enchashment.getText().toString();
				String saleway = (String) enchashment_type.getTag();
				String tradepassword = LoginUserSPUtil
						.getPwd(getApplicationContext());
				// Stored here so showThirdly can later tell which sale way produced the result.
				EnchashmentActivity.this.saleway=saleway;
				SaleFundReturn ret = Business.saleFund("", "", "036",
						sessionkey, tradeacco, "1", applysum, saleway,
						tradepassword);
				// The result is delivered only if a handler exists, as message 0 to match the
				// handler's only case.
				if (handler != null) {
					Message msg = handler.obtainMessage(0);
					msg.obj = ret;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// Step 1 leaves the screen, step 2 returns to amount entry, and step 3 sends the finish
		// broadcast instead of closing directly.
		if (stup == 1) {
			super.onBackPressed();
		} else if (stup == 2) {
			showFrist();
		} else if (stup == 3) {
			sendFinishBroadcast();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Opens a chooser over the sale-way list; a choice sets the label, the tag and the hint
		// text, but does not validate.
		case R.id.enchashment_type:
			if (enchashmentTypeList == null) {
				enchashmentTypeList = ChooseListUtil.getSaleway();
			}
			ListChooseWindow lcw = new ListChooseWindow(EnchashmentActivity.this,
					headLeft, enchashmentTypeList,
					new ListChooseWindow.ChooseChang() {

						@Override
						public void choose(int index) {
							enchashment_type
									.setText(enchashmentTypeList.get(index)
											.getValue());
							enchashment_type
									.setTag(enchashmentTypeList.get(index)
											.getKey());
							changeInfo((String) enchashment_type.getTag());
						}
					});
			lcw.show();
			break;

		case R.id.sure:
			sure();
			break;

		// Fills the amount with the whole usable share.
		case R.id.btn_all:
			enchashment.setText(StringUtil.append00(fundFromUFS.getUsableremainshare()));
			break;
		// Picks the first sale way and validates at once, so one tap can move from step 1 to step
		// 2.
		case R.id.btn_way1:
			if (enchashmentTypeList == null) {
				enchashmentTypeList = ChooseListUtil.getSaleway();
			}
			enchashment_type.setText(enchashmentTypeList.get(0).getValue());
			enchashment_type.setTag(enchashmentTypeList.get(0).getKey());
			changeInfo((String) enchashment_type.getTag());
			sure();
			break;

		// Same as the first quick button but uses index 1, so the sale-way list needs at least two
		// entries.
		case R.id.btn_way2:
			if (enchashmentTypeList == null) {
				enchashmentTypeList = ChooseListUtil.getSaleway();
			}
			enchashment_type.setText(enchashmentTypeList.get(1).getValue());
			enchashment_type.setTag(enchashmentTypeList.get(1).getKey());
			changeInfo((String) enchashment_type.getTag());
			sure();
			break;

		case R.id.sure_submit:
			sureSubmit();
			break;
		case R.id.continue_enchashment:
			showFrist();
			break;

		// The id of the header's left button, so the header back button follows the same step
		// logic as the system back key.
		case R.id.hean_left:
			onBackPressed();
			break;
		}

	}

	/**
	 * Checks step-1 input in order: sale way chosen, amount not empty after getDouble2, amount not
	 * zero after getDoubleStr, valid money format, and amount within the usable share. The first
	 * failure shows a dialog that only dismisses; if all pass, showSecond runs.
	 */
	void sure() {
		// 检查包含信息
		if (enchashment_type.getTag() == null) {
			final ChooiceWindow c = new ChooiceWindow(
					EnchashmentActivity.this, take_out, "提示", "请选择取现方式");
			c.setOnSureClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else {
			// The field is rewritten before each check, so the user sees the normalized amount
			// even when validation fails.
			enchashment.setText(StringUtil.getDouble2(enchashment.getText().toString()));
			if (StringUtil.isEmpty(enchashment)) {
				final ChooiceWindow c = new ChooiceWindow(
						EnchashmentActivity.this, take_out, "提示", "取现金额不能为空");
				c.setOnSureClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			} else {
				enchashment.setText(StringUtil.getDoubleStr(enchashment.getText()
						.toString()));
				// With a usable share of 500, an amount of 600 fails the last check and shows
				// up_money, while 300 passes to showSecond.
				if (StringUtil.numIs0(enchashment.getText().toString())) {
					final ChooiceWindow c = new ChooiceWindow(
							EnchashmentActivity.this, take_out, "提示", "金额不能为0");
					c.setOnSureClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							c.dismiss();
						}
					});
					c.show();
				} else if (!StringUtil.isMoneyNum(enchashment.getText()
						.toString())) {
					final ChooiceWindow c = new ChooiceWindow(
							EnchashmentActivity.this, take_out, "提示", "取现金额" + getString(R.string.illegal));
					c.setOnSureClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							c.dismiss();
						}
					});
					c.show();
				} else if (Double.parseDouble(fundFromUFS
						.getUsableremainshare()) < Double
						.parseDouble(enchashment.getText().toString())) {
					final ChooiceWindow c = new ChooiceWindow(
							EnchashmentActivity.this, take_out, "提示",
							getString(R.string.up_money));
					c.setOnSureClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							c.dismiss();
						}
					});
					c.show();
				} else {
					showSecond();
				}
			}
		}

	}
}
