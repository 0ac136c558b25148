/*
 * Runs the home screen. On creation it shows the yields cached in preferences, then fetches the
 * latest net worth list on a worker thread and posts it to the UI handler as message 0, which
 * caches and shows the first entry. The login button either opens LoginActivity or logs out on a
 * worker thread, whose message 1 clears the local session. A receiver registered in onCreate and
 * unregistered in onDestroy swaps the message icon. The static incomeratio is read by other
 * screens, and the static HAS_LOGIN_AGAIN flag makes onResume refresh the login button.
 */
package com.melrovel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.FundNetWorth;
import com.melrovel.bean.FundNetWorthList;
import com.melrovel.business.Business;
import com.melrovel.utils.SharedPreUtil;
import com.melrovel.utils.TimeFromt;
import com.melrovel.view.Choose2ShareWindow;

/**
 * 首页: the cash fund's latest yields, log in/out, messages, and one tile per function. The last
 * row of tiles shows and hides with the "more" tile.
 */
public class HomeActivity extends BaseActivity implements OnClickListener {

	// LoginActivity broadcasts it with int extra "hasmsg": 1 new messages, 0 none
	public static String CHECK_U_MSG = "com.melrovel.check_u_msg";
	// LoginActivity sets it after a login; onResume shows the new user and clears it
	public static boolean HAS_LOGIN_AGAIN = false;

	// 缓存的收益, SaveCashActivity reads it
	static SharedPreUtil.Incomeratio incomeratio;

	/**
	 * Returns whatever the last home screen cached: the value read from preferences in onCreate,
	 * or the newer one from a successful S007 reply.
	 */
	public static SharedPreUtil.Incomeratio getIncomeratio() {
		return incomeratio;
	}

	Button login_btn, btn_msg, more;
	LinearLayout char_ll, home_3;
	TextView earnings, earnings_2, date;

	/**
	 * Every tile gets this activity as its click listener, including btn_3_4, which is also kept
	 * as more.
	 */
	int[] tiles = { R.id.btn_1_1, R.id.btn_1_2, R.id.btn_1_3, R.id.btn_1_4, R.id.btn_2_1,
			R.id.btn_2_2, R.id.btn_2_3, R.id.btn_2_4, R.id.btn_3_1, R.id.btn_3_2, R.id.btn_3_3,
			R.id.btn_3_4, R.id.btn_4_1, R.id.btn_4_2, R.id.btn_4_3, R.id.btn_4_4 };

	/**
	 * The icon follows only the last broadcast. Any value other than 1, including a missing extra,
	 * shows the plain icon.
	 */
	BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getIntExtra("hasmsg", 0) == 1) {
				btn_msg.setBackgroundResource(R.drawable.hasmsg);
			} else {
				btn_msg.setBackgroundResource(R.drawable.msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 取现、还款完成后发出的结束广播不关闭首页
		receivered = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		login_btn = (Button) findViewById(R.id.login_btn);
		btn_msg = (Button) findViewById(R.id.btn_msg);
		char_ll = (LinearLayout) findViewById(R.id.char_ll);
		home_3 = (LinearLayout) findViewById(R.id.home_3);
		earnings = (TextView) findViewById(R.id.earnings);
		earnings_2 = (TextView) findViewById(R.id.earnings_2);
		date = (TextView) findViewById(R.id.date);
		more = (Button) findViewById(R.id.btn_3_4);

		login_btn.setOnClickListener(this);
		btn_msg.setOnClickListener(this);
		char_ll.setOnClickListener(this);
		for (int id : tiles) {
			findViewById(id).setOnClickListener(this);
		}

		// This registration is paired with the unregister in onDestroy, so the receiver lives only
		// as long as this screen.
		registerReceiver(msgReceiver, new IntentFilter(CHECK_U_MSG));

		// The cached values are shown at once, so the screen has figures before the network reply
		// arrives.
		incomeratio = SharedPreUtil.getIncomeratios(this);
		showIncomeratio();
		showLogin();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before showLogin, so a login is applied only once.
		if (HAS_LOGIN_AGAIN) {
			HAS_LOGIN_AGAIN = false;
			showLogin();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	void showLogin() {
		if (SessionKey.isLogin(this)) {
			login_btn.setText("注销");
		} else {
			login_btn.setText(R.string.login);
			// After a logout the message icon goes back to plain, since the new-message state
			// belonged to the old session.
			btn_msg.setBackgroundResource(R.drawable.msg);
		}
	}

	void showIncomeratio() {
		earnings.setText(incomeratio.hf_incomeratio);
		earnings_2.setText(incomeratio.f_incomeratio);
		// A navdate in yyyyMMdd form shows as yyyy-MM-dd. For example, 20240105 shows as
		// 2024-01-05, and any other form shows as it is.
		date.setText(TimeFromt.formatDate(incomeratio.navdate));
	}

	// S007 最新收益
	void getData() {
		// The request runs off the UI thread. Its result reaches the views only through handler
		// message 0.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FundNetWorthList list = Business.getFundNetWorthList();
				// handler is the field that initHandler fills. If it is null, the fetched list is
				// dropped.
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(0, list));
				}
			}
		}).start();
	}

	// 注销: the server ends the session, then it is cleared here
	void logout() {
		// The key is read on the UI thread, before the session can be cleared.
		final String key = SessionKey.getKey(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Business.logoutSystem(key);
				if (handler != null) {
					// Message 1 is sent once logoutSystem returns, whatever its result, so the
					// local session is always cleared afterwards.
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	protected void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					FundNetWorthList list = (FundNetWorthList) msg.obj;
					// A failed reply or an empty list changes nothing, so the cached figures stay
					// on screen.
					if (list.getGeneral().isSuccess() && list.getList().size() > 0) {
						// 万份收益 is hf_incomeratio and 七日年化 hx_f_incomeratio, as the
						// earnings chart reads them
						FundNetWorth f = list.getList().get(0);
						SharedPreUtil.Incomeratio i = new SharedPreUtil.Incomeratio();
						i.hf_incomeratio = f.getHf_incomeratio();
						i.f_incomeratio = f.getHx_f_incomeratio();
						i.navdate = f.getNavdate();
						// The new values are saved so the next launch shows them before its own
						// request finishes.
						SharedPreUtil.setIncomeratio(getApplicationContext(), i);
						incomeratio = i;
						showIncomeratio();
					}
				} else if (msg.what == 1) {
					SessionKey.loginOut(getApplicationContext());
					showLogin();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// The same button logs in or out, depending on the session at the moment of the click.
			if (SessionKey.isLogin(this)) {
				logout();
			} else {
				startActivityWithAnim(LoginActivity.class);
			}
			break;
		case R.id.btn_msg:
			startActivityWithAnim(UserMessageListActivity.class);
			break;
		case R.id.char_ll:
			// The chart screen gets the figures currently shown, with the date already formatted.
			Intent i = new Intent(this, FundsEarningsActivity.class);
			i.putExtra("dataA", incomeratio.hf_incomeratio);
			i.putExtra("dataB", incomeratio.f_incomeratio);
			i.putExtra("dataC", TimeFromt.formatDate(incomeratio.navdate));
			startActivityWithAnim(i);
			break;
		case R.id.btn_1_1:
			startActivityWithAnim(SaveCashActivity.class);
			break;
		case R.id.btn_1_2:
			startActivityWithAnim(EnchashmentBankListActivity.class);
			break;
		case R.id.btn_1_3:
			startActivityWithAnim(RemainingActivity.class);
			break;
		case R.id.btn_1_4:
			startActivityWithAnim(RemainManagerActivity.class);
			break;
		case R.id.btn_2_1:
			startActivityWithAnim(RepayCreditCardActivity.class);
			break;
		case R.id.btn_2_2:
			startActivityWithAnim(RepayActivity.class);
			break;
		case R.id.btn_2_3:
			startActivityWithAnim(InterbankTransferActivity.class);
			break;
		case R.id.btn_2_4:
			startActivityWithAnim(PaymentActivity.class);
			break;
		case R.id.btn_3_1:
			startActivityWithAnim(RechargeActivity.class);
			break;
		case R.id.btn_3_2:
			startActivityWithAnim(NewsListActivity.class);
			break;
		case R.id.btn_3_3:
			new Choose2ShareWindow(this, v, "", "我在用货币基金理财，随存随取，推荐给你！").show();
			break;
		case R.id.btn_3_4:
			// 更多: shows or hides the last row
			if (home_3.getVisibility() == View.VISIBLE) {
				home_3.setVisibility(View.GONE);
				more.setText(R.string.more);
				more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_more, 0, 0);
			} else {
				home_3.setVisibility(View.VISIBLE);
				more.setText(R.string.more_down);
				more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_more_down, 0, 0);
			}
			break;
		case R.id.btn_4_1:
			startActivityWithAnim(FeedbackActivity.class);
			break;
		case R.id.btn_4_2:
			startActivityWithAnim(XianjintongActivity.class);
			break;
		case R.id.btn_4_3:
			// Binding a card needs a session. Without one, the login screen opens instead.
			if (SessionKey.isLogin(this)) {
				startActivityWithAnim(BindBankCardActivity.class);
			} else {
				startActivityWithAnim(LoginActivity.class);
			}
			break;
		case R.id.btn_4_4:
			startActivityWithAnim(OpenChinapayAccountActivity.class);
			break;
		}
	}
}
