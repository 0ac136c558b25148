/*
 * Lists the user's credit-card repayment records page by page and opens a detail screen when a
 * record is tapped. getData fetches the current page on a worker thread and posts the rows to the
 * handler, which appends them to cardList on the UI thread. Page 1 binds a new adapter; later
 * pages notify the existing one. Scrolling to the last row while idle raises page and loads more,
 * unless a load is running or the last page was reached. The list and page number are saved in the
 * instance state and restored without a network call.
 */
package com.melrovel.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryCardFragment extends BaseFragment{
	LayoutInflater inflater;
	protected RelativeLayout headLL;
	protected Button headLeft,headCenter,headRight;
	ListView lv;
	ManagerAdapter adapter;
	/**
	 * Grows by appends on the UI thread. It is cast to Serializable when saved.
	 */
	List<RepayPipelineReturn> cardList;
	LoadingWindow lw;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// State is saved only for a non-empty list, so an empty list is fetched again on restore.
		if(cardList!=null&&!cardList.isEmpty()){
			savedInstanceState.putSerializable("cardList", (Serializable) cardList);
			savedInstanceState.putInt("page", page);
		}
		super.onSaveInstanceState(savedInstanceState);
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater=inflater;
		View v=inflater.inflate(R.layout.fragment_query_card, null);
		headLL=(RelativeLayout)v.findViewById(R.id.head_rl);
		headLeft=(Button)v.findViewById(R.id.hean_left);
		headCenter=(Button)v.findViewById(R.id.hean_center);
		headRight=(Button)v.findViewById(R.id.hean_right);
		if(SessionKey.getUser()!=null){
			headRight.setText(SessionKey.getUser().getCustomerappellation());
		}
		headLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		headCenter.setText(R.string.query);
		lv=(ListView)v.findViewById(R.id.card_lv);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(getActivity(),CreditCardQueryDetailActivity.class);
				// The detail screen gets the tapped record under "data", with "type" 2 and "type1"
				// -1.
				intent.putExtra("data", cardList.get(arg2));
				intent.putExtra("type", 2);
				intent.putExtra("type1", -1);
				((BaseActivity)getActivity()).startActivityWithAnim(intent);
			}
		});
		lv.setOnScrollListener(new OnScrollListener() {
			private int lastItemIndex;//当前ListView中最后一个Item的索引
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//当停止滚动时
				if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastItemIndex == adapter.getCount()-1&&cardList.size()>0&& !isLoading&&!lodingLast){
					page++;
					getData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The index of the last visible row, for example 42 + 8 - 1 = 49.
				lastItemIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
		// A fresh start shows the loader and fetches page 1. A restore reuses the saved rows and
		// leaves lw null.
		if(savedInstanceState==null||!savedInstanceState.containsKey("cardList")){
			cardList=new ArrayList<RepayPipelineReturn>();
			lw=new LoadingWindow(getActivity(), headLeft);
			lw.show();
			getData();
		}else{
				// page is restored so the next scroll load asks for the page after the last one
				// shown. lodingLast is not saved and starts false again.
				page=savedInstanceState.getInt("page");
			cardList=(List<RepayPipelineReturn>) savedInstanceState.get("cardList");
			if(cardList!=null){
				// Message 1 with no obj only binds a new adapter to the restored list.
				if(handler!=null)
				handler.sendEmptyMessage(1);
			}
		}
		
		return v;
	}
	/**
	 * isLoading is true from the start of getData until the worker reaches an outcome. lodingLast
	 * is set once an empty later page is seen and is not cleared in this code.
	 */
	boolean isLoading=false;
	boolean lodingLast=false;
	int page=1;
	 /**
     * Handler:跟新UI
     */
    @SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		// Message codes: 0 appends the page in msg.obj, 1 appends it when given and binds a new
		// adapter, -1 shows the string in msg.obj,
		// -2 a fetch failure and -3 no records. Code -4 has no branch, so it only dismisses the
		// loading window.
		public void handleMessage(final Message msg) {
			// lw is null after a restore, so the check is needed.
			if(lw!=null){
				lw.dismiss();
			}
			if(msg.what==0){
				// An adapter is already bound here, because later pages load only after message 1
				// has set one.
				cardList.addAll((List<RepayPipelineReturn>)msg.obj);
				adapter.notifyDataSetChanged();
			}else if(msg.what==1){
				if(msg.obj!=null)cardList.addAll((List<RepayPipelineReturn>)msg.obj);
				adapter=new ManagerAdapter();
				lv.setAdapter(adapter);
			}else if(msg.what==-1){
				// Each of the three dialogs closes itself when its confirm button is pressed.
				final ChooiceWindow c = new ChooiceWindow(getActivity(), headLeft, "提示", (String)msg.obj);
				c.setOnSureClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						c.dismiss();
						
					}
				});
				c.show();
			}else if(msg.what==-2){
				final ChooiceWindow c = new ChooiceWindow(getActivity(), headLeft, "提示", "获取信用卡还款流水失败！");
				c.setOnSureClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						c.dismiss();
						
					}
				});
				c.show();
			}else if(msg.what==-3){
				final ChooiceWindow c = new ChooiceWindow(getActivity(), headLeft, "提示", "您没有信用卡还款流水记录！");
				c.setOnSureClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						c.dismiss();
						
					}
				});
				c.show();
			}
		};
	};
	/**
	 * Requests page number page with a page size of "50" and type "2".
	 */
	private void getData() {
		isLoading=true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				RepayPipelineReturnList re=Business.getRepayPipeline(SessionKey.getKey(getActivity()),
						page+"", "50", "", "", "","2","");
				// Message -4 only dismisses the loader; ReLogin is then called from this worker
				// thread.
				if(re.getGeneral().isSessionOutTime()){
					isLoading=false;
					if(handler!=null)
					handler.sendEmptyMessage(-4);
					ReLogin();
				}else if(!re.getGeneral().isSuccess()){
					isLoading=false;
					// A failed later page rolls page back, so the next scroll asks for the same
					// page again. For example, if page 3 fails, page becomes 2 and the next load
					// asks for 3. Only a failed first page shows the failure dialog.
					if(page>1){
						page--;
					}else{
						if(handler!=null)
						handler.sendEmptyMessage(-2);
					}
				}else{
					if(re.getList().size()==0){
						isLoading=false;
						// An empty later page means the last page is shown; only an empty first
						// page means there are no records.
						if(page>1){
							page--;
							// Example: page 4 comes back empty, so page becomes 3 and lodingLast
							// blocks any more scroll loads, with no dialog shown.
							lodingLast=true;
						}
						if(handler!=null&&!lodingLast)
						handler.sendEmptyMessage(-3);
					}else{
						if(cardList==null)cardList=new ArrayList<RepayPipelineReturn>();
						isLoading=false;
						// The handler appends the page on the UI thread, right before the list
						// is told of it.
						if(handler!=null)
						handler.sendMessage(handler.obtainMessage(page==1?1:0, re.getList()));
					}
				}
			}
		}).start();
	}
	class ManagerAdapter extends BaseAdapter{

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
			if(convertView==null){
				holdView=new HoldView();
				convertView=inflater.inflate(R.layout.item_card_query, null);
				holdView.backName=(TextView)convertView.findViewById(R.id.back_name);
				holdView.backAcc=(TextView)convertView.findViewById(R.id.back_acc);
				holdView.date=(TextView)convertView.findViewById(R.id.date);
				holdView.time=(TextView)convertView.findViewById(R.id.time);
				holdView.totle=(TextView)convertView.findViewById(R.id.totle);
				holdView.status=(TextView)convertView.findViewById(R.id.status);
				convertView.setTag(holdView);
			}else{
				holdView=(HoldView)convertView.getTag();
			}
			
			holdView.backName.setText(cardList.get(position).getPaymentbankfullname());
			holdView.backAcc.setText(getLast4(cardList.get(position).getPaymentbankacco()));
			holdView.date.setText(TimeFromt.formatDate(cardList.get(position).getRequestdate()));
			// The time field is cleared and hidden; only the formatted request date is shown.
			holdView.time.setText("");
			holdView.time.setVisibility(View.GONE);
			holdView.totle.setText(cardList.get(position).getBalance());
			holdView.status.setText(cardList.get(position).getPaymentstate());
			
			return convertView;
		}
		
	}
	/**
	 * Returns the last four characters, or the whole string when it is shorter. For example
	 * "6222123456789012" gives "9012" and "12" stays "12". A null argument throws on length().
	 */
	String getLast4(String s){
		if(s.length()>=4){
			s=s.substring(s.length()-4, s.length());
		}
		return s;
	}
	class HoldView{
		TextView backName,backAcc,date,time,totle,status;
	}
}
