/*
 * Lets the user repay a loan by redeeming fund shares into one of their bank cards. On view
 * creation one background thread fetches the repay card list and then the fund holdings. It posts
 * them to the fragment's handler as messages 0 and 1, and the handler fills cardList and outList,
 * selecting an entry itself when there is exactly one. Taps on out_bank and choose_credit_card
 * open pick lists. read_next runs check() and then hands the choices to the confirmation screen as
 * intent extras. The static RepayActivity.FIRSTLOAD decides whether loading starts at once or
 * after a 500 ms pause.
 */
package com.melrovel.activity.fragment.daikuan;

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
import com.melrovel.activity.AddBankCardActivity;
import com.melrovel.activity.LoginActivity;
import com.melrovel.activity.RepayActivity;
import com.melrovel.activity.RepayCreditCardSureActivity;
import com.melrovel.bean.FundFromUFS;
import com.melrovel.bean.FundFromUFSList;
import com.melrovel.bean.RepayCard;
import com.melrovel.bean.RepayCardList;
import com.melrovel.business.Business;
import com.melrovel.utils.ChooseListUtil;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.ListChooseWindow.ChooseChang;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class BackCardFragment_DK extends BaseFragment implements OnClickListener {
	TextView hold_card_name, hold_card_belong, back_type;
	Button out_bank, add_card, choose_credit_card, read_next;
	EditText back_money;
	TextView available;
	TextView clause;
	TextView textclausefast, clausecreditcard;
	/**
	 * Both lists stay null until the handler fills them. outList holds FundFromUFS entries and
	 * cardList holds RepayCard entries, which is why the pick callbacks can cast an item back to
	 * its concrete type.
	 */
	List<ListChooseBean> outList, cardList;
	LoadingWindow loadingWindow;
	TextView tv_1;
	Button tread_type;
	List<ListChooseBean> accountType;

	/**
	 * Set by a manual pick or by the single-fund case in the handler. Its usable remaining share
	 * is what fills the available field that check() compares against.
	 */
	FundFromUFS chooseFundFromUFS;
	/**
	 * Sent whole to the confirmation screen as extra data3.
	 */
	RepayCard chooseRepayCard;

	protected RelativeLayout headLL;
	protected Button headLeft;
	protected Button headCenter;
	protected Button headRight;
	
	public static boolean HAS_CARD_CHANG = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_repay_credit_card, null);

		initView(v);

		// Only the first view creation after the flag is set takes the delayed path, and it clears
		// the flag. Later creations load at once.
		if (RepayActivity.FIRSTLOAD) {
			RepayActivity.FIRSTLOAD = false;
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

	/**
	 * The loading window is shown on the calling thread before the worker starts. The card request
	 * and the fund request then run one after the other on the same worker, so message 0 is sent
	 * before message 1 whenever both are sent.
	 */
	void startGetData() {
		loadingWindow.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				getData1();
				getData();
			}
		}).start();
	}

	/**
	 * This Handler is built on the thread that calls the method. The loading window is therefore
	 * shown on that thread even though the signal comes from the worker after its 500 ms sleep.
	 */
	void startGetDataDelay() {
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				loadingWindow.show();
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// An exception from the sleep or from either request is caught here, and nothing
				// further is sent for that load.
				try {
					Thread.sleep(500);
					if (h != null)
						h.sendEmptyMessage(0);
					getData1();
					getData();
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * On session timeout it calls ReLogin() and sends nothing. On success it copies the funds into
	 * a new list and posts it as message 1. On any other result no message is sent, so outList
	 * keeps whatever it held before.
	 */
	void getData() {
		FundFromUFSList list = Business.getUserFundStore(SessionKey.getKey(getActivity()));
		if (list.getGeneral().isSessionOutTime()) {
			ReLogin();
		} else if (list.getGeneral().isSuccess()) {
			// Handed over in the message, so the UI thread never sees the list half filled.
			List<ListChooseBean> funds = new ArrayList<ListChooseBean>();
			for (FundFromUFS f : list.getList()) {
				funds.add(f);
			}
			handler.sendMessage(handler.obtainMessage(1, funds));
			return;
		}
	}

	/**
	 * Always posts the raw result as message 0, whatever its outcome, and leaves all status
	 * handling to the handler. The request is fixed to card type "1".
	 */
	private void getData1() {
		String paymentcardstate = ""; // 可以通过修改此处，获取别的状态的数据
		String paymentcardtype = "1";
		RepayCardList list = Business.getRepayCardList(SessionKey.getKey(getActivity()), paymentcardstate, paymentcardtype);
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(0, list));
	}

	/**
	 * Binds the header, the selectors and the agreement links, and sets their fixed labels. It
	 * must run before any load starts, because the handler writes into these views.
	 */
	private void initView(View v) {
		headLL = (RelativeLayout) v.findViewById(R.id.head_rl);
		headLeft = (Button) v.findViewById(R.id.hean_left);
		headCenter = (Button) v.findViewById(R.id.hean_center);
		headRight = (Button) v.findViewById(R.id.hean_right);
		if (SessionKey.getUser() != null) {
			headRight.setText(SessionKey.getUser().getCustomerappellation());
		}
		headLeft.setOnClickListener(this);
		headCenter.setText("还贷款");

		out_bank = (Button) v.findViewById(R.id.out_bank);
		hold_card_name = (TextView) v.findViewById(R.id.hold_card_name);
		hold_card_belong = (TextView) v.findViewById(R.id.hold_card_belong);
		tv_1 = (TextView) v.findViewById(R.id.tv_1);
		tv_1.setText("银行卡 : ");
		choose_credit_card = (Button) v.findViewById(R.id.choose_credit_card);
		choose_credit_card.setText("请选择银行卡");
		back_type = (TextView) v.findViewById(R.id.tread_type);
		back_type.setText("实时赎回");

		accountType = ChooseListUtil.getAccountType();
		read_next = (Button) v.findViewById(R.id.read_next);

		out_bank.setOnClickListener(this);
		hold_card_name.setOnClickListener(this);
		choose_credit_card.setOnClickListener(this);
		read_next.setOnClickListener(this);

		available = (TextView) v.findViewById(R.id.available);
		add_card = (Button) v.findViewById(R.id.add_card);
		add_card.setText("新增银行卡");
		add_card.setOnClickListener(this);

		back_money = (EditText) v.findViewById(R.id.back_money);
		
		TextView info = (TextView) v.findViewById(R.id.info);
		info.setText("1、“还贷款”操作等同于赎回货币基金到指定同名银行卡账户。\n2、本操作单笔限额下限100元，单笔和单日上限以公司网站公告为准。\n3、到账时间和限制条件请参看公司网站公告。\n4、本项服务暂不向用户收取任何服务费。\n5、以上信息如有变更，请以公司网站公告为准。");
		
		textclausefast = (TextView) v.findViewById(R.id.textclausefast);
		clausecreditcard = (TextView) v.findViewById(R.id.clausecreditcard);
		// Paint.UNDERLINE_TEXT_FLAG draws the link text underlined. setFlags replaces
		// the other paint flags rather than adding to them.
		textclausefast.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textclausefast.setText("《快速过户协议》");
		textclausefast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), AboutActivity.class);
				// AboutActivity reads the integer under "data". This link passes 5, while the
				// other agreement link and the clause case pass 1.
				i.putExtra("data", 5);
				startActivityWithAnim(i);
			}
		});

		clausecreditcard.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clausecreditcard.setText("《增值服务协议》");
		clausecreditcard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), AboutActivity.class);
				i.putExtra("data", 1);
				startActivityWithAnim(i);
			}
		});

		// The loading window is anchored to textclausefast, which has to be bound above this line.
		loadingWindow = new LoadingWindow(getActivity(), textclausefast);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hean_left:
			getActivity().onBackPressed();

			break;

		case R.id.out_bank:
			// With no loaded funds, or before the fund message arrives, only a tip is shown.
			// Otherwise a pick list opens over outList.
			if (outList == null || outList.size() == 0) {
				final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank, "温馨提示", "您暂无可于还贷款的基金份额！");
				c.setOnSureClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			} else {
				ListChooseWindow lcw = new ListChooseWindow(getActivity(), out_bank, outList, new ChooseChang() {
					@Override
					public void choose(int index) {
						// Each pick stores the fund and shows its value on the button. It keeps
						// the key as the button's tag, which check() tests, and shows the usable
						// share formatted by append00 as the available balance.
						chooseFundFromUFS = (FundFromUFS) outList.get(index);
						out_bank.setText(outList.get(index).getValue());
						out_bank.setTag(outList.get(index).getKey());
						available.setText(StringUtil.append00(chooseFundFromUFS.getUsableremainshare()));
					}
				});
				lcw.show();
			}
			break;

		case R.id.clause:
			Intent intent = new Intent(getActivity(), AboutActivity.class);
			intent.putExtra("data", 1);
			startActivityWithAnim(intent);
			break;

		case R.id.read_next:
			next();
			break;

		case R.id.choose_credit_card:
			// When cardList is null or empty the tap does nothing.
			if (cardList != null && cardList.size() != 0) {
				// The pick list is anchored to out_bank, not to the card button.
				ListChooseWindow lcw = new ListChooseWindow(getActivity(), out_bank, cardList, new ChooseChang() {
					@Override
					public void choose(int index) {
						chooseRepayCard = (RepayCard) cardList.get(index);
						choose_credit_card.setText(cardList.get(index).getValue());
						// Unlike out_bank, whose tag holds only a key, this tag holds the whole
						// RepayCard object.
						choose_credit_card.setTag(cardList.get(index));
						hold_card_name.setText(((RepayCard) cardList.get(index)).getBankacconame());
						hold_card_belong.setText(((RepayCard) cardList.get(index)).getBankfullname());
					}

				});
				lcw.show();
			}
			break;

		case R.id.add_card:
			startActivityWithAnim(AddBankCardActivity.class);
			break;
		}
	}

	/**
	 * Only runs after every check() step passes. data2 casts out_bank's tag to String, so fund
	 * keys must be strings.
	 */
	private void next() {
		if (check()) {
			Intent intent = new Intent(getActivity(), RepayCreditCardSureActivity.class);
			intent.putExtra("data1", out_bank.getText().toString());// 转出基金
			intent.putExtra("data2", (String) out_bank.getTag());
			intent.putExtra("data3", chooseRepayCard); // 转入银行卡
			intent.putExtra("data4", back_money.getText().toString());// 金额
			intent.putExtra("data5", "0");
			intent.putExtra("data6", "实时赎回"); // 赎回方式
			intent.putExtra("data7", "1");
			intent.putExtra("data8", "3");
			((RepayActivity) getActivity()).startActivityForResultWithAnim(intent, 0);
		}
	}

	/**
	 * Checks the fund first, then the card, then that an amount was entered, and stops at the
	 * first failure with a one-button tip. Because out_bank's tag is only set where available is
	 * also set, passing the fund check means available already holds a number when it is parsed
	 * further down.
	 */
	private boolean check() {
		if (out_bank.getTag() == null) {
			final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
					"温馨提示", getString(R.string.choose_out_bank));
			c.setOnSureClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
			return false;
		} else if (choose_credit_card.getTag() == null) {
			final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
					"温馨提示", getString(R.string.choose_to_bank));
			c.setOnSureClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
			return false;
		} else if (StringUtil.isEmpty(back_money)) {
			final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
					"温馨提示", getString(R.string.qsr_money));
			c.setOnSureClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
			return false;
		} else {
			// The normalized amount is written back into the field, so the zero, format and
			// balance checks, and extra data4 in next(), all see the rewritten text.
			back_money.setText(StringUtil.getDoubleStr(back_money.getText()
					.toString()));
			if (StringUtil.numIs0(back_money.getText().toString())) {
				final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
						"温馨提示", "金额不能为0");
				c.setOnSureClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
				return false;
			} else if (!StringUtil.isMoneyNum(back_money.getText().toString())) {
				final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
						"温馨提示", getString(R.string.enchashment)
								+ getString(R.string.illegal));
				c.setOnSureClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
				return false;
			} else if (Double.parseDouble(back_money.getText().toString()) > Double
					.parseDouble(available.getText().toString())) {
				final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
						"温馨提示", "还款金额大于可用余额：" + available.getText().toString());
				c.setOnSureClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Handles the posted load results on the looper of the thread that created the fragment. Every
	 * view update for loaded data happens here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The window is dismissed on every message, so the first of the two messages closes it
			// even if the other load is still running.
			if (loadingWindow != null) {
				loadingWindow.dismiss();
			}
			if (msg.what == 0) {
				// 解析获取到的data 即可 ：获取银行列表 进行填充
				RepayCardList bcList = (RepayCardList) msg.obj;
				if (bcList.getGeneral().isSuccess()) {
					if (bcList.getList().size() != 0) {
						// cardList is only replaced when the server returns at least one card. A
						// successful empty result keeps the old list and offers to bind a card
						// instead.
						cardList = new ArrayList<ListChooseBean>();
						for (RepayCard re : bcList.getList()) {
							cardList.add(re);
						}
						// With exactly one card it is selected the same way a manual pick would
						// select it. With two or more the user has to choose.
						if (cardList != null && cardList.size() == 1) {
							chooseRepayCard = (RepayCard) cardList.get(0);
							choose_credit_card.setText(cardList.get(0).getValue());
							choose_credit_card.setTag(cardList.get(0));
							hold_card_name.setText(((RepayCard) cardList.get(0)).getBankacconame());
							hold_card_belong.setText(((RepayCard) cardList.get(0)).getBankfullname());
						}
					} else {
							if (getActivity() != null) {
								final ChooiceWindow c = new ChooiceWindow(getActivity(), add_card, "新增借记卡", "您还未绑定银行卡，现在去绑定借记卡吗？");
								c.setOnSureClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Accepting opens the add-card screen and finishes the
										// host activity, so the user leaves the repay flow.
										startActivityWithAnim(AddBankCardActivity.class);
										c.dismiss();
										getActivity().finish();
									}
								});
								c.show();
							}
						
					}
				} else if (bcList.getGeneral().isSessionOutTime()) {
					// On session timeout the user is sent back, the session is cleared and the
					// login screen is opened, unless the screen has been left already.
					if (getActivity() == null)
						return;
					getActivity().onBackPressed();
					TipsUtil.showToast(getActivity(), bcList.getGeneral().getMessage());
					// 退出登录并跳转到登录界面
					SessionKey.loginOut(getActivity());
					startActivityWithAnim(LoginActivity.class);
				} else if (bcList.getGeneral().isSizeZero()) {
					// A size-zero status shows the same bind-card offer, but only when the
					// returned list is really empty. Otherwise nothing happens.
					if (bcList.getList().size() == 0) {
						if (getActivity() != null) {
							final ChooiceWindow c = new ChooiceWindow(
									getActivity(), add_card, "新增借记卡",
									"您还未绑定银行卡，现在去绑定借记卡吗？");
							c.setOnSureClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									startActivityWithAnim(AddBankCardActivity.class);
									c.dismiss();
									getActivity().finish();
								}
							});
							c.show();
						}
					}
				} else {
					// Any other failure only shows the server's message, and the lists keep their
					// previous values.
					TipsUtil.showToast(getActivity(), bcList.getGeneral().getMessage());

				}

			} else if (msg.what == 1) {
				// The fund list is always replaced by the message's list. With exactly one fund it
				// is selected and its available share shown. With two or more, the fund button
				// stays unset until the user picks one.
				outList = (List<ListChooseBean>) msg.obj;
				if (outList != null && outList.size() == 1) {
					chooseFundFromUFS = (FundFromUFS) outList.get(0);
					out_bank.setText(outList.get(0).getValue());
					out_bank.setTag(outList.get(0).getKey());
					available.setText(StringUtil.append00(chooseFundFromUFS.getUsableremainshare()));
				}
			}
		}
	};
}
