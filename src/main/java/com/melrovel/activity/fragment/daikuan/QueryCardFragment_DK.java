/*
 * Shows the user's transfer-repayment records page by page, 50 records per request, in a list that
 * loads the next page when scrolled to the end. getData requests page `page` on a worker thread.
 * The handler gets code 1 for the first page, which attaches a fresh adapter, and code 0 for later
 * pages, which appends them to the same adapter. The scroll listener raises page and calls getData
 * when idle on the last row. isLoading and lodingLast stop overlapping or extra requests. Tapping
 * a row opens CreditCardQueryDetailActivity with that record.
 */
package com.melrovel.activity.fragment.daikuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.BaseFragment;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.activity.CreditCardQueryDetailActivity;
import com.melrovel.bean.RepayPipelineReturn;
import com.melrovel.bean.RepayPipelineReturnList;
import com.melrovel.business.Business;
import com.melrovel.utils.TimeFromt;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class QueryCardFragment_DK extends BaseFragment {
	ListView lv;

	protected Button headLeft, headCenter, headRight;
	protected RelativeLayout headLL;
	LoadingWindow lw;

	LayoutInflater inflater;

	List<RepayPipelineReturn> cardList;

	/**
	 * isLoading is true from the start of getData until the worker thread has the reply. It is set
	 * to false before the message is posted.
	 */
	boolean isLoading = false;
	/**
	 * lodingLast turns true once a later page comes back empty, and from then on scrolling
	 * requests no more pages.
	 */
	boolean lodingLast = false;

	/**
	 * page starts at 1. It is raised before each further request and stepped back when that
	 * request returns nothing or fails.
	 */
	int page = 1;

	/**
	 * Codes: 0 appends a later page (obj) and refreshes, 1 appends page 1 (obj) and attaches a
	 * new adapter, -1 shows obj in
	 * a popup, -2 reports a failed fetch and -3 says no records. -4 only dismisses the loading
	 * window.
	 */
	Handler handler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(android.os.Message msg) {
			if (lw != null)
				lw.dismiss();
			if (msg.what == 0) {
				// Code 0 is sent only for pages after 1, and those need a scroll on an attached
				// adapter. The page in obj joins the list here, on the UI thread.
				cardList.addAll((List<RepayPipelineReturn>) msg.obj);
				adapter.notifyDataSetChanged();

			} else if (msg.what == 1) {

				cardList.addAll((List<RepayPipelineReturn>) msg.obj);
				// Each code 1 builds a new adapter over the same cardList and attaches it.
				adapter = new ManagerAdapter();
				lv.setAdapter(adapter);
			} else if (msg.what == -1) {
				final ChooiceWindow window = new ChooiceWindow(getActivity(),
						lv, "提示", (String) msg.obj);
				window.setOnSureClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				window.show();
			} else if (msg.what == -2) {
				final ChooiceWindow window = new ChooiceWindow(getActivity(),
						lv, "提示", "获取转账还款记录失败！");
				window.setOnSureClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				window.show();
			} else if (msg.what == -3) {
				final ChooiceWindow window = new ChooiceWindow(getActivity(),
						lv, "提示", "您没有转账还款流水记录！");
				window.setOnSureClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				window.show();
			}

		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;

		View v = inflater.inflate(R.layout.fragment_query_card, null);

		((TextView) v.findViewById(R.id.tv_1)).setText("银行卡");

		headLL = (RelativeLayout) v.findViewById(R.id.head_rl);
		headLeft = (Button) v.findViewById(R.id.hean_left);
		headCenter = (Button) v.findViewById(R.id.hean_center);

		headRight = (Button) v.findViewById(R.id.hean_right);
		if (SessionKey.getUser() != null)
			headRight.setText(SessionKey.getUser().getCustomerappellation());
		headLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		headCenter.setText(R.string.query);
		lv = (ListView) v.findViewById(R.id.card_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(),
						CreditCardQueryDetailActivity.class);
				// The record at the tapped position is handed to the detail screen as the "data"
				// extra, together with fixed "type" and "type1" values.
				intent.putExtra("data", cardList.get(position));
				intent.putExtra("type", 1);
				intent.putExtra("type1", -1);
				((BaseActivity) getActivity()).startActivityWithAnim(intent);
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastItemIndex;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page is requested when scrolling stops with the last row on screen. For
				// example, with 50 rows, first visible 42 and 8 visible, lastItemIndex is 49,
				// which equals getCount() - 1, so page 2 is fetched.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastItemIndex == adapter.getCount() - 1) {
					if (cardList.size() > 0 && !isLoading && !lodingLast) {// 有内容

						page = page + 1;
						getData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Index of the last row at least partly on screen, kept for the idle check above.
				lastItemIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});

		lw = new LoadingWindow(getActivity(), headLeft);

		// The loading window is shown only for the first page. Later page requests run without it,
		// and every reply dismisses it.
		lw.show();

		// The list is created before the first request so the handler's addAll always has a
		// target.
		cardList = new ArrayList<RepayPipelineReturn>();
		getData();

		return v;
	}

	private void getData() {

		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The page number is sent as text, with a fixed page size of "50".
				RepayPipelineReturnList result = Business.getRepayPipeline(
						SessionKey.getKey(getActivity()), page + "", "50", "",
						"", "", "1", "");
				if (result.getGeneral().isSessionOutTime()) {
					isLoading = false;
					if (handler != null)
						handler.sendEmptyMessage(-4);
					ReLogin();
				} else if (result.getGeneral().isSuccess()) {
					if (result.getList().size() != 0) { // 查到了数据

						if (cardList == null)
							cardList = new ArrayList<RepayPipelineReturn>();

						isLoading = false;
						if (handler != null)
							handler.sendMessage(handler.obtainMessage(page == 1 ? 1 : 0,
									result.getList()));
					} else {
						// An empty later page means the last page is already shown: page steps
						// back and no further page is asked for. Only an empty first page means
						// there are no records.
						if (page > 1) {
							page--;
							lodingLast = true;
						}
						isLoading = false;
						if (handler != null && !lodingLast)
							handler.sendEmptyMessage(-3);
					}

				} else {

					// A failed later page steps page back so the next idle scroll asks for the
					// same page again. For example, if page 3 fails, page becomes 2 and the next
					// scroll requests 3 again.
					if (page > 1)
						page--;
					isLoading = false;

					if (handler != null)
						handler.sendEmptyMessage(-2);

				}
			}
		}).start();
	}

	ManagerAdapter adapter;

	class HoldView {
		TextView backName, backAcc, date, time, totle, status;
	}

	class ManagerAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return cardList.size();
		}

		@Override
		public Object getItem(int position) {

			return cardList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HoldView holdView = null;
			if (convertView == null) {
				holdView = new HoldView();
				convertView = inflater.inflate(R.layout.item_card_query, null);
				holdView.backName = (TextView) convertView
						.findViewById(R.id.back_name);
				holdView.backAcc = (TextView) convertView
						.findViewById(R.id.back_acc);
				
				holdView.date = (TextView) convertView.findViewById(R.id.date);
				holdView.time = (TextView) convertView.findViewById(R.id.time);
				holdView.totle = (TextView) convertView
						.findViewById(R.id.totle);
				holdView.status = (TextView) convertView
						.findViewById(R.id.status);
				convertView.setTag(holdView);
			} else
				holdView = (HoldView) convertView.getTag();

			
			holdView.backName.setText(cardList.get(position)
							.getPaymentbankfullname());

			
			holdView.backAcc.setText(getLast4(cardList.get(position)
					.getPaymentbankacco()));
			
			holdView.date.setText(TimeFromt.formatDate(cardList.get(position)
					.getRequestdate()));
			// Only the date is shown; the time view is emptied and hidden on every bind.
			holdView.time.setText("");
			holdView.time.setVisibility(View.GONE);

			holdView.totle
					.setText(cardList.get(position).getBalance());

			// The payment state text from the record is shown as received.
			holdView.status.setText(cardList.get(position).getPaymentstate());

			return convertView;
		}

	}
	
	/**
	 * Returns the last four characters. For example, "12345678" becomes "5678", and a string
	 * shorter than four comes back unchanged. A null argument throws at acc.length().
	 */
	String getLast4(String acc){
		
		if(acc.length()>=4)
			acc=acc.substring(acc.length()-4, acc.length());
		
		return acc;
	}

}
