/*
 * Lists the user's bank cards and lets each one be deleted after a confirmation dialog.
 * onCreateView builds the header and calls getData, which fetches the cards on a worker thread and
 * posts them to the handler as message 0; the handler fills cardList and binds ManagerAdapter. A
 * row's delete button opens a ChooiceWindow, and confirming it starts a worker that shows the
 * loading window (message 5), sends the delete request, then posts a toast (6) and the result (4),
 * which removes the card on the UI thread. A session timeout logs the user out and opens
 * LoginActivity.
 */
package com.melrovel.activity.fragment.kuahang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * @Description 管理银行卡fragment
 */
public class ManagerCardFragment_KH extends BaseFragment {
	
	protected Button headLeft;
	protected Button headCenter;
	protected Button headRight;
	protected RelativeLayout headLL;
	ListView lv;
	List<RepayCard> cardList;
	ManagerAdapter adapter;
	LayoutInflater inflater;
	LoadingWindow lw;
	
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View v = inflater.inflate(R.layout.fragment_manager_card, null);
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
		headCenter.setText(R.string.manager);
		
		lv = (ListView) v.findViewById(R.id.card_lv);
		// Created before getData runs, because getData calls lw.show() at once; it is anchored to
		// the header's left button.
		lw = new LoadingWindow(getActivity(), headLeft);
		
		getData();

		return v;
	}
	
	/**
	 * Message codes: 0 is the card list result, 1 rebinds the adapter, 4 is a delete result (the
	 * General and the card), 5 shows the loading window and 6 shows the string in obj as a toast.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Every message dismisses the loading window first, so message 5 dismisses it and then
			// shows it again.
			if(lw!=null)
				lw.dismiss();
			
			if(msg.what==0) {
				RepayCardList re = (RepayCardList) msg.obj;
				cardList = new ArrayList<RepayCard>();
				// On success the cards are copied into a new list that replaces any earlier one;
				// the adapter reads the field on each call, so it sees the new data.
				if(re.getGeneral().isSuccess()) {
					cardList = new ArrayList<RepayCard>();
					for(RepayCard r: re.getList()) {
						cardList.add(r);
					}
					if(cardList!=null) {
						if(adapter==null)
							adapter = new ManagerAdapter();
						// setAdapter is called even when the adapter is reused, which makes the
						// ListView rebind its rows to the replaced list.
						lv.setAdapter(adapter);
					}
				} else {
					// On a session timeout the screen is left, the message is shown, the session
					// is cleared and the login screen opens.
					if(re.getGeneral().isSessionOutTime()) {
						// The screen may have been left while the list loaded.
						if(getActivity()==null)
							return;
						getActivity().onBackPressed();
						TipsUtil.showToast(getActivity(), re.getGeneral().getMessage());
						SessionKey.loginOut(getActivity());
						startActivityWithAnim(LoginActivity.class);
					} else {
						TipsUtil.showToast(getActivity(), re.getGeneral().getMessage());
					}
				}
			} else if(msg.what==1) {	//更新adapter
				if(cardList!=null) {
					if(adapter==null)
						adapter = new ManagerAdapter();
					lv.setAdapter(adapter);
				}
			} else if(msg.what==4) {
				Pair<General, RepayCard> p = (Pair<General, RepayCard>) msg.obj;
				General g = p.first;
				if(g.isSuccess()) {
					// Sets the card-change flag of BackCardFragment_KH so that screen knows a card
					// was removed.
					BackCardFragment_KH.HAS_CARD_CHANG = true;
					if(cardList!=null) {
						// The deleted card leaves the list on the UI thread, right before the
						// refresh.
						cardList.remove(p.second);
						// The first time an adapter is needed it is created and bound; after that,
						// a data change notice is enough.
						if(adapter==null) {
							adapter = new ManagerAdapter();
							lv.setAdapter(adapter);
						} else
							adapter.notifyDataSetChanged();
					}
				} else {
					if(g.isSessionOutTime()) {
						TipsUtil.showToast(getActivity(), g.getMessage());
						SessionKey.loginOut(getActivity());
						startActivityWithAnim(LoginActivity.class);
					} else
						TipsUtil.showToast(getActivity(), g.getMessage());
				}
			} else if(msg.what==5) {
				lw.show();
			} else if(msg.what==6) {
				TipsUtil.showToast(getActivity(), (String)msg.obj);
			}
		}
	};
	
	/**
	 * The request always runs on a new thread and posts its result as message 0, whatever its
	 * outcome; the loading window stays up until then.
	 */
	private void getData() {
		lw.show();
		new Thread(new Runnable() {
			public void run() {
				String paymentcardstate = "";
				String paymentcardtype = "1";
				RepayCardList re = Business.getRepayCardList(SessionKey.getKey(getActivity()), paymentcardstate, paymentcardtype);
				if(handler!=null)
					handler.sendMessage(handler.obtainMessage(0, re));
			};
		}).start();
	}
	
	/**
	 * Reads the cardList field on every call, so a removal or a replaced list shows up as soon as
	 * the ListView refreshes.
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
			// Recycled rows keep their views in a HoldView tag, so findViewById runs only when a
			// row is first inflated.
			final HoldView holdView;
			if(convertView==null) {
				holdView = new HoldView();
				convertView = inflater.inflate(R.layout.item_card_manager, null);
				holdView.backName = (TextView) convertView.findViewById(R.id.back_name);
				holdView.backAcc = (TextView) convertView.findViewById(R.id.back_acc);
				holdView.name = (TextView) convertView.findViewById(R.id.name);	
				holdView.delete = (Button) convertView.findViewById(R.id.delete);	
				convertView.setTag(holdView);
			} else {
				holdView = (HoldView) convertView.getTag();
			}
			holdView.backName.setText(cardList.get(position).getBankfullname());
			// Only the last four characters of the account number are shown.
			holdView.backAcc.setText(StringUtil.getLast4(cardList.get(position).getBankacco()));
			holdView.name.setText(cardList.get(position).getBankacconame());
			// The listener is set again on every bind, so a recycled row deletes the card at its
			// current position.
			holdView.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delete(position);
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Set to true when a delete request starts and back to false after any response that is not a
	 * session timeout.
	 */
	boolean isDeleted = false;
	
	//删除银行卡
	private void delete(final int index) {
		if(getActivity()!=null) {
			// The card object is captured now, so the delete acts on that card even if row
			// positions shift before the user confirms.
			final RepayCard card = cardList.get(index);
			final ChooiceWindow cw = new ChooiceWindow(getActivity(), lv, "确定要删除此卡吗？");
			cw.setOnSureClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The card may have left the list since this row was bound; then this does
					// nothing and leaves the dialog open.
					if(cardList.contains(card)) {
						cw.dismiss();
						new Thread(new Runnable() {
							@Override
							public void run() {
								isDeleted = true;
								if(handler!=null)
									handler.sendEmptyMessage(5);
								// A session timeout goes to ReLogin and skips both the toast and
								// message 4.
								General g = Business.managerRepayCard(SessionKey.getKey(getActivity()), "1", card.getPaymentaccono(), "", "", "", "1", "", "");
								if(g.isSessionOutTime()) {
									ReLogin();
								} else {
									if(g.isSuccess()) {
										// Message 4 removes the item and refreshes the adapter on
										// the main thread.
										if(handler!=null)
											handler.sendMessage(handler.obtainMessage(6, "删除成功"));
									}
									// Message 4 is sent on success and on failure alike; the
									// handler chooses between removing the card and showing the
									// error.
									isDeleted = false;
									if(handler!=null)
										handler.sendMessage(handler.obtainMessage(4, Pair.create(g, card)));
								}
							}
						}).start();
						
					}
				}
			});
			cw.show();
		}
	}

	class HoldView {
		TextView backName;
		TextView backAcc;
		TextView name;
		Button delete;
	}
	
}
