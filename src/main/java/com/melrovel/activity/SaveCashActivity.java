/*
 * Runs a three-step deposit flow on one screen. The first panel collects a payment account and an
 * amount, the second shows them for confirmation, and the third shows the result; stup records
 * which panel is visible. On start a worker thread fetches the user's payment accounts, and the
 * purchase request is also sent from a worker thread. Both threads post their outcome to the
 * handler, which updates the views. The account list is shared between the fetch thread and the
 * chooser, and cash_from's tag holds the chosen index into fundFromFBLList, so submitting needs a
 * selection made after a successful fetch.
 */
package com.melrovel.activity;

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
import com.melrovel.SessionKey;
import com.melrovel.bean.BuyFundReturn;
import com.melrovel.bean.FundFromFBL;
import com.melrovel.bean.FundFromFBLList;
import com.melrovel.business.Business;
import com.melrovel.utils.SharedPreUtil;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TimeFromt;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class SaveCashActivity extends BaseActivity implements OnClickListener {

	LinearLayout frist, second, thirdly;

	TextView interest_rate, date, day_year_reat, capital, earnings;
	Button cash_from, save_in;
	EditText amount;

	TextView save_in_tv, amount_tv, up_amount_tv, bank_name_tv,
			bank_account_tv;
	Button sure_submit;
	TextView save_in_amount_tv, transfer_no_tv, order_time_tv,
			transfer_date_tv;
	Button save_in_again;
	TextView title;

	LoadingWindow loadingWindow;

	int stup = 1;// 1 填写 2 核对 3 完成

	FundFromFBLList fundFromFBLList;
	/**
	 * Filled with the same account objects as fundFromFBLList, in the same order, so a row index
	 * picked from this list is also valid in fundFromFBLList.getList(). It stays empty when the
	 * fetch fails, and the empty checks in saveIn and onClick rely on that.
	 */
	List<ListChooseBean> list = new ArrayList<ListChooseBean>();
	boolean isFrist=true;
	/**
	 * Set on the fetch thread and read on the main thread in onWindowFocusChanged; every handler
	 * message clears it.
	 */
	boolean isLoading=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savecase);
		initView();
		getData();
	}
	/**
	 * The loading window is shown at most once: on the first focus gain, and only if the worker
	 * thread in getData has already set isLoading and no reply has cleared it.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		if(hasFocus&&isFrist&&isLoading){
			isFrist=false;
			loadingWindow.show();
		}
	}
	@Override
	protected void initHandler() {
		// Each message, whatever its code, first closes the loading window and clears isLoading.
		// Code -1 carries an error text, 0 signals that list is filled, and 1 carries the purchase
		// reply.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (loadingWindow != null) {
					loadingWindow.dismiss();
				}
				isLoading=false;

				if (msg.what == -1) {
					// general 失败回调
					ShowMessage((String) msg.obj);

				} else if (msg.what == 0) {
					// 获取支付账户回调
					initValue();

					// With no accounts the user is offered card binding; accepting opens the
					// binding screen and finishes this one.
					if (list.size() == 0) {
						ChooiceWindow chooiceWindow = new ChooiceWindow(
								SaveCashActivity.this, cash_from, "绑卡提示",
								"您没有可用的支付账户,请先进行绑卡操作");
						chooiceWindow
								.setOnSureClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										startActivityWithAnim(BindBankCardActivity.class);
										finish();
									}
								});
						chooiceWindow.show();
					}

					// 如果只有一个账户，则默认选中
					if (list.size() == 1) {
						// Preselecting writes index 0 into the same tag that saveIn and
						// sureSubmitToServer later read.
						cash_from.setText(fundFromFBLList.getList().get(0)
								.getValue());
						cash_from.setTag(0);
					}

				} else if (msg.what == 1) {
					// 确认提交提交回调
					BuyFundReturn ret = (BuyFundReturn) msg.obj;
					if (ret.getGeneral().isSuccess()) {
						sureSubmit(ret);
					} else if (ret.getGeneral().isSessionOutTime()) {
						// At step 2 this back call returns to the entry panel and clears the
						// amount before the user is sent to log in again.
						onBackPressed();
						TipsUtil.showToast(getApplicationContext(), ret
								.getGeneral().getMessage());
						SessionKey.loginOut(getApplicationContext());
						startActivityWithAnim(LoginActivity.class);
					} else if (ret.getGeneral().isDangerous()) {
						goRiskT();
					} else {
						ShowMessage(ret.getGeneral().getMessage());
					}

				}
			}
		};
	}

	private void initView() {
		headCenter.setText(R.string.save_in_apply);
		headLeft.setOnClickListener(this);

		frist = (LinearLayout) findViewById(R.id.frist);
		second = (LinearLayout) findViewById(R.id.second);
		thirdly = (LinearLayout) findViewById(R.id.thirdly);

		interest_rate = (TextView) findViewById(R.id.interest_rate);
		date = (TextView) findViewById(R.id.date);

		day_year_reat = (TextView) findViewById(R.id.day_year_reat);
		capital = (TextView) findViewById(R.id.capital);
		earnings = (TextView) findViewById(R.id.earnings);

		cash_from = (Button) findViewById(R.id.cash_from);
		save_in = (Button) findViewById(R.id.save_in);
		save_in.setText("马上存入");

		amount = (EditText) findViewById(R.id.amount);

		cash_from.setOnClickListener(this);
		save_in.setOnClickListener(this);

		save_in_tv = (TextView) findViewById(R.id.save_in_tv);
		amount_tv = (TextView) findViewById(R.id.amount_tv);
		up_amount_tv = (TextView) findViewById(R.id.up_amount_tv);

		amount_tv.setTextColor(android.graphics.Color.BLACK);
		up_amount_tv.setTextColor(android.graphics.Color.BLACK);

		bank_name_tv = (TextView) findViewById(R.id.bank_name_tv);
		bank_account_tv = (TextView) findViewById(R.id.bank_account_tv);
		sure_submit = (Button) findViewById(R.id.sure_submit);
		sure_submit.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);

		save_in_amount_tv = (TextView) findViewById(R.id.save_in_amount_tv);
		transfer_no_tv = (TextView) findViewById(R.id.transfer_no_tv);
		order_time_tv = (TextView) findViewById(R.id.order_time_tv);
		transfer_date_tv = (TextView) findViewById(R.id.transfer_date_tv);
		save_in_again = (Button) findViewById(R.id.save_in_again);
		save_in_again.setOnClickListener(this);

		loadingWindow = new LoadingWindow(getApplicationContext(), frist);
	}

	private void initValue() {
		SharedPreUtil.Incomeratio incomeratio = HomeActivity.getIncomeratio();
		// When no rate data is available, the rate and date views keep the text from the layout.
		if (incomeratio != null) {
			day_year_reat.setText("七日年化收益率");
			interest_rate.setText(incomeratio.f_incomeratio);
			date.setText(TimeFromt.formatMonthDay(incomeratio.navdate));
		}
	}

	private void getData() {

		// The fetch runs off the main thread, and its result reaches the views only through
		// handler messages 0 and -1.
		new Thread(new Runnable() {

			@Override
			public void run() {

				isLoading=true;

				fundFromFBLList = Business
						.getFundsBuyList(
								"",
								"",
								"022",
								SessionKey
										.getKey(getApplicationContext()));

				// The session-timeout and risk branches return without posting any message to the
				// handler.
				if (fundFromFBLList.getGeneral().isSessionOutTime()) {
					ReLogin();
					return;
				}
				if (fundFromFBLList.getGeneral().isDangerous()) {
					goRiskT();
					return;
				}
				if (fundFromFBLList.getGeneral().isSuccess()) {
					for (FundFromFBL f : fundFromFBLList.getList()) {
						list.add(f);
					}

					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
				} else {
					if (handler != null) {
						Message m = new Message();
						m.obj = fundFromFBLList.getGeneral().getMessage();
						m.what = -1;
						handler.sendMessage(m);
					}
					// After a failure the field is cleared and list is left empty, which is what
					// saveIn and the chooser check before any index is used.
					fundFromFBLList = null;
				}
			}
		}).start();

	}

	private void saveIn() {

		// Validation stops at the first failed check and shows its message; the form moves to the
		// confirmation panel only when all checks pass.
		if (list.size() == 0) {
			ShowMessage("您没有可用的支付账户，请先到示例理财直销网站添加银行卡。");
			return;
		}

		if (cash_from.getTag() == null) {
			ShowMessage(getString(R.string.choose_cash_from));
			return;
		}

		if (StringUtil.isEmpty(amount)) {
			ShowMessage(getString(R.string.amount) + getString(R.string.cant_null));
			return;
		}

		// The normalised amount replaces the user's text, so the zero check, the format check, the
		// confirmation panel and the amount later submitted all use the same string.
		amount.setText(StringUtil.getDoubleStr(amount.getText().toString()));

		if (StringUtil.numIs0(amount.getText().toString())) {
			// 金额不能为零
			ShowMessage("金额不能为0");
			return;
		}

		if (!StringUtil.isMoneyNum(amount.getText().toString())) {
			ShowMessage(getString(R.string.amount)
					+ getString(R.string.illegal));
			return;
		}

		save_in_tv.setText("示例钱包");
		amount_tv.setText(amount.getText().toString());
		up_amount_tv.setText(StringUtil.toUpperMoney(amount.getText()
				.toString()));

		// The tag is the index set by the chooser or by the single-account preselect. The bank
		// line shows the bank name, a space, then getLast4 of the bank account.
		bank_name_tv.setText(fundFromFBLList.getList()
				.get((Integer) cash_from.getTag()).getBankname()
				+ " "
				+ StringUtil.getLast4(fundFromFBLList.getList()
						.get((Integer) cash_from.getTag()).getBankacco()));
		bank_account_tv.setText(StringUtil.getLast4(fundFromFBLList.getList()
				.get((Integer) cash_from.getTag()).getBankacco()));

		stup = 2;

		frist.setVisibility(View.GONE);
		second.setVisibility(View.VISIBLE);
		thirdly.setVisibility(View.GONE);

	}

	/**
	 * Reached only for a successful purchase reply. It shows the amount still in the field and the
	 * reply's application serial on the result panel.
	 */
	private void sureSubmit(BuyFundReturn ret) {
		save_in_amount_tv.setText(amount.getText().toString());

		transfer_no_tv.setText(ret.getApplyserial() + "");

		order_time_tv.setText("API没有返回2013-06-03 23:30");

		transfer_date_tv.setText("API没有返回2013-06-03");

		stup = 3;

		frist.setVisibility(View.GONE);
		second.setVisibility(View.GONE);
		thirdly.setVisibility(View.VISIBLE);

	}

	/**
	 * Returns to the entry panel with the amount cleared, while the account already chosen in
	 * cash_from stays selected.
	 */
	private void saveInAgain() {

		cleanData();
		frist.setVisibility(View.VISIBLE);
		second.setVisibility(View.GONE);
		thirdly.setVisibility(View.GONE);
	}

	public void cleanData() {
		stup = 1;
		amount.setText("");
	}

	private void sureSubmitToServer() {

		// Shown before the thread starts and dismissed by the handler when message 1 arrives.
		loadingWindow.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				// The account index, the amount text and the session key are read inside the
				// worker before the purchase call. The reply is posted as message 1 whatever its
				// outcome.
				String tradeacco = fundFromFBLList.getList()
						.get((Integer) cash_from.getTag()).getTradeacco();
				String applysum = amount.getText().toString();
				String sessionkey = SessionKey
						.getKey(getApplicationContext());

				BuyFundReturn ret = Business.buyFund("", "", "022",
						sessionkey, tradeacco, "01", applysum, "0", "");

				if (handler != null) {
					Message msg = handler.obtainMessage(1);
					msg.obj = ret;
					handler.sendMessage(msg);
				}

			}
		}).start();

	}

	/**
	 * At the confirmation step, back returns to the entry form instead of leaving. At the entry
	 * and result steps it leaves the screen.
	 */
	public void onBackPressed() {
		if (stup == 1) {
			super.onBackPressed();
		} else if (stup == 2) {
			saveInAgain();
		} else if (stup == 3) {
			super.onBackPressed();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_submit:

			sureSubmitToServer();
			break;
		case R.id.cash_from:

			// There is nothing to choose until the fetch has filled the list.
			if (list.size() == 0)
				return;

			// The chooser reports the picked row index, which is stored as the tag so later steps
			// can look the account up in fundFromFBLList.
			ListChooseWindow lcw = new ListChooseWindow(SaveCashActivity.this,
					headLeft, list, new ListChooseWindow.ChooseChang() {

						@Override
						public void choose(int index) {

							cash_from.setText(fundFromFBLList.getList()
									.get(index).getValue());
							cash_from.setTag(index);

						}
					});

			lcw.show();
			break;
		case R.id.save_in:

			saveIn();
			break;
		case R.id.save_in_again:

			saveInAgain();
			break;
		case R.id.hean_left:
			onBackPressed();
			break;
		}

	}

	/**
	 * Shows a one-button dialog anchored on interest_rate; the button only closes the dialog.
	 */
	private void ShowMessage(String strMsg) {
		final ChooiceWindow c = new ChooiceWindow(this, interest_rate, "提示",
				strMsg);
		c.setOnSureClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}

}
