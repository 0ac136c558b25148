/*
 * Shows the user's repayment cards in a list and lets each card be deleted after a confirmation
 * dialog. Worker threads call Business to load the list or delete a card, then post the result to
 * the handler as a message. The handler runs on the UI thread and makes every change to cardList
 * and the adapter. getData runs from onCreateView, so inflater, lv and lw must be set before it is
 * called. A successful delete also sets the static flag BackCardFragment.HAS_CARD_CHANG.
 */
package com.melrovel.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.melrovel.bean.RepayCard;
import com.melrovel.bean.RepayCardList;
import com.melrovel.business.Business;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class ManagerCardFragment extends BaseFragment{
	public static boolean HAS_CARD_CHANG=false;
	/**
	 * Kept from onCreateView so the adapter can inflate rows.
	 */
	LayoutInflater inflater;
	protected RelativeLayout headLL;
	protected Button headLeft,headCenter,headRight;
	ListView lv;
	ManagerAdapter adapter;

	/**
	 * Null until the first list result arrives. The adapter reads it live, so it is changed only
	 * inside the handler on the UI thread.
	 */
	List<RepayCard> cardList;
	/**
	 * Created in onCreateView. Every handler message dismisses it, so any result ends the loading
	 * display.
	 */
	LoadingWindow lw;
	/**
	 * Message codes: 0 is the card list result, 1 rebinds the list, 4 is a delete result (the
	 * General and the card), 5
	 * re-shows the loading window, 6 shows a toast with the string in msg.obj.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// This runs for message 5 too, which shows the window again straight after.
			if(lw!=null){
				lw.dismiss();
			}
			if(msg.what==0){
				RepayCardList re=(RepayCardList)msg.obj;
				// The list is replaced on every list result, whether it succeeded or failed.
				cardList=new ArrayList<RepayCard>();
				if(re.getGeneral().isSuccess()){
					cardList=new ArrayList<RepayCard>();
					for(RepayCard r:re.getList()){
						cardList.add(r);
					}
					if(cardList!=null){
						if(adapter==null){
							adapter=new ManagerAdapter();
						}
						// setAdapter runs again on each success so the ListView picks up the new
						// cardList object.
						lv.setAdapter(adapter);
					}		
				}else{
					// On session expiry the screen is left, the message is shown, the session is
					// cleared and the login screen opens, in that order.
					if(re.getGeneral().isSessionOutTime()){
						// The screen may have been left while the list loaded.
						if(getActivity()==null)return;
						getActivity().onBackPressed();
						TipsUtil.showToast(getActivity(), re.getGeneral().getMessage());
						SessionKey.loginOut(getActivity());
						startActivityWithAnim(LoginActivity.class);
					}else{
						TipsUtil.showToast(getActivity(), re.getGeneral().getMessage());
					}			
				}
			}else if(msg.what==1){
				if(cardList!=null){
					if(adapter==null){
						adapter=new ManagerAdapter();
					}
					lv.setAdapter(adapter);
				}
			}else if(msg.what==4){
				// The pair holds the server result and the card object the request was sent for.
				// Removal is by object, not by position, so rows that moved since the click do not
				// change which card goes.
				Pair<General,RepayCard> p=(Pair<General,RepayCard>)msg.obj;
				General g=p.first;
				if(g.isSuccess()){
					BackCardFragment.HAS_CARD_CHANG=true;
					if(cardList!=null){
						// The deleted card leaves the list here, on the UI thread, right before
						// the rows are refreshed.
						cardList.remove(p.second);
						if(adapter==null){
							adapter=new ManagerAdapter();
							lv.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				}else if(g.isSessionOutTime()){
					if(getActivity()==null)return;
					TipsUtil.showToast(getActivity(), g.getMessage());
					SessionKey.loginOut(getActivity());
					startActivityWithAnim(LoginActivity.class);
				}else{
					TipsUtil.showToast(getActivity(), g.getMessage());
				}
			}else if(msg.what==5){
				lw.show();
			}else if(msg.what==6){
				TipsUtil.showToast(getActivity(), (String)msg.obj);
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
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater=inflater;
		View v=inflater.inflate(R.layout.fragment_manager_card, null);
		headLL=(RelativeLayout)v.findViewById(R.id.head_rl);
		headLeft=(Button)v.findViewById(R.id.hean_left);
		headCenter=(Button)v.findViewById(R.id.hean_center);
		headRight=(Button)v.findViewById(R.id.hean_right);
		// The right header button shows the user's appellation only when a user is present.
		if(SessionKey.getUser()!=null){
			headRight.setText(SessionKey.getUser().getCustomerappellation());
		}
		headLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		headCenter.setText(R.string.manager);
		
		lv=(ListView)v.findViewById(R.id.card_lv);
		// The loading window is anchored to the back button view.
		lw=new LoadingWindow(getActivity(), headLeft);
		getData();
		return v;
	}
	/**
	 * Shows the loader, then fetches cards on a new thread with an empty state filter and type
	 * "2". Success and failure both come back as message 0.
	 */
	private void getData() {
		lw.show();
		new Thread(new Runnable(){

			@Override
			public void run() {
				String paymentcardstate="";
				String paymentcardtype="2";
				RepayCardList re=Business.getRepayCardList(SessionKey.getKey(getActivity()), paymentcardstate, paymentcardtype);
				if(handler!=null)
				handler.sendMessage(handler.obtainMessage(0, re));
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
			// Rows are inflated only when no recycled view is given, and their views are cached in
			// a HoldView tag.
			if(convertView==null){
				holdView=new HoldView();
				convertView=inflater.inflate(R.layout.item_card_manager, null);
				holdView.backName=(TextView)convertView.findViewById(R.id.back_name);
				holdView.backAcc=(TextView)convertView.findViewById(R.id.back_acc);
				holdView.name=(TextView)convertView.findViewById(R.id.name);
				holdView.delete=(Button)convertView.findViewById(R.id.delete);
				convertView.setTag(holdView);
			}else{
				holdView=(HoldView)convertView.getTag();
			}
			holdView.backName.setText(cardList.get(position).getBankfullname());
			// The account number is passed through StringUtil.getLast4 before display.
			holdView.backAcc.setText(StringUtil.getLast4(cardList.get(position).getBankacco()));
			holdView.name.setText(cardList.get(position).getBankacconame());
			// A new listener is set on each bind because a recycled row now stands for a different
			// position.
			holdView.delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delete(position);
				}
			});
			return convertView;
		}
		
	}
	class HoldView{
		TextView backName,backAcc,name;
		Button delete;
	}
	/**
	 * Set true while a delete request runs and false once its result is in.
	 */
	boolean isDeleted=false;
	/**
	 * Resolves the card at index when the delete button is clicked, then asks for confirmation.
	 * The request sends operation "1" with the card's paymentaccono and type "2".
	 */
	private void delete(final int index) {
		if(getActivity()!=null){
			final RepayCard card=cardList.get(index);
			final ChooiceWindow cw=new ChooiceWindow(getActivity(), lv, "确定要删除此卡吗？");
			cw.setOnSureClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The card may have left the list since this row was drawn; then the dialog
					// stays open and no request is sent.
					if(cardList.contains(card)){
						cw.dismiss();
					}else{
						return;
					}
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							isDeleted=true;
							if(handler!=null)
							handler.sendEmptyMessage(5);
							// Messages go out in order 5 (show loader), then 6 (success toast,
							// success only), then 4 (result). The loader is visible until 6 or 4
							// dismisses it.
							General g=Business.managerRepayCard(SessionKey.getKey(getActivity()), "1", card.getPaymentaccono(), "", "", "", "2", "", "");
							if(g.isSuccess()){
								// The card leaves cardList only when the server reports success,
								// when message 4 refreshes the rows.
								if(handler!=null)
								handler.sendMessage(handler.obtainMessage(6, "删除成功"));
							}
							isDeleted=false;
							if(handler!=null)
							handler.sendMessage(handler.obtainMessage(4,Pair.create(g,card)));
						}
					}).start();
				}
			});
			cw.show();
		}
	}
}
