/*
 * Builds a form for paying a credit card from fund shares: a fund to redeem from, a bound card to
 * pay and an amount. Once the view is built, a worker thread requests the bound repay cards and
 * then the user's fund holdings. It posts each result to the main-thread handler, which fills the
 * form and preselects a list that has exactly one entry. Clicks open choosers for fund and card,
 * link to agreement pages, or run check and then next, which passes the chosen values to the
 * confirmation screen. If the card request reports a session timeout, the user is logged out and
 * sent to login.
 */
package com.melrovel.activity.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovel.BaseFragment;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.activity.AboutActivity;
import com.melrovel.activity.AddCreditCardActivity;
import com.melrovel.activity.LoginActivity;
import com.melrovel.activity.RepayCreditCardActivity;
import com.melrovel.activity.RepayCreditCardSureActivity;
import com.melrovel.bean.FundFromUFS;
import com.melrovel.bean.FundFromUFSList;
import com.melrovel.bean.RepayCard;
import com.melrovel.bean.RepayCardList;
import com.melrovel.business.Business;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.ListChooseWindow.ChooseChang;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class BackCardFragment extends BaseFragment implements OnClickListener {
	public static boolean HAS_CARD_CHANG = false;

	protected RelativeLayout headLL;
	protected Button headLeft;
	protected Button headCenter;
	protected Button headRight;

	Button out_bank;
	TextView hold_card_name;
	TextView hold_card_belong;
	Button choose_credit_card;
	TextView back_type;
	Button tread_type;
	TextView available;
	TextView clause;
	TextView clausecreditcard;
	Button read_next;
	Button add_card;
	EditText back_money;
	TextView textclausefast;
	List<ListChooseBean> accountType;
	/**
	 * Card passed as data3 in next. It is set by the single-card autofill in the handler or by the
	 * card chooser, always together with choose_credit_card's tag.
	 */
	RepayCard chooseRepayCard;
	/**
	 * Fund whose usable remaining share fills available. It is set together with out_bank's text
	 * and key tag.
	 */
	FundFromUFS chooseFundFromUFS;

	/**
	 * Null until the card reply arrives. It holds the RepayCard objects as ListChooseBean so the
	 * chooser can list them, and the code casts them back to RepayCard.
	 */
	List<ListChooseBean> cardList;
	/**
	 * Null until a successful fund reply arrives. It stays null if that request times out or
	 * fails, because getData then posts no message.
	 */
	List<ListChooseBean> outList;
	/**
	 * Shown before the requests start. Each handler message dismisses it, so the card reply, which
	 * is posted first, hides it.
	 */
	LoadingWindow lw;
	/**
	 * Created with the fragment on the main thread, so handleMessage runs there. what 0 carries a
	 * RepayCardList in obj. what 1 carries the fund list in obj, which becomes outList here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// getData1 runs before getData on the same worker thread, so the what-0 card message
			// always arrives before the what-1 fund message.
			if (BackCardFragment.this.lw != null) {
				BackCardFragment.this.lw.dismiss();
			}
			if (msg.what == 0) {
				RepayCardList repayCardList = (RepayCardList) msg.obj;
				if (repayCardList.getGeneral().isSuccess()) {// 请求成功
					// A successful but empty list gets the same bind-a-card prompt as the
					// isSizeZero failure branch below.
					if (repayCardList.getList().size() == 0) {// 未绑定信用卡 提示绑定
						if (BackCardFragment.this.getActivity() != null) {
							final ChooiceWindow c = new ChooiceWindow(
									BackCardFragment.this.getActivity(),
									BackCardFragment.this.add_card, "新增信用卡",
									"您还未绑定信用卡，现在去绑定信用卡吗？");
							c.setOnSureClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									BackCardFragment.this
											.startActivityWithAnim(AddCreditCardActivity.class);
									c.dismiss();
									// The host is closed after the add-card screen starts, so
									// finishing that screen does not return to this half-empty
									// form.
									BackCardFragment.this.getActivity()
											.finish();
								}
							});
							c.show();
						}
						return;
					} else {// 已经绑定信用卡 正常操作
						// Rebuilt from scratch on every card reply, so a reload replaces the old
						// entries instead of adding to them.
						BackCardFragment.this.cardList = new ArrayList<ListChooseBean>();
						for (RepayCard re : repayCardList.getList()) {
							BackCardFragment.this.cardList.add(re);
						}
						// The card chooser does nothing when there is exactly one card. This
						// autofill is therefore the only way a lone card gets selected. The tag
						// stores the whole bean, while out_bank's tag stores only a key.
						if (BackCardFragment.this.cardList != null
								&& BackCardFragment.this.cardList.size() == 1) {
							// 只有一张卡时直接填充
							BackCardFragment.this.chooseRepayCard = (RepayCard) BackCardFragment.this.cardList
									.get(0);
							BackCardFragment.this.choose_credit_card
									.setText(BackCardFragment.this.cardList
											.get(0).getValue());
							BackCardFragment.this.choose_credit_card
									.setTag(BackCardFragment.this.cardList
											.get(0));
							BackCardFragment.this.hold_card_name
									.setText(((RepayCard) BackCardFragment.this.cardList
											.get(0)).getBankacconame());
							BackCardFragment.this.hold_card_belong
									.setText(((RepayCard) BackCardFragment.this.cardList
											.get(0)).getBankfullname());
						}
					}

				} else {// 请求失败
					if (repayCardList.getGeneral().isSessionOutTime()) {// session超时
						// The screen may have been left while the list loaded.
						if (BackCardFragment.this.getActivity() == null)
							return;
						// The order is: leave the screen, show the server message, clear the
						// session, then open login.
						BackCardFragment.this.getActivity().onBackPressed();
						TipsUtil.showToast(BackCardFragment.this.getActivity(),
								repayCardList.getGeneral().getMessage());
						SessionKey.loginOut(BackCardFragment.this.getActivity());
						BackCardFragment.this
								.startActivityWithAnim(LoginActivity.class);
					} else if (repayCardList.getGeneral().isSizeZero()) {// 返回结果size=0
						// The prompt appears only if the list is really empty and the fragment is
						// still attached.
						if (repayCardList.getList().size() == 0
								&& BackCardFragment.this.getActivity() != null) {
							final ChooiceWindow c = new ChooiceWindow(
									BackCardFragment.this.getActivity(),
									BackCardFragment.this.add_card, "新增信用卡",
									"您还未绑定信用卡，现在去绑定信用卡吗？");
							c.setOnSureClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									BackCardFragment.this
											.startActivityWithAnim(AddCreditCardActivity.class);
									c.dismiss();
									BackCardFragment.this.getActivity()
											.finish();
								}
							});
							c.show();
						}
					} else {// 弹出提示
						TipsUtil.showToast(BackCardFragment.this.getActivity(),
								repayCardList.getGeneral().getMessage());
					}

				}

			} else if (msg.what == 1) {
				// obj is the ArrayList that getData built from FundFromUFS entries, which the cast
				// on the next lines relies on.
				BackCardFragment.this.outList = (List<ListChooseBean>) msg.obj;
				if (BackCardFragment.this.outList != null
						&& BackCardFragment.this.outList.size() == 1) {
					// 只有一项时直接填充
					BackCardFragment.this.chooseFundFromUFS = (FundFromUFS) BackCardFragment.this.outList
							.get(0);
					BackCardFragment.this.out_bank
							.setText(BackCardFragment.this.outList.get(0)
									.getValue());
					BackCardFragment.this.out_bank
							.setTag(BackCardFragment.this.outList.get(0)
									.getKey());
					// check later parses this text with Double.parseDouble to compare it with the
					// amount, so the text must stay numeric.
					BackCardFragment.this.available
							.setText(StringUtil
									.append00(BackCardFragment.this.chooseFundFromUFS
											.getUsableremainshare()));
				}

			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_repay_credit_card, null);

		initView(v);
		// FIRSTLOAD is a static flag on the host activity. Only the first creation waits 500 ms;
		// clearing the flag makes later re-creations load at once.
		if (RepayCreditCardActivity.FIRSTLOAD) { // 如果是第一次加载 延迟0.5秒发起网络请求
			RepayCreditCardActivity.FIRSTLOAD = false;
			startGetDataDelay();

		} else {
			startGetData();
		}

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	// 联网数据获取
	void startGetData() {
		// lw is created in initView, so this call must come after initView.
		this.lw.show();
		// Both network calls run off the main thread. Results reach the UI only through handler
		// messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BackCardFragment.this.getData1();
				BackCardFragment.this.getData();
			}
		}).start();
	}

	void startGetDataDelay() {
		// Created on the calling main thread, so the delayed show of the loading window runs there
		// instead of on the worker.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				BackCardFragment.this.lw.show();
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(500);
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
					BackCardFragment.this.getData1();
					BackCardFragment.this.getData();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * Runs on the worker thread. When the reply is neither a timeout nor a success, no message is
	 * sent. outList then stays null, and tapping the fund button shows the no-fund-shares prompt.
	 */
	void getData() {
		// 获取可转出的基金列表
		FundFromUFSList fromUFSList = Business
				.getUserFundStore(SessionKey.getKey(this.getActivity()));
		// The timeout test comes before the success test, so a timed-out reply goes only to
		// ReLogin.
		if (fromUFSList.getGeneral().isSessionOutTime()) {// session超时
			ReLogin();
		} else if (fromUFSList.getGeneral().isSuccess()) {// 返回值成功

			// Handed over in the message, so the UI thread never sees the list half filled.
			List<ListChooseBean> funds = new ArrayList<ListChooseBean>();
			for (FundFromUFS f : fromUFSList.getList()) {
				funds.add(f);
			}
			this.handler.sendMessage(this.handler.obtainMessage(1, funds));
			return;

		}
	}

	/**
	 * Requests cards with an empty state and type "2". Every reply is posted as what 0, including
	 * failures, and the handler reads its general status.
	 */
	private void getData1() {
		String paymentcardstate = "";
		String paymentcardtype = "2";
		RepayCardList repayCardList = Business.getRepayCardList(
				SessionKey.getKey(this.getActivity()), paymentcardstate,
				paymentcardtype);
		if (this.handler != null) {
			this.handler.sendMessage(this.handler.obtainMessage(0,
					repayCardList));
		}
	}

	// 初始化view
	private void initView(View v) {
		this.headLL = (RelativeLayout) v.findViewById(R.id.head_rl);
		this.headLeft = (Button) v.findViewById(R.id.hean_left);
		this.headCenter = (Button) v.findViewById(R.id.hean_center);
		this.headRight = (Button) v.findViewById(R.id.hean_right);
		// With no logged-in user, the right header button keeps its layout text.
		if (SessionKey.getUser() != null) {
			this.headRight.setText(SessionKey.getUser()
					.getCustomerappellation());
		}
		this.headLeft.setOnClickListener(this);
		this.headCenter.setText(R.string.repay_credit_card);

		this.out_bank = (Button) v.findViewById(R.id.out_bank); // 转出基金
		this.hold_card_name = (TextView) v.findViewById(R.id.hold_card_name); // 持卡人姓名
		this.hold_card_belong = (TextView) v
				.findViewById(R.id.hold_card_belong);// 持卡行
		this.choose_credit_card = (Button) v
				.findViewById(R.id.choose_credit_card); // 转入信用卡

		// This field is bound to the view id tread_type and shows the fixed redemption type that
		// next also sends as data6.
		this.back_type = (TextView) v.findViewById(R.id.tread_type); // 还款类型
		this.back_type.setText("实时赎回");

		this.read_next = (Button) v.findViewById(R.id.read_next); // 下一步
		this.out_bank.setOnClickListener(this);
		this.hold_card_name.setOnClickListener(this);
		this.choose_credit_card.setOnClickListener(this);
		this.read_next.setOnClickListener(this);
		this.available = (TextView) v.findViewById(R.id.available); // 可用余额
		this.add_card = (Button) v.findViewById(R.id.add_card); // 新增信用卡
		this.add_card.setOnClickListener(this);

		this.back_money = (EditText) v.findViewById(R.id.back_money); // 还款金额
		this.textclausefast = (TextView) v.findViewById(R.id.textclausefast); // 快速过户协议

		// 协议
		this.clausecreditcard = (TextView) v.findViewById(R.id.clausecreditcard);

		this.textclausefast.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		this.textclausefast.setText("《快速过户协议》");
		this.textclausefast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BackCardFragment.this.getActivity(),
						AboutActivity.class);
				// This agreement link passes 5 as its data extra; the other link and the clause
				// case pass 1.
				i.putExtra("data", 5);
				BackCardFragment.this.startActivityWithAnim(i);
			}
		});
		this.clausecreditcard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		this.clausecreditcard.setText("《增值服务协议》");
		this.clausecreditcard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BackCardFragment.this.getActivity(),
						AboutActivity.class);
				i.putExtra("data", 1);
				BackCardFragment.this.startActivityWithAnim(i);
			}
		});
		// Built last in initView. onCreateView starts the requests only after initView returns, so
		// the window already exists when they show it.
		this.lw = new LoadingWindow(this.getActivity(), this.textclausefast);

	}

	// 下一步按钮事件
	private void next() {
		// On failure, check has already shown its own dialog, so nothing else happens here.
		if (check()) {
			// The host activity must be a RepayCreditCardActivity: the call below casts to it.
			Intent intent = new Intent(this
					.getActivity(), RepayCreditCardSureActivity.class);
			intent.putExtra("data1", this.out_bank.getText().toString());
			// This is the fund key from the handler or the fund chooser. check has ensured it is
			// not null.
			intent.putExtra("data2", (String) this.out_bank.getTag());
			// Passing RepayCard here requires it to be Serializable or Parcelable, since those are
			// the object overloads of putExtra.
			intent.putExtra("data3", this.chooseRepayCard);
			// This is the amount as rewritten by check through getDoubleStr, not the raw input.
			intent.putExtra("data4", this.back_money.getText().toString());

			intent.putExtra("data5", "0");
			intent.putExtra("data6", "实时赎回"); // 赎回类型
			intent.putExtra("data7", "3");
			intent.putExtra("data8", "1");

			((RepayCreditCardActivity) this.getActivity())
					.startActivityForResultWithAnim(intent, 0);

		}
	}

	/**
	 * The rules run in a fixed order: fund chosen, card chosen, amount filled, amount not zero,
	 * amount a valid money value, amount within the balance. Only the first failing rule shows a
	 * dialog, and every dialog is anchored to out_bank.
	 */
	private boolean check() {
		boolean result = false;
		if (this.out_bank.getTag() == null) { // 未选转出基金
			final ChooiceWindow c = new ChooiceWindow(this.getActivity(),
					this.out_bank, "提示", this.getString(R.string.choose_out_bank));
			c.setOnSureClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (this.choose_credit_card.getTag() == null) { // 未选转入信用卡
			final ChooiceWindow c = new ChooiceWindow(this.getActivity(),
					this.out_bank, "提示", this.getString(R.string.choose_to_bank));
			c.setOnSureClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (StringUtil.isEmpty(this.back_money)) {// 未填金额
			final ChooiceWindow c = new ChooiceWindow(this.getActivity(),
					this.out_bank, "提示", this.getString(R.string.qsr_money));
			c.setOnSureClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else {
			// The field is rewritten before the numeric checks, so those checks and next all read
			// the normalized value.
			this.back_money.setText(StringUtil.getDoubleStr(this.back_money
					.getText().toString()));
			if (StringUtil.numIs0(this.back_money.getText().toString())) { // 金额为0
				final ChooiceWindow c = new ChooiceWindow(this.getActivity(),
						this.out_bank, "提示", "金额不能为0");
				c.setOnSureClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			} else if (!StringUtil.isMoneyNum(this.back_money.getText()
					.toString())) { // 金额非法
				final ChooiceWindow c = new ChooiceWindow(this.getActivity(),
						this.out_bank, "提示", this.getString(R.string.enchashment)
								+ this.getString(R.string.illegal));
				c.setOnSureClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();

					}
				});
				c.show();
			} else if (Double
					.parseDouble(this.back_money.getText().toString()) > Double
					.parseDouble(this.available.getText().toString())) {// 还款金额大于可用余额
				// Reaching this point requires out_bank's tag, and that tag is only ever set
				// together with available's text. For example, amount "150" against available
				// "100.00" compares 150 > 100, so this dialog appears.
				final ChooiceWindow c = new ChooiceWindow(this.getActivity(),
						this.out_bank, "提示", "还款金额大于可用余额："
								+ this.available.getText().toString());
				c.setOnSureClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			} else {
				result = true;
			}
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.out_bank: // 转出基金
			// An empty or missing fund list gets a notice instead of an empty chooser.
			if (this.outList == null || this.outList.size() == 0) {
				final ChooiceWindow c = new ChooiceWindow(this.getActivity(),
						this.out_bank, "提示", "您暂无可用于还信用卡的基金份额！");
				c.setOnSureClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			} else {
				ListChooseWindow lcw = new ListChooseWindow(
						this.getActivity(), this.choose_credit_card,
						this.outList, new ChooseChang() {
							@Override
							public void choose(int i) {
								// The name, key tag and balance are updated together, so check
								// compares the amount against the fund that is actually chosen.
								BackCardFragment.this.chooseFundFromUFS = (FundFromUFS) BackCardFragment.this.outList
										.get(i);
								BackCardFragment.this.out_bank
										.setText(BackCardFragment.this.outList
												.get(i).getValue());
								BackCardFragment.this.out_bank
										.setTag(BackCardFragment.this.outList
												.get(i).getKey());
								BackCardFragment.this.available
										.setText(StringUtil
												.append00(BackCardFragment.this.chooseFundFromUFS
														.getUsableremainshare()));

							}
						});
				lcw.show();
			}
			break;
		case R.id.clause:// 协议

			Intent intent = new Intent(this.getActivity(), AboutActivity.class);
			intent.putExtra("data", 1);
			this.startActivityWithAnim(intent);

			break;
		case R.id.read_next:// 下一步
			next();
			break;
		case R.id.choose_credit_card:// 选择信用卡
			// With no cards nothing opens. With one card, the handler has already filled it in.
			if (this.cardList == null || this.cardList.size() == 0
					|| this.cardList.size() == 1) {

			} else {
				ListChooseWindow cardChooser = new ListChooseWindow(
						this.getActivity(), this.choose_credit_card,
						this.cardList, new ChooseChang() {
							@Override
							public void choose(int i) {
								// The tag holds the bean itself, which is all check needs, since
								// it only tests the tag for null.
								BackCardFragment.this.chooseRepayCard = (RepayCard) BackCardFragment.this.cardList
										.get(i);
								BackCardFragment.this.choose_credit_card
										.setText(BackCardFragment.this.cardList
												.get(i).getValue());
								BackCardFragment.this.choose_credit_card
										.setTag(BackCardFragment.this.cardList
												.get(i));
								BackCardFragment.this.hold_card_name
										.setText(((RepayCard) BackCardFragment.this.cardList
												.get(i)).getBankacconame());
								BackCardFragment.this.hold_card_belong
										.setText(((RepayCard) BackCardFragment.this.cardList
												.get(i)).getBankfullname());

							}
						});
				cardChooser.show();
			}
			break;

		case R.id.add_card: // 新增信用卡
			// Unlike the prompt in the handler, this path leaves the host activity open.
			this.startActivityWithAnim(AddCreditCardActivity.class);
			break;
		case R.id.hean_left:
			this.getActivity().onBackPressed();
			break;
		}

	}
}
