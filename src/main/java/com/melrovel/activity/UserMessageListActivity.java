/*
 * Shows the user's messages as a list that pages 20 at a time, starting when the window first gets
 * focus and loading more when the user scrolls to the end. getData runs each request on a worker
 * thread and hands the outcome to the handler as what codes 0, -1 or 1, and the handler changes
 * the views on the main thread. The page, totalSize and isPulling fields link the scroll listener,
 * the loader and the error handling. The adapter shares the same list as the activity, so new rows
 * only need to be appended and announced.
 */
package com.melrovel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.UserMsg;
import com.melrovel.bean.UserMsgList;
import com.melrovel.business.Business;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;

public class UserMessageListActivity extends BaseActivity {
	
	/**
	 * Number of the last page requested, starting at 1, and lowered again when a later page fails
	 * so the next scroll asks for it again.
	 */
	int page = 1;
	ArrayList<UserMsg> list = new ArrayList<UserMsg>();
	ListView lv;
	UserMsgAdapter adapter;
	LoadingWindow loadingWindow;
	boolean isPulling = false;
	TextView tv;
	/**
	 * Total number of messages as reported by the server, and used to tell whether more pages
	 * remain.
	 */
	int totalSize = 0;
	boolean isFirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslsit);
		headCenter.setText("信息");
		if(SessionKey.getUser() != null){
			headRight.setText(SessionKey.getUser().getCustomerappellation());
		}
		headLeft.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				onBackPressed();
			}
			
		});
		
		lv = (ListView)findViewById(R.id.listView);
		tv = (TextView)findViewById(R.id.tv_1);
		tv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				tv.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				// Retries the same page after the first load failed, bringing the list back in
				// place of the error text.
				getData(page);				
			}
			
		});
		adapter = new UserMsgAdapter(UserMessageListActivity.this,list);
		
		lv.setAdapter(adapter);
		loadingWindow = new LoadingWindow(UserMessageListActivity.this,tv);	
		

		
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastItemIndex;
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The index of the last visible row, for example 12 + 8 - 1 = 19 when rows 12 to
				// 19 are on screen.
				lastItemIndex = firstVisibleItem + visibleItemCount - 1;				
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {	
				
				// 滚动停在最后一项且还有未加载的数据时加载下一页
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastItemIndex == adapter.getCount() - 1  && list.size() > 0 && isPulling == false && totalSize > list.size()) {
					// Reached only when the list has stopped on its last row, rows already exist,
					// no request is running and the server total is larger than the rows held. For
					// example, with a total of 45 and 20 rows, page 2 is loaded, and after page 3
					// all 45 rows are held, so no more loads start.
					addMore();
				}
				
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent i = new Intent(UserMessageListActivity.this,UserMessageActivity.class);
				// Reads straight from list because the adapter's getItem returns null.
				i.putExtra("messageid", list.get(position).getId());
				i.putExtra("title", list.get(position).getTitle());
				i.putExtra("content", list.get(position).getContent());
				startActivityWithAnim(i);
			}
			
		});
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// isFirst limits the automatic first load to the first time the window gets focus.
		if(hasFocus && isFirst){
			isFirst = false;
			loadingWindow.show();
			getData(page);
		}
	}
	

	void addMore(){
		
		page++;
		getData(page);	
	}
	
	void getData(final int page){
		isPulling = true;
		new Thread(new Runnable(){

			@Override
			public void run() {
				
				UserMsgList userMsgList = Business.getUserMsg(SessionKey.getKey(getApplicationContext()), page+"", "20");
				if(userMsgList.getGeneral().isSessionOutTime()){					
					ReLogin();
					
				}else if(userMsgList.getGeneral().isDangerous()){					
					goRiskT();
					
				}else if(!userMsgList.getGeneral().isSuccess()){
					
					// A failed first page replaces the list with an error text that can be tapped
					// to retry, while a failed later page only shows the server's message in a
					// dialog.
					if(page == 1){
						if(handler!=null){
							handler.sendEmptyMessage(0);
						}
						
					}else{						
						if(handler!=null){
							Message msg = handler.obtainMessage(-1, userMsgList.getGeneral().getMessage());
							handler.sendMessage(msg);
						}
						// The parameter page hides the field, so the field is named in full to
						// undo the increment made by addMore.
						UserMessageListActivity.this.page--;
					}
					
					isPulling = false;
					
				}else{
					ArrayList<UserMsg> tmp = userMsgList.getList();
					// If total is not a number, the previous totalSize is kept.
					try{totalSize = Integer.valueOf(userMsgList.getTotal());}catch(Exception e){}
				
					if(handler!=null){
						handler.sendMessage(handler.obtainMessage(1, tmp));
					}
					
					isPulling = false;
				}
			}		
		}).start();
	}

	@Override
	protected void initHandler() {
		
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// Runs for every result code, so the loading window is closed whatever the
				// outcome.
				loadingWindow.dismiss();
				
				switch(msg.what){
				case 0:
					tv.setVisibility(View.VISIBLE);
					tv.setText("加载失败");
					lv.setVisibility(View.GONE);
					break;
				case -1:
					ShowMessage((String)msg.obj);
					break;
				case 1:
					// New rows are appended to the list the adapter also holds, so notifying the
					// adapter is enough to show them.
					list.addAll((ArrayList<UserMsg>)msg.obj);
					adapter.notifyDataSetChanged();
					break;
				}				
			}
			
		};
	}
	
	private void ShowMessage(String strMsg){
		final ChooiceWindow c = new ChooiceWindow(this,lv, "提示",strMsg);
		c.setOnSureClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				c.dismiss();
			}
		});
		c.show();
	}
    
   /**
    * Each row shows a message title, cut with an ellipsis, and its publish time in gray. Row views
    * are reused through the Holder kept in the view's tag.
    */
   class UserMsgAdapter extends BaseAdapter{

       Context context;
       ArrayList<UserMsg> data;
       
       public UserMsgAdapter(Context context,ArrayList<UserMsg> data){ 
    	   this.context = context;
    	   this.data = data;
       }
       
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if(convertView == null){
				h = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
				h.tv = (TextView)convertView.findViewById(R.id.tv_1);
				h.tv_time = (TextView)convertView.findViewById(R.id.tv_2);
				h.tv.setTextAppearance(context,android.R.style.TextAppearance_DeviceDefault_Medium);
				h.tv.setEllipsize(TextUtils.TruncateAt.END);
				h.tv_time.setTextColor(Color.GRAY);
				convertView.setTag(h);
			}else{
				h = (Holder)convertView.getTag();
			}
			
			h.tv.setText(data.get(position).getTitle());	
			h.tv_time.setText(data.get(position).getPublishtime());
			return convertView;
		}		
		
		class Holder{
			TextView tv,tv_time;
		}
    	
    }
   

}
