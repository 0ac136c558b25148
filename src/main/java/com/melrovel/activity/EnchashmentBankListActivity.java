/*
 * Lists the user's holdings that can be cashed out and opens EnchashmentActivity for the one whose
 * button is tapped. onCreate binds the views and adapter, then getData fetches the holdings on a
 * worker thread through Business.getUserFundStore and sends message 0. The handler dismisses the
 * loading window and clears isLoading. It then calls ReLogin on session timeout, shows a dialog
 * for an empty list, or copies the entries into list, which backs EnchashmentAdapter.
 */
package com.melrovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.FundFromUFS;
import com.melrovel.bean.FundFromUFSList;
import com.melrovel.business.Business;
import com.melrovel.utils.StringUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class EnchashmentBankListActivity extends BaseActivity {

	TextView capital, earnings;

	ListView earningsLV;

	/**
	 * Backing data for the adapter; the handler changes it only on the main thread.
	 */
	List<FundFromUFS> list = new ArrayList<FundFromUFS>();

	EnchashmentAdapter adapter;

	FundFromUFSList fundFromUFSList;

	LoadingWindow lw;

	/**
	 * The loading window is shown only on the first focus gain, and only if the fetch has started
	 * by then and not yet been answered.
	 */
	boolean isFrist = true, isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enchashment_banklist);
		initView();
		// The inflater must be set before the adapter first builds rows in getView.
		inflater = LayoutInflater.from(EnchashmentBankListActivity.this);
		adapter = new EnchashmentAdapter();
		earningsLV.setAdapter(adapter);
		// The fetch starts last, after the adapter is attached, so the handler can notify it.
		getData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && isFrist) {
			if (isLoading) {
				isFrist = false;
				lw.show();
			}
		}
	}

	private void initView() {
		headCenter.setText(R.string.enchashment);
		headLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		capital = (TextView) findViewById(R.id.capital);
		earnings = (TextView) findViewById(R.id.earnings);
		earningsLV = (ListView) findViewById(R.id.enchashment_lv);
		lw = new LoadingWindow(getApplicationContext(), capital);
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Set inside the worker, so if the first focus arrives before the thread runs, no
				// loading window is shown.
				isLoading = true;
				fundFromUFSList = Business
						.getUserFundStore(SessionKey
								.getKey(EnchashmentBankListActivity.this
										.getApplicationContext()));
				if (handler != null)
					handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	protected void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (lw != null) {
					lw.dismiss();
				}
				isLoading = false;
				switch (msg.what) {
				case 0:
					// A null reply, or a reply with a null list, leaves the current rows and shows
					// nothing.
					if (fundFromUFSList != null
							&& fundFromUFSList.getGeneral().isSessionOutTime()) {
						ReLogin();
					} else {
						if (fundFromUFSList == null
								|| fundFromUFSList.getList() == null) {
						} else {
							// Cleared before the size check, so an empty reply also empties the
							// displayed list.
							list.clear();
							if (fundFromUFSList.getList().size() == 0) {
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								final ChooiceWindow c = new ChooiceWindow(
										EnchashmentBankListActivity.this,
										capital, "提示", "您暂未持有可赎回的份额！");
								c.setOnSureClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										c.dismiss();
									}
								});
								c.show();
							} else {
								list.addAll(fundFromUFSList.getList());
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
					break;
				}
			}
		};
	}

	LayoutInflater inflater;

	/**
	 * Builds one row per entry in list; the row id is simply the position.
	 */
	class EnchashmentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are reused: child views are looked up only when a row is first inflated, and
			// are read back from the tag afterwards.
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.item_enchashment, null);
				holder.bank_name = (TextView) convertView
						.findViewById(R.id.bank_name);
				holder.bank_account = (TextView) convertView
						.findViewById(R.id.bank_account);
				holder.market_value = (TextView) convertView
						.findViewById(R.id.market_value);
				holder.capital = (TextView) convertView
						.findViewById(R.id.capital);
				holder.earnings = (TextView) convertView
						.findViewById(R.id.earnings);
				holder.enchashment_btn = (Button) convertView
						.findViewById(R.id.enchashment_btn);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.bank_name.setText(list.get(position).getBankname());
			holder.bank_account.setText(StringUtil.getLast4(list.get(position)
					.getBankacco()));
			holder.market_value.setText(StringUtil.append00(list.get(position)
					.getUsableremainshare()));

			// The listener is set on every bind, so a reused row opens the holding at its current
			// position.
			holder.enchashment_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EnchashmentBankListActivity.this, EnchashmentActivity.class);
					// Passes the chosen FundFromUFS under the key EnchashmentActivity reads in
					// getData.
					intent.putExtra(EnchashmentActivity.INTENT_FUND_FROM_UFS,list.get(position));
					startActivityWithAnim(intent);
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches a row's child views, stored as the row view's tag.
	 */
	class Holder {

		public TextView bank_name;

		public TextView bank_account;

		public TextView market_value;

		public TextView capital;

		public TextView earnings;

		public Button enchashment_btn;

	}

}
