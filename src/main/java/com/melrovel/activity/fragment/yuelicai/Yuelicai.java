/*
 * A fragment form that sets up a recurring debit from an account balance. The user picks a funding
 * source, a debit period and a debit date, and types a reserve amount and a maximum single debit.
 * next() checks these and passes both the chosen keys and the shown texts to YuelicaiMakeSure.
 * Funding sources load on a worker thread through Business.getI016List and come back through
 * handler, which fills i016s and listSources. The period picked drives which dates initDates
 * offers. The static RemainManagerActivity.FIRSTLOAD flag decides whether the load is delayed.
 */
package com.melrovel.activity.fragment.yuelicai;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovel.BaseFragment;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.activity.AboutActivity;
import com.melrovel.activity.RemainManagerActivity;
import com.melrovel.bean.I016;
import com.melrovel.bean.I016List;
import com.melrovel.business.Business;
import com.melrovel.utils.StringUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.ListChooseWindow.ChooseChang;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

/*
 * 余额理财页面
 */
public class Yuelicai extends BaseFragment implements View.OnClickListener {

	/**
	 * The tag on this button holds the chosen period key ("1", "2", "0" or "3"). initDates, the
	 * daily default and next() all read that tag, not the button text.
	 */
	Button save_in_period;// 扣款周期
	EditText most_save_in;// 最高单次扣款金额
	/**
	 * The tag holds the key of the chosen date option, or null when no date is chosen. check()
	 * treats null as not yet selected.
	 */
	Button save_in_date;// 扣款日期
	/**
	 * The tag holds the trade account of the chosen source. It is what next() sends as "cash_f".
	 */
	Button cash_from;// 资金来源
	Button read_next;// 下一步
	TextView save_in_funds;// 数据开始布局

	EditText bank_leave;// 预留金额
	/**
	 * Filled only by handler when a load succeeds. The source option beans read it by index, so
	 * entries must not be removed while listSources still refers to them.
	 */
	ArrayList<I016> i016s = new ArrayList<I016>();// 服务器获取i016对象
	List<ListChooseBean> listSources = new ArrayList<ListChooseBean>();// 资金来源选项
	List<ListChooseBean> listPeriods = new ArrayList<ListChooseBean>();// 扣款周期类型的origin
	List<ListChooseBean> listDates = new ArrayList<ListChooseBean>();// 扣款日期的origin
	/**
	 * Replaced on each initDates call. The date beans read this field live, so an old bean would
	 * show the new array's entries.
	 */
	String[] dayOptions = null;// 扣款日期类型
	List<ListChooseBean> listD = new ArrayList<ListChooseBean>();// 暂未使用
	String[] dayLabels = null;// 暂未使用
	RelativeLayout headLL;// 标题栏
	Button headLeft;// 返回
	Button headCenter;// 中标题栏
	Button headRight;// 右标题栏
	TextView clause;// 规则条款
	LoadingWindow loadingWindow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_remain_manager, null);
		initView(v);
		// A view made again on this fragment loads the funding sources afresh.
		i016s.clear();
		listSources.clear();
		// The flag is static and shared with RemainManagerActivity. Only the first creation takes
		// the delayed load. Clearing the flag before loading sends every later recreation through
		// getMF.
		if (RemainManagerActivity.FIRSTLOAD) {
			RemainManagerActivity.FIRSTLOAD = false;
			getMFDelay();
		} else
			getMF();
		// initPeriods must run before initDates and after initView. initDates branches on
		// save_in_period's tag, and initPeriods is what sets that tag to the first option, "1" (weekly).
		initPeriods();
		initDates();
		// Keeps the soft keyboard hidden on the host activity's window when the form opens.
		getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		return v;
	}

	// 初始化界面内容及监听
	private void initView(View v) {
		headLL = (RelativeLayout) v.findViewById(R.id.head_rl);
		headLeft = (Button) v.findViewById(R.id.hean_left);
		headCenter = (Button) v.findViewById(R.id.hean_center);
		headCenter.setText("余额理财");
		headLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();

			}
		});
		headRight = (Button) v.findViewById(R.id.hean_right);
		save_in_funds = (TextView) v.findViewById(R.id.save_in_funds);
		save_in_period = (Button) v.findViewById(R.id.save_in_period);
		clause = (TextView) v.findViewById(R.id.clause);
		save_in_date = (Button) v.findViewById(R.id.save_in_date);
		cash_from = (Button) v.findViewById(R.id.cash_from);
		read_next = (Button) v.findViewById(R.id.read_next);
		bank_leave = (EditText) v.findViewById(R.id.bank_leave);
		most_save_in = (EditText) v.findViewById(R.id.most_save_in);
		// Created in initView, so initView must run before getMF or getMFDelay, which both call
		// loadingWindow.show().
		loadingWindow = new LoadingWindow(getActivity(), save_in_date);
		clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clause.setText("《开放式基金电子直销定期投资业务规则》");
		clause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), AboutActivity.class);
				i.putExtra("data", 4);
				startActivityWithAnim(i);
			}
		});
		cash_from.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// listSources stays empty until the server list has arrived and been turned into
				// options, so a tap before then, or after a failed or empty load, does nothing.
				if (listSources.size() != 0) {
					ListChooseWindow lcw = new ListChooseWindow(getActivity(), cash_from, listSources,
							new ChooseChang() {

								@Override
								public void choose(int index) {
									cash_from.setText(listSources.get(index).getValue());
									cash_from.setTag(listSources.get(index).getKey());
								}
							});
					lcw.show();
				}
			}
		});
		save_in_period.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three choosers anchor their popup on cash_from, whichever button was tapped.
				ListChooseWindow lcw = new ListChooseWindow(getActivity(), cash_from, listPeriods,
						new ChooseChang() {

							@Override
							public void choose(int index) {
								save_in_period.setText(listPeriods.get(index).getValue());
								save_in_period.setTag(listPeriods.get(index).getKey());
								// Changing the period rebuilds listDates and clears the chosen date. A
								// key from the old list may mean something else in the new one,
								// for example "5" is Friday weekly but the 5th monthly.
								initDates();
								save_in_date.setText("请选择扣款日期");
								save_in_date.setTag(null);
								// 每日扣款时默认选中唯一的日期选项
								if (save_in_period.getTag().equals("3")) {
									save_in_date.setText(listDates.get(0).getValue());
									save_in_date.setTag(listDates.get(0).getKey());
								}
							}
						});
				lcw.show();
			}
		});
		read_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				next();

			}
		});

		save_in_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ListChooseWindow lcw = new ListChooseWindow(getActivity(), cash_from, listDates,
						new ChooseChang() {

							@Override
							public void choose(int index) {
								save_in_date.setText(listDates.get(index).getValue());
								save_in_date.setTag(listDates.get(index).getKey());
							}
						});
				lcw.show();
			}
		});

	}

	// 获取服务数据集合
	private void getMF() {
		// Shown before the worker starts. handler dismisses it at the top of each message it
		// handles.
		loadingWindow.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This runs on a worker thread. Results reach the UI only through handler: -1
				// carries the error message, -2 means no funding sources, and 0 carries the
				// sources, which the handler adds to the lists.
				I016List list = Business.getI016List(SessionKey.getKey(getActivity()));
				// On session timeout, ReLogin is called and handler gets no message.
				if (list.getGeneral().isSessionOutTime())
					ReLogin();
				else if (!list.getGeneral().isSuccess())
					handler.sendMessage(handler.obtainMessage(-1, list.getGeneral().getMessage()));
				else if (list.getList().size() == 0) {
					handler.sendEmptyMessage(-2);
				} else {
					handler.sendMessage(handler.obtainMessage(0, list.getList()));
				}
			}
		}).start();
	}

	// 获取服务数据集合，延时，只在第一次打开余额理财界面时开启延时操作
	private void getMFDelay() {
		// Built on the thread that calls getMFDelay, so handleMessage runs there. The worker then
		// shows the loading window through this handler instead of touching the window itself.
		final Handler windowhandler = new Handler() {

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
					// Waits 500 ms before the loading window appears and before the request is
					// sent. This happens only on the first load.
					Thread.sleep(500);
					if (windowhandler != null)
						windowhandler.sendEmptyMessage(0);
					I016List list = Business.getI016List(SessionKey.getKey(getActivity()));
					if (list.getGeneral().isSessionOutTime())
						ReLogin();
					else if (!list.getGeneral().isSuccess())
						handler.sendMessage(handler.obtainMessage(-1, list.getGeneral().getMessage()));
					else if (list.getList().size() == 0) {
						handler.sendEmptyMessage(-2);
					} else {
						handler.sendMessage(handler.obtainMessage(0, list.getList()));
					}
				} catch (Exception e) {
				}
			}
		}).start();

	}

	// 初始化资金来源集合
	private void initSources() {
		// Each option reads i016s by index when asked, not when created. listSources is appended to here
		// and cleared only when the view is made again.
		for (int i = 0; i < i016s.size(); i++) {
			final int ii = i;
			listSources.add(new ListChooseBean() {

				@Override
				public String getValue() {
					// The shown label is the bank name followed by what StringUtil.getLast4
					// returns for the bank account.
					return i016s.get(ii).getBankname() + StringUtil.getLast4(i016s.get(ii).getBankacco());
				}

				@Override
				public String getKey() {
					// The trade account becomes cash_from's tag on selection, and from there the
					// "cash_f" extra.
					return i016s.get(ii).getTradeacco();
				}
			});
		}
	}

	// 初始化扣款周期类型集合
	private void initPeriods() {
		// labels and keys are parallel: index i pairs labels[i] with keys[i]. For example, index 2
		// gives "每月" with key "0". The order of the arrays is the order shown, and index 0 becomes
		// the default.
		final String[] labels = { "每周", "每两周", "每月", "每日" };
		final String[] keys = { "1", "2", "0", "3" };
		listPeriods.clear();
		for (int i = 0; i < labels.length; i++) {
			final int ii = i;
			listPeriods.add(new ListChooseBean() {

				@Override
				public String getValue() {
					return labels[ii];
				}

				@Override
				public String getKey() {
					return keys[ii];
				}
			});
		}
		// Preselects the first period (weekly, key "1"), so save_in_period always has a tag before
		// initDates reads it.
		save_in_period.setText(listPeriods.get(0).getValue());
		save_in_period.setTag(listPeriods.get(0).getKey());
	}

	// 初始化扣款日期集合
	private void initDates() {
		listDates.clear();
		// The option beans read the dayOptions field each time they are called, not a copy. So
		// listDates must be cleared and rebuilt whenever dayOptions is replaced. A period tag matching
		// none of the branches leaves listDates empty.
		if (save_in_period.getTag().equals("1") || save_in_period.getTag().equals("2")) {
			dayOptions = new String[] { "星期一", "星期二", "星期三", "星期四", "星期五" };
			for (int i = 0; i < dayOptions.length; i++) {
				final int ii = i;
				listDates.add(new ListChooseBean() {

					@Override
					public String getValue() {
						return dayOptions[ii];
					}

					@Override
					public String getKey() {
						// Keys are 1-based positions: 星期一 gives "1" and 星期五 gives "5". next()
						// sends them as "jyrq".
						return (ii + 1) + "";
					}
				});
			}
		} else if (save_in_period.getTag().equals("0")) {
			// Monthly dates run 1 to 28. Value and key are the same text, for example index 27
			// gives "28".
			dayOptions = new String[28];
			for (int i = 0; i < dayOptions.length; i++) {
				dayOptions[i] = (i + 1) + "";
			}
			for (int i = 0; i < dayOptions.length; i++) {
				final int ii = i;
				listDates.add(new ListChooseBean() {

					@Override
					public String getValue() {
						return dayOptions[ii];
					}

					@Override
					public String getKey() {
						return (ii + 1) + "";
					}
				});
			}

		} else if (save_in_period.getTag().equals("3")) {
			listDates.add(new ListChooseBean() {

				@Override
				public String getValue() {
					return "每日";
				}

				@Override
				public String getKey() {
					// The single daily option uses key "1", so save_in_date's tag is never null
					// once daily is chosen.
					return "1";
				}
			});
		}
	}

	// 下一步动作，带参数数据跳入确认
	private void next() {
		// Nothing is sent unless every field passes check(). That needs a source, a period, a date
		// and two money amounts.
		if (check()) {
			String cash_f = (String) cash_from.getTag();
			String cycleunit = (String) save_in_period.getTag();
			// Turns the four period keys into a unit and an interval. "1" gives unit 1, interval 1
			// (weekly). "2" gives unit 1, interval 2 (every two weeks). "0" gives unit 0, interval
			// 1 (monthly). "3" gives unit 2, interval 1 (daily).
			String jyzq = "1";
			if (cycleunit.equals("2")) {
				cycleunit = "1";
				jyzq = "2";
			}
			// This test must stay after the "2" test. If it ran first, daily would turn into "2"
			// and then be rewritten as unit 1, interval 2.
			if (cycleunit.equals("3")) {
				cycleunit = "2";
				jyzq = "1";
			}
			// The date key as chosen: a weekday 1–5, a day 1–28, or "1" for daily.
			String jyrq = (String) save_in_date.getTag();
			String minbalance = bank_leave.getText().toString();
			String maxcharge = most_save_in.getText().toString();
			Intent i = new Intent(getActivity(), YuelicaiMakeSure.class);
			i.putExtra("cycleunit", cycleunit);
			i.putExtra("cash_f", cash_f);
			i.putExtra("jyzq", jyzq);
			i.putExtra("jyrq", jyrq);
			i.putExtra("minbalance", minbalance);
			i.putExtra("maxcharge", maxcharge);
			// data1 to data5 carry the texts on screen, alongside the keys above, for display on
			// the next page.
			i.putExtra("data1", cash_from.getText().toString());
			i.putExtra("data2", save_in_period.getText().toString());
			i.putExtra("data3", save_in_date.getText().toString());
			i.putExtra("data4", bank_leave.getText().toString());
			i.putExtra("data5", most_save_in.getText().toString());
			startActivityWithAnim(i);
		}
	}

	// 参数校验
	private boolean check() {
		// Fields are tested in screen order: source, period, date, reserve, maximum. Only the
		// first one that fails shows a message, and the method then returns false.
		boolean suc = false;
		if (cash_from.getTag() == null) {
			ChooiceWindow c = new ChooiceWindow(getActivity(), save_in_funds, "提示", "请选择资金来源");
			c.setOnSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (save_in_period.getTag() == null) {
			ChooiceWindow c = new ChooiceWindow(getActivity(), save_in_funds, "提示", "请选择扣款周期");
			c.setOnSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (save_in_date.getTag() == null) {
			ChooiceWindow c = new ChooiceWindow(getActivity(), save_in_funds, "提示", "请选择扣款日期");
			c.setOnSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (StringUtil.isEmpty(bank_leave)) {
			ChooiceWindow c = new ChooiceWindow(getActivity(), save_in_funds, "提示", getString(R.string.bank_leave_yuan_symbol)
					+ getString(R.string.cant_null));
			c.setOnSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (!StringUtil.isMoneyNum(bank_leave.getText().toString())) {
			ChooiceWindow c = new ChooiceWindow(getActivity(), save_in_funds, "提示", getString(R.string.bank_leave_yuan_symbol)
					+ getString(R.string.illegal));
			c.setOnSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (StringUtil.isEmpty(most_save_in)) {
			ChooiceWindow c = new ChooiceWindow(getActivity(), save_in_funds, "提示", getString(R.string.most_save_in_yuan_symbol)
					+ getString(R.string.cant_null));
			c.setOnSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else if (!StringUtil.isMoneyNum(most_save_in.getText().toString())) {
			ChooiceWindow c = new ChooiceWindow(getActivity(), save_in_funds, "提示", getString(R.string.most_save_in_yuan_symbol)
					+ getString(R.string.illegal));
			c.setOnSureClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();

		} else
			suc = true;
		return suc;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Receives the results of getMF and getMFDelay. -1 shows the server message, 0 adds the
	 * sources, and -2 tells the user there are none.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (loadingWindow != null)
				loadingWindow.dismiss();
			if (msg.what == -1) {
				final ChooiceWindow c = new ChooiceWindow(getActivity(), cash_from, "提示", (String) msg.obj);
				c.setOnSureClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			}
			// The sources join the lists here, on the UI thread that reads them.
			if (msg.what == 0) {
				i016s.addAll((List<I016>) msg.obj);
				initSources();
			}
			// A single source is picked automatically. With two or more, cash_from keeps no tag
			// until the user chooses one.
			if (msg.what == 0 && listSources != null && listSources.size() == 1) {
				cash_from.setText(listSources.get(0).getValue());
				cash_from.setTag(listSources.get(0).getKey());
			}
			if (msg.what == -2) {
				// getActivity() returns null once the fragment is detached. Returning here skips
				// building the dialog.
				if (getActivity() == null)
					return;
				final ChooiceWindow c = new ChooiceWindow(getActivity(), cash_from, "提示", getActivity().getResources().getString(R.string.yelc_tips1));
				c.setOnSureClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			}
		}
	};
}
