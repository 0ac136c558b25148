/*
 * Shows the user's repayment bank cards in a list and lets each row delete its card after a
 * confirmation popup. getData fetches the cards on a worker thread and posts them to the handler
 * as message 0. The handler copies them into cardList and attaches ManagerAdapter. A confirmed
 * delete calls Business.managerRepayCard on another worker thread and posts messages 5, 6 and 4.
 * Message 4 removes the card from cardList and refreshes the rows, so list changes happen on the
 * UI thread. A session timeout from either request sends the user to login.
 */
package com.melrovel.activity.fragment.daikuan;

import android.os.Bundle;
import android.os.Handler;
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

public class ManagerCardFragment_DK extends BaseFragment {


	public static boolean HAS_CARD_CHANG;
	ListView lv;

	protected Button headLeft, headCenter, headRight;
	protected RelativeLayout headLL;

	LoadingWindow lw;

	LayoutInflater inflater;
	List<RepayCard> cardList;

	/**
	 * Message codes: 0 is the card list loaded, 1 redisplays the list, 4 is the delete result
	 * (the General and the card), 5
	 * shows the loading window and 6 toasts the text in obj. Every message first dismisses the
	 * loading window, so code 5 reopens it right after.
	 */
	Handler handler = new Handler() {


		@Override
		public void handleMessage(android.os.Message msg) {
			if (lw != null)
				lw.dismiss();
			if (msg.what == 0) {

				RepayCardList result = (RepayCardList) msg.obj;

				// cardList is replaced before success is checked, so a failed load leaves it empty
				// rather than holding the previous cards.
				cardList = new ArrayList<RepayCard>();
				if (result.getGeneral().isSuccess()) {

					cardList = new ArrayList<RepayCard>();
					// The cards are copied into a list this fragment owns, so later removals on
					// delete do not touch the RepayCardList result.
					for (RepayCard card : result.getList()) {
						cardList.add(card);
					}

					if (cardList != null) {

						if (adapter == null)
							adapter = new ManagerAdapter();
						// setAdapter runs even when the adapter is reused, so the ListView
						// re-reads the new cardList.
						lv.setAdapter(adapter);
					}

				} else {

					if (result.getGeneral().isSessionOutTime()) {
						// The screen may have been left while the list loaded.
						if (getActivity() == null)
							return;
						// On timeout the screen is closed first, then the message is shown, the
						// session is cleared and the login screen opens.
						getActivity().onBackPressed();

						TipsUtil.showToast(getActivity(), result
								.getGeneral().getMessage());
						SessionKey.loginOut(getActivity());
						startActivityWithAnim(LoginActivity.class);
					} else
						TipsUtil.showToast(getActivity(), result
								.getGeneral().getMessage());
				}

			} else if (msg.what == 1) {// 显示
				if (cardList != null) {

					if (adapter == null)
						adapter = new ManagerAdapter();
					lv.setAdapter(adapter);
				}

			} else if (msg.what == 4) {// 删除成功后跳状态
				Pair<General, RepayCard> deleted = (Pair<General, RepayCard>) msg.obj;
				General result = deleted.first;
				if (result.isSuccess()) {
					// The flag on BackCardFragment_DK is raised only when the server confirms the
					// delete.
					BackCardFragment_DK.HAS_CARD_CHANG = true;
					if (cardList != null) {
						// The row leaves cardList here, on the UI thread, so an existing adapter
						// only needs a refresh.
						cardList.remove(deleted.second);
						// A first-time adapter must also be attached; an existing one only needs
						// notifyDataSetChanged.
						if (adapter == null) {
							adapter = new ManagerAdapter();
							lv.setAdapter(adapter);
						} else
							adapter.notifyDataSetChanged();
					}

				} else {

					if (result.isSessionOutTime()) {
						getActivity().onBackPressed();

						TipsUtil.showToast(getActivity(),
								result.getMessage());
						SessionKey.loginOut(getActivity());
						startActivityWithAnim(LoginActivity.class);
					} else
						TipsUtil.showToast(getActivity(),
								result.getMessage());
				}

			} else if (msg.what == 5) {

				// The dismiss at the top of handleMessage has just run, so this reopens the window
				// for the delete request.
				lw.show();

			} else if (msg.what == 6) {

				TipsUtil.showToast(getActivity(), (String) msg.obj);
			}
		}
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

		// No parent is passed, so layout params from the root of the layout are not applied
		// against the container.
		View v = inflater.inflate(R.layout.fragment_manager_card, null);

		((TextView) v.findViewById(R.id.tv_1)).setText("银行卡");

		headLL = (RelativeLayout) v.findViewById(R.id.head_rl);
		headLeft = (Button) v.findViewById(R.id.hean_left);
		headCenter = (Button) v.findViewById(R.id.hean_center);
		headRight = (Button) v.findViewById(R.id.hean_right);
		// The right header button shows the customer's name only while a user is held in the
		// session.
		if (SessionKey.getUser() != null)
			headRight.setText(SessionKey.getUser().getCustomerappellation());

		headLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		headCenter.setText(R.string.manager);

		lv = (ListView) v.findViewById(R.id.card_lv);

		// The window is anchored to the left header button. It must exist before getData, which
		// shows it straight away.
		lw = new LoadingWindow(getActivity(), headLeft);

		getData();

		return v;
	}

	private void getData() {

		lw.show();


		new Thread(new Runnable() {

			@Override
			public void run() {

				String paymentcardstate = "";
				String paymentcardtype = "1";

				// The request runs off the UI thread. Its result, success or failure, always
				// reaches the handler as message 0.
				RepayCardList result = Business.getRepayCardList(SessionKey.getKey(getActivity()),
						paymentcardstate,paymentcardtype);
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(0, result));
			}
		}).start();
	}

	ManagerAdapter adapter;

	class HoldView {
		TextView backName, backAcc, name;
		Button delete;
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

			// Item ids are plain positions, so an id no longer points to the same card once a row
			// above it is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			HoldView holdView = null;
			// Recycled rows reuse the HoldView stored in their tag, so findViewById runs once per
			// inflated row.
			if (convertView == null) {
				holdView = new HoldView();
				convertView = inflater.inflate(R.layout.item_card_manager,
						null);
				holdView.backName = (TextView) convertView
						.findViewById(R.id.back_name);
				holdView.backAcc = (TextView) convertView
						.findViewById(R.id.back_acc);
				holdView.name = (TextView) convertView.findViewById(R.id.name);
				holdView.delete = (Button) convertView
						.findViewById(R.id.delete);

				convertView.setTag(holdView);
			} else
				holdView = (HoldView) convertView.getTag();

			holdView.backName.setText(cardList.get(position)
					.getBankfullname());

			// Only the last four characters of the account number are shown.
			holdView.backAcc
					.setText(StringUtil.getLast4(cardList.get(position)
							.getBankacco()));

			holdView.name.setText(cardList.get(position).getBankacconame());

			// The listener is set again on every bind because a recycled row would otherwise keep
			// the position it was first bound to.
			holdView.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delete(position);
				}
			});

			return convertView;
		}
	}

	boolean isDeleted = false;
	private void delete(final int index) {
		if (getActivity() == null)
			return;

		// The card object is captured now, so the confirm click works on this card even if
		// positions shift before it.
		final RepayCard card = cardList.get(index);
		final ChooiceWindow chooseWindow = new ChooiceWindow(getActivity(), lv,
				"确定要删除此卡吗？");
		chooseWindow.setOnSureClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The card may have left the list since this row was bound; then nothing is sent.
				if (cardList.contains(card)) {
					chooseWindow.dismiss();
					new Thread(new Runnable() {

						@Override
						public void run() {
							isDeleted = true;
							// Message 5 opens the loading window while the delete request runs.
							if (handler != null)
								handler.sendEmptyMessage(5);

							General result = Business.managerRepayCard(SessionKey
									.getKey(getActivity()), "1",  card
									.getPaymentaccono(), "", "", "", "1",  "",
											"");

							// On timeout ReLogin takes over and no message 4 is sent, so cardList
							// is left unchanged.
							if (result.isSessionOutTime()) {
								ReLogin();
							} else {
							if (result.isSuccess()) {
								// The row is removed only on success, by message 4, which also
								// refreshes the list.
								if (handler != null)
									handler.sendMessage(handler.obtainMessage(
											6, "删除成功"));
							}

							isDeleted = false;
							// The result and card travel together as a Pair, so the handler
							// removes exactly the card that was deleted.
							if (handler != null)
								handler.sendMessage(handler.obtainMessage(4,
										Pair.create(result, card)));
							}
						}
					}).start();
				}

			}
		});
		chooseWindow.show();
	}

}
