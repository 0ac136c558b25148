/*
 * Shows the user's plans in a list with a delete button on each row, and opens a detail page for a
 * tapped row. The plans are fetched on a worker thread and posted to the handler, which fills the
 * shared i005List and binds the ManagerAdapter. Confirming a delete sends the request on another
 * worker thread, and message 4 removes the plan from i005List. Views and the list are changed only
 * in handleMessage, and the worker threads only post messages.
 */
package com.melrovel.activity.fragment.yuelicai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovel.BaseFragment;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.activity.LoginActivity;
import com.melrovel.bean.General;
import com.melrovel.bean.I005;
import com.melrovel.bean.I005List;
import com.melrovel.bean.I007;
import com.melrovel.business.Business;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理定期银行卡的页面
 */
public class ManagerYuelicaiFragment extends BaseFragment{

	protected RelativeLayout headLL;
	protected Button headLeft,headCenter,headRight;
	LayoutInflater inflater;
	LoadingWindow lw;
	ListView lv;
	/**
	 * Every adapter position and click position is an index into this list, so only the handler
	 * should replace it or remove items from it.
	 */
	List<I005> i005List;
	ManagerAdapter adapter;
	public static boolean HAS_CARD_CHANG = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated with no parent, so the root's layout params are not resolved against the
		// container.
		View v = inflater.inflate(R.layout.fragment_manager_card, null);
		TextView tv1 = ((TextView)v.findViewById(R.id.tv_1));
		TextView tv2 = ((TextView)v.findViewById(R.id.tv_2));
		TextView tv3= ((TextView)v.findViewById(R.id.tv_3));
		tv1.setText("资金来源");
		tv2.setText("卡号");
		headLL = (RelativeLayout)v.findViewById(R.id.head_rl);
		headLeft = (Button)v.findViewById(R.id.hean_left);
		headCenter = (Button)v.findViewById(R.id.hean_center);
		headRight = (Button)v.findViewById(R.id.hean_right);
		headLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		headCenter.setText(R.string.manager);
		
		lv = (ListView) v.findViewById(R.id.card_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getActivity(),YuelicaiDetail.class);
				// Extras "a" to "f" copy fields of the tapped plan. "a" joins the bank name with
				// StringUtil.getLast4 of the account.
				i.putExtra("a", i005List.get(position).getBankname() + StringUtil.getLast4(i005List.get(position).getBankacco()));
				i.putExtra("b", i005List.get(position).getJyzq());
				i.putExtra("c", i005List.get(position).getJyrq());
				i.putExtra("d", i005List.get(position).getMinbalance());
				i.putExtra("e", i005List.get(position).getMaxcharge());
				i.putExtra("f", i005List.get(position).getCycleunit());
				startActivityWithAnim(i);
			}
		});
	
		// Built before getData, because getData shows this window straight away.
		lw = new LoadingWindow(getActivity(), headLeft);
		
		// Called last, after lv and lw are set, because handleMessage uses both.
		getData();
		return v;
	}
	
	private void getData(){
		lw.show();
		// The fetch runs off the main thread, and its result comes back as message 0 for the
		// handler to apply.
		new Thread(new Runnable() {
			@Override
			public void run() {
				I005List re = Business.getI005List(SessionKey.getKey(getActivity()));
				if(handler!=null){
					handler.sendMessage(handler.obtainMessage(0,re));
				}
			}
		}).start();
	}
	
	/**
	 * Message codes: 0 carries the I005List from the initial load, 1 rebinds the adapter, 4
	 * carries the General result of a delete and the deleted plan, 5 shows the loading window and
	 * 6 carries toast text.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Each message dismisses the loading window first. Message 5 then shows it again.
			if(lw!=null)
				lw.dismiss();
			if(msg.what==0){
				I005List re = (I005List)msg.obj;
				// A fresh list is built on each load, so a reload replaces the rows instead of
				// appending. On failure the list stays empty and no adapter is bound.
				i005List = new ArrayList<I005>();
				if(re.getGeneral().isSuccess()){
					i005List = new ArrayList<I005>();
					for(I005 r:re.getList()){
						i005List.add(r);
					}
					if(i005List!=null){
						if(adapter==null)
							adapter = new ManagerAdapter();
						// The adapter is reused across loads, and setting it again makes the list
						// view redraw from the new i005List.
						lv.setAdapter(adapter);
					}
					
				}else{
					if(re.getGeneral().isSessionOutTime()){
						// On session timeout: leave this page, show the server message, clear the
						// session, then open login. The page may have been left already.
						if(getActivity()==null)
							return;
						getActivity().onBackPressed();
						TipsUtil.showToast(getActivity(), re.getGeneral().getMessage());
						SessionKey.loginOut(getActivity());
						startActivityWithAnim(LoginActivity.class);
					}else{
						TipsUtil.showToast(getActivity(), re.getGeneral().getMessage());
					}
				}
			}else if(msg.what==1){
				// Rebinds the current list without fetching again.
				if(i005List!=null){
					if(adapter==null)
						adapter = new ManagerAdapter();
					lv.setAdapter(adapter);
				}
			}else if(msg.what==4){
				Pair<General, I005> p = (Pair<General, I005>)msg.obj;
				General g = p.first;
				if(g.isSuccess()){
					if(i005List!=null){
						// The plan leaves the list here, on the UI thread, right before the refresh.
						i005List.remove(p.second);
						// If no adapter was ever bound, one is created and set; otherwise the
						// bound adapter is told the data changed.
						if(adapter==null){
							adapter = new ManagerAdapter();
							lv.setAdapter(adapter);
						}
						else
							adapter.notifyDataSetChanged();
					}
				}else{
					if(g.isSessionOutTime()){
						getActivity().onBackPressed();
						TipsUtil.showToast(getActivity(), g.getMessage());
						SessionKey.loginOut(getActivity());
						startActivityWithAnim(LoginActivity.class);
					}else{
						TipsUtil.showToast(getActivity(), g.getMessage());
					}
				}
			}else if(msg.what==5){
				lw.show();
			}else if(msg.what==6){	
				TipsUtil.showToast(getActivity(), (String)msg.obj);
			}
		};
	};
	
	class ManagerAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reads the shared list on each call. The adapter is only bound after i005List is
			// assigned.
			return i005List.size();
		}

		@Override
		public Object getItem(int position) {
			return i005List.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup parent) {
			HoldView holdView;
			View v;
			// Row views are recycled, and the holder keeps the found child views on the row's tag.
			if(convertView==null){
				holdView = new HoldView();
				v = inflater.inflate(R.layout.item_card_manager, null);
				holdView.backName = (TextView)v.findViewById(R.id.back_name);
				holdView.backAcc = (TextView)v.findViewById(R.id.back_acc);
				holdView.name = (TextView)v.findViewById(R.id.name);
				holdView.delete = (Button)v.findViewById(R.id.delete);
				v.setTag(holdView);
			}else{
				holdView = (HoldView)convertView.getTag();
				v = convertView;
			}
			holdView.backName.setText(i005List.get(i).getBankname());
			holdView.backAcc.setText(StringUtil.getLast4(i005List.get(i).getBankacco()));
			// The last four digits are set but hidden, and the full account number is shown in
			// name.
			holdView.backAcc.setVisibility(View.GONE);
			holdView.name.setText(i005List.get(i).getBankacco());
			// The listener is reset on every bind, so a recycled row deletes the position it now
			// shows.
			holdView.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(i);
				}
			});
			return v;
		}
	}
	
	class HoldView{
		TextView backName,backAcc,name;
		Button delete;
	}
	
	
	boolean isDeleted = false;
	
	private void delete(final int index){
		if(getActivity()!=null){
			// The plan object is captured when the button is tapped, so the confirm step works on
			// that plan, not on whatever sits at index later.
			final I005 plan = i005List.get(index);
			final ChooiceWindow cw = new ChooiceWindow(getActivity(), lv, "确定要删除吗？");
			cw.setOnSureClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked again on confirm because the plan may have left the list since this
					// row was bound.
					if(i005List.contains(plan)){
						cw.dismiss();
						new Thread(new Runnable() {
							@Override
							public void run() {
								isDeleted = true;
								if(handler!=null)
									handler.sendEmptyMessage(5);
								I007 i = Business.getI007(SessionKey.getKey(getActivity()), plan.getTradeacco(), plan.getXyh(), "H", plan.getCycleunit(), plan.getJyzq(), plan.getJyrq());
								if(i.getGeneral().isSuccess()){
									// The row is removed only on success, by message 4, so the
									// handler's refresh no longer shows the deleted card.
									if(handler!=null)
										handler.sendMessage(handler.obtainMessage(6,"删除成功"));
								}else{
									if(i.getGeneral().isSessionOutTime()){
										// On a session timeout the thread returns here, so no
										// message 4 is sent and isDeleted stays true.
										ReLogin();
										return;
									}
								}
								isDeleted = false;
								if(handler!=null){
									// Reached on success and on a failure that is not a timeout.
									// The handler reads the General in the pair to remove the plan
									// or show the server message.
									handler.sendMessage(handler.obtainMessage(4,Pair.create(i.getGeneral(), plan)));
								}
							}
						}).start();
					}
				}
			});
			// Nothing is deleted until the user confirms in this window.
			cw.show();
		}
	}
}
