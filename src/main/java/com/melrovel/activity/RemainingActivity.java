/*
 * Shows an account's balance screen: a total capital figure and two paged lists, trade records and
 * dividend records, which share one ListView and are switched by two tab buttons. Each list is
 * fetched 20 rows per page on a background thread. The result is posted to the handler with what
 * code 1 (trades), 2 (dividends) or 10 (capital), where it is appended and initValue attaches or
 * refreshes the matching adapter. curIndex names the visible list, 1 for trades and 2 for
 * dividends, and is shared by the tabs, the scroll listener, the fetch methods and initValue.
 * Per-list loading flags stop overlapping requests.
 */
package com.melrovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.Dividend;
import com.melrovel.bean.DividendList;
import com.melrovel.bean.FundFromUFSList;
import com.melrovel.bean.S003;
import com.melrovel.bean.S003List;
import com.melrovel.business.Business;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TimeFromt;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class RemainingActivity extends BaseActivity {
	ListView remainLV;
	TextView cap;
	TextView ear;
	Adapter1 adapter1;
	Adapter2 adapter2;
	LayoutInflater inflater;
	/**
	 * loading1 and loading2 are true from the start of a trade or dividend fetch until the handler
	 * gets its reply. loadingLast and loadingLast2 turn true when an empty page comes back and
	 * stay true, which ends further paging for that list.
	 */
	boolean loading1 = false;
	boolean loading2 = false;
	boolean loading3 = false;
	boolean loading4 = false;
	boolean loadingLast = false;
	boolean loadingLast2 = false;
	LoadingWindow lw;
	Button type_1, type_2;
	Button rematning_top_btn1;
	Button rematning_top_btn2;
	Button rematning_top_btn3;
	Button rematning_top_btn4;
	LinearLayout top_ll1, top_ll2;
	/**
	 * Null until the first successful trade reply; the handler only appends to it, so pages pile
	 * up in the order they arrive.
	 */
	List<S003> list1;
	int curIndex = 1;

	/**
	 * Placeholder values until getData overwrites them with the fetched figures or with the
	 * failure text.
	 */
	String totalcapital = "0.00";
	String unpaidincome = "0.00";

	List<Dividend> list2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remaining);
		initView();
	}

	boolean isFrist = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs once, on the first gain of focus rather than in onCreate; later focus changes do
		// not reload. The dividend list is requested first, and getData2 sets curIndex to 2, so
		// that tab is the one shown.
		if (hasFocus && isFrist) {
			isFrist = false;
			initValue(2);

			startGetEarings();
		}
	}

	/**
	 * Binds views and listeners only; no data is fetched here, because the first requests wait for
	 * window focus.
	 */
	private void initView() {
		headLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headCenter.setText(R.string.remain_qurey);

		((TextView) findViewById(R.id.tv_1)).setText("总资产(元)：");

		rematning_top_btn1 = (Button) findViewById(R.id.rematning_top_btn1);
		rematning_top_btn2 = (Button) findViewById(R.id.rematning_top_btn2);
		rematning_top_btn3 = (Button) findViewById(R.id.rematning_top_btn3);
		rematning_top_btn4 = (Button) findViewById(R.id.rematning_top_btn4);
		cap = (TextView) findViewById(R.id.capital);
		cap.setText("0.00");

		remainLV = (ListView) findViewById(R.id.remain_lv);
		top_ll1 = (LinearLayout) findViewById(R.id.top_ll1);
		top_ll2 = (LinearLayout) findViewById(R.id.top_ll2);
		type_1 = (Button) findViewById(R.id.type_1);
		type_2 = (Button) findViewById(R.id.type_2);

		type_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// type_1 selects the dividend list (curIndex 2) and type_2 the trade list
				// (curIndex 1); a tap on the chosen tab asks again for a list that has not arrived.
				if (curIndex != 2 || list2 == null) {
					curIndex = 2;
					initValue(2);
				}
			}
		});
		type_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (curIndex != 1 || list1 == null) {
					curIndex = 1;
					initValue(1);
				}
			}
		});

		remainLV.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Updated on every onScroll, so that when scrolling goes idle the check below knows
			// which row sits at the bottom.
			private int lastItemIndex;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fetch the next page only when scrolling stops on the last row of the chosen list
				// once it is shown, the list is non-empty, no request for it is running and an
				// empty page has not yet marked the end.
				if (curIndex == 1) {// 交易记录
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter1 != null
							&& lastItemIndex == adapter1.getCount() - 1
							&& list1.size() > 0 && !loading1 && !loadingLast) {
						addMore();
					}
				} else if (curIndex == 2) {// 分红记录
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && adapter2 != null
							&& lastItemIndex == adapter2.getCount() - 1
							&& list2.size() > 0 && !loading2 && !loadingLast2) {
						addMore();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Example: first visible row 15 with 5 rows visible gives 19, which equals
				// getCount() - 1 for a single 20-row page, so stopping there calls addMore.
				lastItemIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});

		inflater = LayoutInflater.from(this);
		lw = new LoadingWindow(getApplicationContext(), headLeft);

	}

	/**
	 * For curIndex 1, type_2 gets the "on" shape and white text and type_1 the "off" look; any
	 * other value does the reverse.
	 */
	private void showTopView() {
		if (curIndex == 1) {
			type_1.setBackgroundResource(R.drawable.shape_left_conners_off);
			type_1.setTextColor(getResources().getColor(R.color.deep_blue));
			type_2.setBackgroundResource(R.drawable.shape_right_conners_on);
			type_2.setTextColor(getResources().getColor(R.color.white));
		} else {
			type_2.setBackgroundResource(R.drawable.shape_right_conners_off);
			type_2.setTextColor(getResources().getColor(R.color.deep_blue));
			type_1.setBackgroundResource(R.drawable.shape_left_conners_on);
			type_1.setTextColor(getResources().getColor(R.color.white));
		}
	}

	int totalSize = 0;
	int totalSize2 = 0;

	/**
	 * Kept on each row view's tag, so recycled rows skip the findViewById lookups.
	 */
	class Holder1 {
		public TextView remain_event;
		public TextView event_time;
		public TextView bank_name;
		public TextView bank_account;
		public TextView amount;
		public Button status;
	}

	class Adapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder1 holder1;
			if (convertView == null) {
				holder1 = new Holder1();
				convertView = inflater.inflate(R.layout.item_remain_1, null);
				holder1.remain_event = (TextView) convertView
						.findViewById(R.id.remain_event);
				holder1.event_time = (TextView) convertView
						.findViewById(R.id.event_time);
				holder1.bank_name = (TextView) convertView
						.findViewById(R.id.bank_name);
				holder1.bank_account = (TextView) convertView
						.findViewById(R.id.bank_account);
				holder1.amount = (TextView) convertView.findViewById(R.id.amount);
				holder1.status = (Button) convertView.findViewById(R.id.status);
				convertView.setTag(holder1);

			} else {
				holder1 = (Holder1) convertView.getTag();
			}
			holder1.remain_event.setText(list1.get(position).getBusinflagStr());
			holder1.event_time.setText(TimeFromt.formatDate(list1.get(position)
					.getApplydate()));
			holder1.bank_name.setText(list1.get(position).getBankname());
			holder1.bank_account.setText(StringUtil.getLast4(list1.get(position).getBankacco()));
			
			// A null or non-numeric applysum leaves f at 0 instead of failing the row, which then
			// sends it to the share fallback below.
			float f = 0.0f;
			try {
				f = Float.valueOf(list1.get(position).getApplysum());
			} catch (Exception e) {
			}
			
			// fall back to the share count when there is no amount
			if(f == 0.0f){
				try {
					f = Float.valueOf(list1.get(position).getApplyshare());
				} catch (Exception e) {
				}
			}
			
			// f + "" yields Java's float text, e.g. 1500.0f becomes "1500.0", before append00
			// formats it.
			holder1.amount.setText(StringUtil.append00(f + ""));

			holder1.status.setClickable(false);
			holder1.status.setText(list1.get(position).getConfirmstat());
			// A new listener is set on every bind, so a recycled row opens the record at its
			// current position, not the one it first showed.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							TransferDetailActivity.class);
					intent.putExtra("data", list1.get(position));
					startActivityWithAnim(intent);
				}
			});
			return convertView;
		}

	}

	class Holder2 {
		public TextView tv1;
		public TextView tv2;
		public TextView bank_name;
		public TextView bank_account;
	}

	/**
	 * Binds dividend rows; unlike trade rows they have no click handler, and the confirm date and
	 * bonus total are shown as received.
	 */
	class Adapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder2 holder2;
			if (convertView == null) {
				holder2 = new Holder2();
				convertView = inflater.inflate(R.layout.item_remain_2, null);
				holder2.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder2.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder2.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
				holder2.bank_account = (TextView) convertView.findViewById(R.id.bank_account);
				convertView.setTag(holder2);

			} else {
				holder2 = (Holder2) convertView.getTag();
			}
			holder2.bank_name.setText(list2.get(position).getBankname());
			holder2.bank_account.setText(StringUtil.getLast4(list2.get(position).getBankacco()));
			
			holder2.tv1.setText(list2.get(position).getConfirmdate());
			holder2.tv2.setText(list2.get(position).getBonustotalsum());

			return convertView;
		}

	}

	/**
	 * Increments the page before the request. On a failed reply the handler steps it back, e.g.
	 * page 3 failing returns to 2, so the next scroll asks for page 3 again.
	 */
	void addMore() {
		if (curIndex == 1) {
			page++;
			getData1();
		} else if (curIndex == 2) {
			page2++;
			getData2();
		}
	}

	/**
	 * Runs getData on a worker thread; its array reaches the handler as what 10.
	 */
	private void startGetEarings() {
		new Thread(new Runnable() {
			public void run() {
				String[] s = getData();
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(10, s));
			}
		}).start();
	}

	private String[] getData() {
		String[] s = new String[2];
		FundFromUFSList list = Business.getUserFundStore(SessionKey
				.getKey(getApplicationContext()));
		if (list.getGeneral().isSessionOutTime()) {
			ReLogin();
		} else if (list.getGeneral().isDangerous()) {
			goRiskT();
		} else if (list.getGeneral().isSuccess()) {

			totalcapital = list.getTotalcapital();
			// keep at most two decimal places
			if(totalcapital.contains(".")){
				// Example: "123.4567" gives i=3, l=8, and 6 is not above 8, so it is cut to
				// "123.45". "12.5" gives i=2, l=4, and 5 > 4, so the whole string is kept.
				int i= totalcapital.indexOf(".");
				int l = totalcapital.length();
				if(i+ 3 > l){
					totalcapital = totalcapital.substring(0,l);
				} else {
					totalcapital = totalcapital.substring(0,i+ 3);
				}
			}
			
			// Sums unpaidincome over all entries, with any entry that fails to parse counting as
			// 0; e.g. "1.5", "x" and "2" give 3.5.
			float t = 0f;
			for (int i = 0; i < list.getList().size(); i++) {
				float u = 0.0f;
				try {
					u = Float.valueOf(list.getList().get(i).getUnpaidincome());
				} catch (Exception e) {
				}
				t += u;
			}
			unpaidincome = t + "";
			unpaidincome = StringUtil.append00(unpaidincome);
			s[0] = StringUtil.append00(totalcapital);
			s[1] = StringUtil.append00(unpaidincome);
			return s;
		} else {
			// The session-timeout and risk branches return s with both entries still null; only
			// this branch fills it with the failure text.
			totalcapital = "获取失败";
			unpaidincome = "获取失败";
			s[0] = totalcapital;
			s[1] = unpaidincome;
		}

		return s;

	}

	private void initValue(int index) {
		if (index == 1) {
			// A null list means nothing has arrived yet. The fetch's reply calls initValue again,
			// and loading1, set until that reply comes, keeps repeated taps from starting a second
			// first-page request.
			if (list1 == null) {
				if (!loading1) {
					getData1();
				}
			} else if (curIndex == index) {
				top_ll1.setVisibility(View.VISIBLE);
				top_ll2.setVisibility(View.GONE);
				showTopView();
				if (adapter1 == null) {
					adapter1 = new Adapter1();
					remainLV.setAdapter(adapter1);
				} else {
					// After a tab switch the ListView may hold the other adapter, so it is
					// reattached before the refresh.
					if (!(remainLV.getAdapter() instanceof Adapter1)) {
						remainLV.setAdapter(adapter1);
					}
					adapter1.notifyDataSetChanged();
				}
			}
		} else if (index == 2) {
			if (list2 == null) {
				if (!loading2) {
					getData2();
				}
			} else if (curIndex == index) {
				top_ll2.setVisibility(View.VISIBLE);
				top_ll1.setVisibility(View.GONE);
				showTopView();
				if (adapter2 == null) {
					adapter2 = new Adapter2();
					remainLV.setAdapter(adapter2);
				} else {
					if (!(remainLV.getAdapter() instanceof Adapter2)) {
						remainLV.setAdapter(adapter2);
					}
					adapter2.notifyDataSetChanged();
				}
			}

		}
	}

	int page = 1;
	int page2 = 1;
	boolean isLoading = false;

	/**
	 * Marks the dividend list as loading, shows the loading window for the first page only, and
	 * selects tab 2 at once, before any reply. The worker reads page2 when it runs and asks for 20
	 * rows. The reply is always posted as what 2, and the method always returns false.
	 */
	public boolean getData2() {
		loading2 = true;

		if (page2 == 1)
			lw.show();
		curIndex = 2;
		new Thread(new Runnable() {
			public void run() {
				isLoading = true;
				DividendList dl = Business.getHistoryDividend(page2 + "", "20",
						SessionKey.getKey(getApplicationContext()));
				isLoading = false;
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(2, dl));
			}
		}).start();
		return false;
	}

	/**
	 * Same flow as getData2 for the trade list: loading1, tab 1, page with 20 rows and type "D",
	 * and the reply posted as what 1.
	 */
	public boolean getData1() {
		loading1 = true;

		if (page == 1)
			lw.show();
		curIndex = 1;
		new Thread(new Runnable() {
			public void run() {
				isLoading = true;
				S003List list = Business.getHistoryTradeList(
						SessionKey.getKey(getApplicationContext()), page + "",
						"20", "D");
				isLoading = false;
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1, list));
			}
		}).start();
		return false;
	}

	@Override
	protected void initHandler() {

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every message closes the loading window first, whichever request it answers.
				if (lw != null)
					lw.dismiss();
				if (msg.what == 1) {
					loading1 = false;
					S003List trade = (S003List) msg.obj;
					// Only a successful reply clears the way for new rows; the other outcomes
					// below leave list1 unchanged.
					if (trade.getGeneral().isSuccess()) {
						if (list1 == null)
							list1 = new ArrayList<S003>();
						// An empty page marks the end of this list so scrolling stops requesting
						// more. The list stays non-null, so switching tabs reuses it instead of
						// refetching; an empty first page is shown as an empty list.
						if (trade.getList().size() > 0) {
							list1.addAll(trade.getList());
							totalSize = list1.size();
							initValue(1);
						} else {
							loadingLast = true;
							initValue(1);
						}
					} else if (trade.getGeneral().isSessionOutTime()) {
						// On session timeout the page is stepped back, the message is shown, the
						// session is logged out, LoginActivity is opened and this screen finishes.
						if (page > 1)
							page--;
						TipsUtil.showToast(RemainingActivity.this, trade.getGeneral()
								.getMessage());
						SessionKey.loginOut(RemainingActivity.this);
						startActivityWithAnim(LoginActivity.class);
						finish();
					} else if (trade.getGeneral().isDangerous()) {
						goRiskT();
					} else {
						// Any other failure only steps the page back, so the same page is
						// requested on the next scroll.
						if (page > 1)
							page--;
					}
				} else if (msg.what == 2) {
					// Mirrors the trade branch for dividends, with page2, list2 and loadingLast2.
					loading2 = false;
					DividendList dl = (DividendList) msg.obj;
					if (dl.getGeneral().isSuccess()) {
						if (list2 == null)
							list2 = new ArrayList<Dividend>();
						if (dl.getList().size() > 0) {
							list2.addAll(dl.getList());
							totalSize2 = list2.size();
							initValue(2);
						} else {
							loadingLast2 = true;
							initValue(2);
						}
					} else if (dl.getGeneral().isSessionOutTime()) {
						if (page2 > 1)
							page2--;
						TipsUtil.showToast(RemainingActivity.this, dl.getGeneral()
								.getMessage());
						SessionKey.loginOut(RemainingActivity.this);
						startActivityWithAnim(LoginActivity.class);
						finish();
					} else if (dl.getGeneral().isDangerous()) {
						goRiskT();
					} else {
						if (page2 > 1)
							page2--;
					}
				} else if (msg.what == 3) {

					initValue(3);

				} else if (msg.what == 4) {
					initValue(4);
				} 
				else if (msg.what == 10) {
					// Only s[0], the trimmed total capital, is displayed; s[1] is not used here.
					String s[] = (String[]) msg.obj;
					cap.setText(s[0]);

				}

			}

		};
	}

}
