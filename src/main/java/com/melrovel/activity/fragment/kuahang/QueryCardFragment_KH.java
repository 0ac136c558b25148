/*
 * Shows the user's repayment records in pages of 50, loading the next page when the list is
 * scrolled to its end. onCreateView sets up the header, a row click that opens
 * CreditCardQueryDetailActivity with the record, and a scroll listener that raises page and calls
 * getData. getData fetches the current page on a worker thread, moves page back when a fetch fails
 * or comes back empty, and posts a message; the handler appends the records on the UI thread and
 * binds or refreshes the adapter. The flags isLoading and lodingLast stop a new fetch while one is
 * running or once the last page has been reached.
 */
package com.melrovel.activity.fragment.kuahang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * @Description 还款查询 fragment
 */
public class QueryCardFragment_KH extends BaseFragment {
	
	protected Button headLeft;
	protected Button headCenter;
	protected Button headRight;
	protected RelativeLayout headLL;
	ListView lv;
	List<RepayPipelineReturn> cardList;
	ManagerAdapter adapter;
	LayoutInflater inflater;
	LoadingWindow lw;
	/**
	 * True from the start of a fetch until its response is handled, so repeated scrolls do not
	 * start overlapping requests.
	 */
	boolean isLoading = false;
	/**
	 * Set once a later page comes back empty; after that, scrolling never fetches again.
	 */
	boolean lodingLast = false;
	/**
	 * Page number sent to the server, starting at 1; raised before a fetch and lowered again if
	 * that fetch fails or is empty.
	 */
	int page = 1;
	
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
		
		if(SessionKey.getUser()!=null)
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
				Intent intent = new Intent(getActivity(),CreditCardQueryDetailActivity.class);
				intent.putExtra("data", cardList.get(position));
				intent.putExtra("type", 1);
				intent.putExtra("type1", 1);
				((BaseActivity)getActivity()).startActivityWithAnim(intent);
			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fetches more only when scrolling stops with the last row visible and records
				// exist; e.g. with 50 rows and rows 40 to 49 visible, lastItemIndex is 49, which
				// equals getCount() - 1, so page 2 is requested.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemIndex == adapter.getCount() - 1 && cardList.size()!=0) {
					if(!isLoading&&!lodingLast) {
						page    ++;
						getData();
					}
				}
			}

			private int lastItemIndex;
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible row, kept for onScrollStateChanged.
				lastItemIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
		lw = new LoadingWindow(getActivity(), headLeft);
		// The first fetch shows the loading window here; later pages load without it, and any
		// handler message dismisses it.
		lw.show();
		// Created before the first fetch so the handler always has a list to append to.
		cardList = new ArrayList<RepayPipelineReturn>();
		getData();

		return v;
	}
	
	/**
	 * Message codes: 1 appends page 1 (obj) and creates and binds the adapter, 0 appends a later
	 * page (obj) and refreshes it, -1 shows the text in obj, -2 reports a failed fetch and -3
	 * reports no records.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(lw!=null)
				lw.dismiss();
			
			if(msg.what==0) {
				// A later page is appended to the list already bound, so a change notice keeps the
				// scroll position.
				cardList.addAll((List<RepayPipelineReturn>) msg.obj);
				adapter.notifyDataSetChanged();
			} else if(msg.what==1) {
				cardList.addAll((List<RepayPipelineReturn>) msg.obj);
				// The first page creates the adapter and binds it; message 0 relies on this having
				// happened.
				adapter = new ManagerAdapter();
				lv.setAdapter(adapter);
			} else if(msg.what==-1){
				// Shows the text passed in obj in a one-button dialog that closes on confirm.
				final ChooiceWindow c =new ChooiceWindow(getActivity(), lv, "提示", (String) msg.obj);
				c.setOnSureClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			}else if(msg.what==-2){
				final ChooiceWindow c =new ChooiceWindow(getActivity(), lv, "提示", "获取转账还款记录失败！");
				c.setOnSureClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			}else if(msg.what==-3){
				final ChooiceWindow c =new ChooiceWindow(getActivity(), lv, "提示", "您没有转账还款流水记录！");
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
	
	private void getData() {
		isLoading = true;
		new Thread(new Runnable() {
			public void run() {
				// The page number and a page size of 50 are sent as strings.
				RepayPipelineReturnList re = Business.getRepayPipeline(SessionKey.getKey(getActivity()), page+"", "50", "", "", "", "1", "");
				// On a session timeout ReLogin handles it and no message is posted.
				if(re.getGeneral().isSessionOutTime()) {
					isLoading = false;
					ReLogin();
				} else {
					if(!re.getGeneral().isSuccess()){
						
						// Moves back to the failed page so the next scroll retries it; e.g. page 3
						// fails, page becomes 2, and the next scroll asks for 3 again.
						if(page>1)
							page--;
						isLoading = false;
						if(handler!=null)
							handler.sendEmptyMessage(-2);	
					}else{
						if(re.getList().size()!=0){
							if(cardList==null)
								cardList=new ArrayList<RepayPipelineReturn>();
							// The records travel in the message; the handler appends them on the UI
							// thread, right before the adapter learns of them.
							isLoading = false;
							if(handler!=null)
								handler.sendMessage(handler.obtainMessage(page==1?1:0, re.getList()));
						}else{
							// An empty later page means the last page is already shown, so paging
							// stops; only an empty first page means there are no records.
							if(page>1) {
								// E.g. if page 4 is empty, page goes back to 3 and lodingLast
								// turns true, so nothing more is fetched.
								page--;
								lodingLast = true;
							}
							isLoading = false;
							// No dialog is shown once the end of a later page has been reached.
							if(handler!=null&&!lodingLast)
								handler.sendEmptyMessage(-3);	
						}
					}
				}
			};
		}).start();
	}
	
	/**
	 * Reads cardList on every call, so appended records appear after the next change notice.
	 */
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			HoldView holdView;
			if(convertView==null) {
				holdView = new HoldView();
				convertView = inflater.inflate(R.layout.item_card_query, null);
				holdView.backName = (TextView) convertView.findViewById(R.id.back_name);
				holdView.backAcc = (TextView) convertView.findViewById(R.id.back_acc);
				holdView.date = (TextView) convertView.findViewById(R.id.date);	
				holdView.time = (TextView) convertView.findViewById(R.id.time);	
				holdView.totle = (TextView) convertView.findViewById(R.id.totle);	
				holdView.status = (TextView) convertView.findViewById(R.id.status);	
				convertView.setTag(holdView);
			} else {
				holdView = (HoldView) convertView.getTag();
			}
			holdView.backName.setText(cardList.get(position).getPaymentbankfullname());
			// Only the last four characters of the paying account are shown.
			holdView.backAcc.setText(getLast4(cardList.get(position).getPaymentbankacco()));
			holdView.date.setText(TimeFromt.formatDate(cardList.get(position).getRequestdate()));
			holdView.time.setText("");
			// The time field is cleared and hidden; only the date is shown.
			holdView.time.setVisibility(View.GONE);
			holdView.totle.setText(cardList.get(position).getBalance());
			holdView.status.setText(cardList.get(position).getPaymentstate());
			return convertView;
		}
	}
	
	//获取后4位
	String getLast4(String s) {
		// Strings shorter than four characters are returned unchanged; e.g. "6222021234" gives
		// "1234" and "12" stays "12".
		if(s.length()>=4) {
			s = s.substring(s.length()-4, s.length());
		}
		return s;
	}

	class HoldView {
		TextView backName;
		TextView backAcc;
		TextView date;
		TextView time;
		TextView totle;
		TextView status;
	}
	
}
