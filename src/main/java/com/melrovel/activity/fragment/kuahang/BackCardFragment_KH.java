/*
 * Runs an interbank transfer screen that moves money out of a fund holding to a bank card. On
 * creation a worker thread fetches the user's bank cards and then the fund holdings. Each result
 * is posted to the handler, which fills cardList and outList and selects an entry at once when a
 * list holds exactly one. It also sends the user to add a card or to log in when needed. Taps open
 * choosers over those lists, the chosen fund is kept as out_bank's tag and the chosen card as
 * choose_credit_card's tag, and the next button runs check() before passing the selection to a
 * confirmation screen.
 */
package com.melrovel.activity.fragment.kuahang;

import android.annotation.SuppressLint;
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
import com.melrovel.activity.InterbankTransferActivity;
import com.melrovel.activity.LoginActivity;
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

/**
 * Also acts as the click listener for the header back button, both choosers, the add-card button
 * and the next button.
 */
public class BackCardFragment_KH extends BaseFragment implements OnClickListener {
	public static boolean HAS_CARD_CHANG = false;
	LoadingWindow loadingWindow;
	// 头左侧
	protected Button headLeft;
	protected Button headCenter;
	protected Button headRight;
	protected RelativeLayout headLL;
	// 转出银行
	Button out_bank;
	TextView hold_card_name, hold_card_belong, tv_1; // 持卡人姓名;
	// 转入银行
	Button choose_credit_card, add_card;
	// 可用金额
	TextView available;
	// 转账金额
	EditText back_money;
	// 转账类型
	Button tread_type;
	TextView back_type;
		 
	// 同意
	Button read_next;

	/**
	 * Source fund, set together with out_bank's tag and the available text, and cast back from an
	 * outList entry.
	 */
	FundFromUFS chooseFundFromUFS;
	//持卡人
	RepayCard chooseRepayCard;
	/**
	 * Null until message 0 brings a non-empty card list; choose_credit_card opens a chooser only
	 * while this holds entries.
	 */
	List<ListChooseBean> cardList;
	/**
	 * Replaced by each message 1; while null or empty, tapping out_bank shows a no-holdings notice
	 * instead of a chooser.
	 */
	List<ListChooseBean> outList;
	
	List<ListChooseBean> accountType;
	TextView clause,textclausefast,clausecreditcard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_repay_credit_card, null);
		initView(v);
		// While the activity's static FIRSTLOAD flag is true, loading waits half a second;
		// clearing it here makes the next creation load at once.
		if (InterbankTransferActivity.FIRSTLOAD) {
			InterbankTransferActivity.FIRSTLOAD = false;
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
	 * Shows the loading window on the calling thread, then runs both blocking requests one after
	 * the other on a worker thread: cards first, so message 0 is sent before message 1.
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
	
	@SuppressLint("HandlerLeak")
	void startGetDataDelay() {
		// Declared in this method, so inside the Runnable below the name handler means this local
		// one, while getData1 and getData post to the field; its only job is to show the loading
		// window on the thread that built it.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				loadingWindow.show();
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits 500 ms before showing the loading window and starting the requests;
					// any exception in this block is caught and dropped.
					Thread.sleep(500);
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
					getData1();
					getData();
				} catch (Exception e) {
				}
			}
		}).start();
	}
	

	// 赎回到银行卡
	void getData() {
		// Runs on the worker thread. A session timeout goes to ReLogin, and only a successful
		// result is posted, so on any other failure no message 1 arrives and outList keeps its
		// previous value.
		FundFromUFSList fromUFSList = Business.getUserFundStore(SessionKey
				.getKey(getActivity()));
		if (fromUFSList.getGeneral().isSessionOutTime()) {
			ReLogin();
		} else if (fromUFSList.getGeneral().isSuccess()) {
			// Handed over in the message, so the UI thread never sees the list half filled.
			List<ListChooseBean> funds = new ArrayList<ListChooseBean>();
			for (FundFromUFS f : fromUFSList.getList()) {
				funds.add(f);
			}
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1, funds));
			}
		}

	}

	/**
	 * Message 0 carries a RepayCardList in obj; message 1 carries the fund list that becomes
	 * outList.
	 * Every message dismisses the loading window, so whichever load answers first hides it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings({ "unused", "static-access" })
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (loadingWindow != null) {
				loadingWindow.dismiss();
			}
			if (msg.what == 0) {
				RepayCardList repayCardList = (RepayCardList) msg.obj;
				if (repayCardList.getGeneral().isSuccess()) {
					// A successful but empty list falls to the else branch and offers to bind a
					// debit card.
					if (repayCardList.getList().size() != 0) {
						cardList = new ArrayList<ListChooseBean>();
						for (RepayCard re : repayCardList.getList()) {
							cardList.add(re);
						}
						// A single card is selected at once, filling the same fields as the
						// chooser in onClick; with more cards the tag stays null until the user
						// picks, and check() stops at the receiving-card prompt.
						if (cardList != null && cardList.size() == 1) {
							chooseRepayCard = (RepayCard)cardList.get(0);
							choose_credit_card.setText(cardList.get(0).getValue());
							choose_credit_card.setTag(cardList.get(0));
							hold_card_name
									.setText(((RepayCard) cardList.get(0))
											.getBankacconame());
							hold_card_belong
									.setText(((RepayCard) cardList.get(0))
											.getBankfullname());
						}

					} else {
						final ChooiceWindow c = new ChooiceWindow(getActivity(), add_card, "新增借记卡",
								"您还未绑定借记卡，现在去绑定借记卡吗？");
						c.setOnSureClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Starts the add-card screen and then finishes the host activity,
								// unlike the add_card button in onClick, which leaves it open.
								startActivityWithAnim(AddBankCardActivity.class);
								c.dismiss();
								getActivity().finish();
							}
						});
						c.show();
					}
				} else if (repayCardList.getGeneral().isSessionOutTime()) {
					// The screen may have been left while the list loaded.
					if (getActivity() == null)
						return;
					// Leaves this screen, shows the server's message, clears the stored session
					// and opens the login screen.
					getActivity().onBackPressed();
					TipsUtil.showToast(getActivity(), repayCardList
							.getGeneral().getMessage());
					SessionKey.loginOut(getActivity());
					startActivityWithAnim(LoginActivity.class);
				} else if (repayCardList.getGeneral().isSizeZero()) {
					if (repayCardList.getList().size() == 0) {
						if (getActivity() != null) {
							final ChooiceWindow c = new ChooiceWindow(getActivity(), add_card, "新增借记卡",
									"您还未绑定借记卡，现在去绑定借记卡吗？");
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
					TipsUtil.showToast(getActivity(), repayCardList.getGeneral()
							.getMessage());
				}

			} else if (msg.what == 1) {
				// Each message 1 replaces the fund list; a single entry is selected at once, and
				// here the tag holds the entry's key rather than the entry itself.
				outList = (List<ListChooseBean>) msg.obj;
				if (outList != null && outList.size() == 1) {
					chooseFundFromUFS = (FundFromUFS) outList.get(0);
					out_bank.setText(outList.get(0).getValue());
					out_bank.setTag(outList.get(0).getKey());
					available.setText(StringUtil
							.append00(chooseFundFromUFS.getUsableremainshare()));
				}
			}
		};
	};

	
	/**
	 * Fetches the receiving cards and posts the result as message 0 whether or not it succeeded;
	 * the handler sorts out the success, timeout and empty cases.
	 */
	private void getData1() {
		String paymentcardstate = "";
		String paymentcardtype = "1";
		RepayCardList repayCardList = Business.getRepayCardList(SessionKey
				.getKey(getActivity()), paymentcardstate, paymentcardtype);
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(0, repayCardList));
		}
	}

	/**
	 * Has to run before any load starts, because both load paths call show() on loadingWindow,
	 * which is created at the end of this method.
	 */
	private void initView(View v) {
		headLL = (RelativeLayout) v.findViewById(R.id.head_rl);
		headLeft = (Button) v.findViewById(R.id.hean_left);
		headCenter = (Button) v.findViewById(R.id.hean_center);
		headRight = (Button) v.findViewById(R.id.hean_right);
		// The right header button gets getCustomerappellation() of the stored user and keeps its
		// layout text when no user is stored.
		if (SessionKey.getUser() != null) {
			headRight
					.setText(SessionKey.getUser().getCustomerappellation());
		}
		headLeft.setOnClickListener(this);
		headCenter
				.setText("跨行转账");
		
		// tv_m
		TextView tv_m = (TextView) v
				.findViewById(R.id.tv_m);
		tv_m.setText("转账金额 : ");
		
		//out_bank
		out_bank = (Button) v.findViewById(R.id.out_bank);
		//hold_card_name
		hold_card_name = (TextView) v.findViewById(R.id.hold_card_name);
		//hold_card_belong
		hold_card_belong = (TextView) v.findViewById(R.id.hold_card_belong);
		//tv_1
		tv_1 = (TextView) v.findViewById(R.id.tv_1);
		tv_1
				.setText("银行卡 : ");
		//choose_credit_card
		choose_credit_card = (Button) v.findViewById(R.id.choose_credit_card);
		choose_credit_card
				.setText("请选择银行卡");
		
		//accountType
		accountType = ChooseListUtil.getAccountType();
		//back_type
		back_type = (TextView) v.findViewById(R.id.tread_type);
		back_type
				.setText("实时赎回");

		
		read_next = (Button) v.findViewById(R.id.read_next);

		out_bank.setOnClickListener(this);
		hold_card_name.setOnClickListener(this);
		choose_credit_card.setOnClickListener(this);
		read_next.setOnClickListener(this);
		available = (TextView) v.findViewById(R.id.available);

		add_card = (Button) v.findViewById(R.id.add_card);
		add_card
				.setText("新增银行卡");
		add_card.setOnClickListener(this);

		back_money = (EditText) v.findViewById(R.id.back_money);
		TextView info = (TextView) v.findViewById(R.id.info);
		info
				.setText("1、“跨行转账”操作等同于赎回货币基金到指定同名银行卡账户。\n2、本操作单笔限额下限100元，单笔和单日上限以公司网站公告为准。\n3、到账时间和限制条件请参看公司网站公告。\n4、本项服务暂不向用户收取任何服务费。\n5、以上信息如有变更，请以公司网站公告为准。");
		
		//textclausefast
		textclausefast = (TextView) v.findViewById(R.id.textclausefast);
		clausecreditcard = (TextView) v.findViewById(R.id.clausecreditcard);
		// setFlags sets the paint's whole flag set to the underline flag alone.
		textclausefast.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textclausefast.setText("《快速过户协议》");
		textclausefast.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), AboutActivity.class);
				// Both agreement links open AboutActivity and differ only in the data extra, 5
				// here and 1 for the next link.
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
		
		loadingWindow = new LoadingWindow(getActivity(), textclausefast);
	}

	/**
	 * Builds the intent only after check() passes: the fund name and key from out_bank, the chosen
	 * RepayCard, the amount as check() rewrote it, then fixed values in data5 to data8. The cast
	 * needs the host to be InterbankTransferActivity, which starts the screen for a result with
	 * request code 0.
	 */
	private void next() {
		if (check()) {
			Intent intent = new Intent(getActivity(),
					RepayCreditCardSureActivity.class);
			intent.putExtra("data1", out_bank.getText().toString());
			intent.putExtra("data2", (String) (out_bank.getTag()));
			intent.putExtra("data3", chooseRepayCard);
			intent.putExtra("data4", back_money.getText().toString());
			intent.putExtra("data5", "0");
			intent.putExtra("data6","实时赎回");
			intent.putExtra("data7", "2");
			intent.putExtra("data8", "2");
			((InterbankTransferActivity) getActivity())
					.startActivityForResultWithAnim(intent, 0);
		}
	}

	/**
	 * Tests in a fixed order and stops at the first failure: source fund, receiving card,
	 * non-empty amount, then non-zero, money format and not above the available amount. Each
	 * failure shows one prompt anchored to out_bank whose button only dismisses it, and the method
	 * returns true only when no prompt was shown.
	 */
	private boolean check() {
		boolean result = false;
		if (out_bank.getTag() == null) {
			final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
					"提示", getString(R.string.choose_out_bank));
			c.setOnSureClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (choose_credit_card.getTag() == null) {
			final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
					"提示", getString(R.string.choose_to_bank));
			c.setOnSureClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		}// 转出金额
		else if (StringUtil.isEmpty(back_money)) {
			final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
					"提示", getString(R.string.qsr_money));
			c.setOnSureClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else {

			// Overwrites the amount field with getDoubleStr's form before the remaining tests, so
			// those tests and next() all read the same normalized text.
			back_money.setText(StringUtil.getDoubleStr(back_money.getText().toString()));

			if (StringUtil.numIs0(back_money.getText().toString())) {//转账金额不能为0
				final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
						"提示", "金额不能为0");
				c.setOnSureClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			} else if (!StringUtil.isMoneyNum(back_money.getText()
					.toString())) {
				final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
						"提示", getString(R.string.enchashment)
								+ getString(R.string.illegal));
				c.setOnSureClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			} else if (Double.parseDouble(back_money.getText()
					.toString()) > Double.parseDouble(available.getText()
					.toString())) {
				final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
						"提示", "转账金额大于可用余额："
								+ available.getText().toString());
				c.setOnSureClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			}

			else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.out_bank:// 转出银行卡
			// A fund list that is empty or not yet loaded shows the same no-holdings notice.
			if (outList == null || outList.size() == 0) {
				final ChooiceWindow c = new ChooiceWindow(getActivity(), out_bank,
						"提示",
						"您暂无可于跨行转账的基金份额！");
				c.setOnSureClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			} else {
				// The chooser stores a pick exactly as the single-fund case in the handler does,
				// so check() and next() see the same fields either way.
				ListChooseWindow lcw = new ListChooseWindow(getActivity(),
						out_bank, outList, new ChooseChang() {
							@Override
							public void choose(int index) {
								chooseFundFromUFS = (FundFromUFS) (outList
										.get(index));
								out_bank.setText(outList.get(index).getValue());
								out_bank.setTag(outList.get(index).getKey());
								available.setText(StringUtil
										.append00(chooseFundFromUFS
												.getUsableremainshare()));
							}
						});
				lcw.show();
			}
			break;
		case R.id.clause:// 协议
			Intent intent = new Intent(getActivity(), AboutActivity.class);
			intent.putExtra("data", 1);
			startActivityWithAnim(intent);
			break;
		case R.id.read_next:// 下一步
			next();
			break;
		case R.id.choose_credit_card:// 转入银行卡
			// With no cards loaded this tap does nothing; the chooser is anchored to out_bank like
			// the other windows.
			if (cardList != null && cardList.size() != 0) {
				ListChooseWindow lcw = new ListChooseWindow(getActivity(),
						out_bank, cardList, new ChooseChang() {
							@Override
							public void choose(int index) {
								chooseRepayCard = (RepayCard) (cardList
										.get(index));
								choose_credit_card.setText(cardList.get(index).getValue());
								choose_credit_card.setTag(cardList.get(index));
								hold_card_name
										.setText(((RepayCard) cardList.get(index))
												.getBankacconame());
								hold_card_belong
										.setText(((RepayCard) cardList.get(index))
												.getBankfullname());
							}
						});
				lcw.show();
			}
			break;
		case R.id.add_card:// 新增银行卡
			// Starts the add-card screen but keeps this one open, unlike the dialog shown when no
			// card is bound.
			startActivityWithAnim(AddBankCardActivity.class);
			break;
		case R.id.hean_left:// 返回
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}
}
