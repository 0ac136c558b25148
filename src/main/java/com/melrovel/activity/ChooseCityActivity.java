/*
 * Shows an A-to-Z grouped city list beside a letter index strip, and returns RESULT_OK to the
 * caller when a city row is tapped. initView builds 26 empty letter groups, wires both lists and
 * starts getCity, whose background thread fills each group and posts message 0 so the handler
 * refreshes and expands every group. Dragging on the index strip maps the touch height to a
 * letter, scrolls the grouped list to that letter and shows it in a hint view. A watcher thread
 * then hides the hint through message 1 once touches stop.
 */
package com.melrovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.Calendar;

public class ChooseCityActivity extends BaseActivity {
	LoadingWindow lw;
	LayoutInflater inflater;
	ListView lv;
	ExpandableListView elv;
	/**
	 * Number of index letters; it also divides the container height to give each index row its
	 * height.
	 */
	final int LETTER_SIZE = 26;
	private ArrayList<String> group;
	private ArrayList<ArrayList<String>> children;
	CityAdpter cityAdpter;
	RelativeLayout rl;
	BaseAdapter adapter;
	/**
	 * Height of one index row in pixels, 0 until first computed from rl's height; the index
	 * adapter and the touch listener both use it, so drawn rows and touch mapping agree.
	 */
	int lvItemH = 0;
	/**
	 * isFrist lets the loading window show on the first focus gain only; ispulling is set by the
	 * loading thread; isShowThread stops a second hint-hiding thread from starting while one runs;
	 * isTouchIn tracks whether the current drag on the strip still counts.
	 */
	boolean isFrist = true, ispulling = false, isShowThread = false,
			isTouchIn = false;
	TextView chooseTextView;
	/**
	 * Time of the latest index touch in milliseconds, read by the hint-hiding thread.
	 */
	long touchTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		initView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		// The loading window is shown here rather than in onCreate, and only if the loading thread
		// has already set ispulling; clearing isFrist makes later focus gains do nothing.
		if (hasFocus && isFrist && ispulling) {
			isFrist = false;
			lw.show();
		}
	}

	private void initView() {
		headLeft.setBackgroundResource(R.drawable.iconback);
		headLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				onBackPressed();
			}
		});
		headCenter.setText(R.string.city_list);
		rl = (RelativeLayout) this.findViewById(R.id.rl);
		chooseTextView = (TextView) this.findViewById(R.id.choose_tv);
		inflater = LayoutInflater.from(this);
		group = new ArrayList<String>();
		children = new ArrayList<ArrayList<String>>();
		// Group i is the letter with code 65 + i, so index 0 is "A" and 25 is "Z"; each starts
		// with an empty child list that getCity fills.
		for (int i = 0; i < LETTER_SIZE; i++) {
			ArrayList<String> list = new ArrayList<String>();
			group.add(String.valueOf((char) (i + 65)));
			children.add(list);
		}
		elv = (ExpandableListView) this.findViewById(R.id.city_elv);
		cityAdpter = new CityAdpter();
		elv.setAdapter(cityAdpter);
		// Returning true consumes header clicks, so groups can't be collapsed by tapping them.
		elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,
					int arg2, long arg3) {
				
				return true;
			}
		});
		lv = (ListView) this.findViewById(R.id.city_lv);
		lv.setAdapter(new GropAdapter());
		lv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				// A drag counts only after a down on the strip; moving left past the strip's edge
				// (negative x) ends it until the next down.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					isTouchIn = true;
				}
				if (isTouchIn) {
					if (event.getX() < 0) {
						isTouchIn = false;
					} else {
						if (lvItemH == 0) {
							lvItemH = rl.getHeight() / LETTER_SIZE;
						}
						// Example: with rl 520 px high each row is 20 px, so a touch at y = 130
						// gives index 6, letter "G".
						int index = (int) (event.getY() / lvItemH);
						// 手指滑出字母列表范围时，取最近的字母
						if (index < 0) {
							index = 0;
						} else if (index >= group.size()) {
							index = group.size() - 1;
						}
						elv.setSelectedGroup(index);
						if (chooseTextView.getVisibility() != View.VISIBLE) {
							chooseTextView.setVisibility(View.VISIBLE);
						}
						chooseTextView.setText(group.get(index));
						// Each touch refreshes the timestamp, so the hiding thread keeps waiting
						// while the finger moves.
						touchTime = Calendar.getInstance().getTimeInMillis();
						chooseTVShowThread();
					}
				}
				// Returning false leaves the event to the list's normal handling.
				return false;
			}
		});

		// The loading window is anchored to the header's left button and is dismissed by the
		// handler on any message.
		lw = new LoadingWindow(getApplicationContext(), headLeft);
		getCity();
	}

	/* 选中城市首字母时，使字母提示背景消失的线程 */
	private void chooseTVShowThread() {
		if (!isShowThread) {
			isShowThread = true;
			new Thread(new Runnable() {

				@Override
				public void run() {

					// Polls every 500 ms until at least 400 ms have passed since the last touch,
					// so the hint hides about 0.4 to 0.9 s after the finger stops.
					while (Calendar.getInstance().getTimeInMillis()
							- touchTime < 400) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
					}
					// Cleared before the hide is posted, so a touch right after the hide starts a
					// new thread.
					isShowThread = false;
					// Message 1 makes the handler hide the hint on the UI thread instead of from
					// this worker thread.
					if (handler != null
							&& chooseTextView.getVisibility() == View.VISIBLE) {
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}

	@Override
	protected void initHandler() {
		// Message 0 means city data is ready: refresh, then expand every group so all cities show.
		// Message 1 hides the letter hint. Both dismiss the loading window.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				if (lw != null) {
					lw.dismiss();
				}
				if (msg.what == 0) {
					cityAdpter.notifyDataSetChanged();
					for (int i = 0; i < group.size(); i++) {
						elv.expandGroup(i);
					}
				} else if (msg.what == 1) {
					chooseTextView.setVisibility(View.GONE);
				}
			}
		};
	}

	private void getCity() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// This flag is checked by onWindowFocusChanged before it shows the loading window.
				ispulling = true;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				for (int i = 0; i < LETTER_SIZE; i++) {
					// Adds max(i, 6) sample entries to group i: letters A to G get 6 each, H gets
					// 7 and Z gets 25.
					for (int j = 0; j < i || j < 6; j++) {
						children.get(i).add(group.get(i) + " -- " + j);
					}
				}
				// Message 0 hands the filled lists to the UI thread for refresh and expansion.
				if (handler != null)
					handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Adapter for the grouped list, reading letters and children directly from the activity's
	 * lists; each row is inflated anew and convertView is not reused.
	 */
	class CityAdpter extends BaseExpandableListAdapter {

		public CityAdpter() {
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return children.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return 0;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.item_city_find_child, null);
			TextView tv = (TextView) view.findViewById(R.id.child_tv);
			tv.setText(children.get(groupPosition).get(childPosition));
			// Tapping a city sets RESULT_OK with an empty intent and closes the screen.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					if (groupPosition == 0) {
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						onBackPressed();
					} else {
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						onBackPressed();
					}
				}
			});

			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return children.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {

			return group.get(groupPosition);
		}

		@Override
		public int getGroupCount() {

			return group.size();
		}

		@Override
		public long getGroupId(int groupPosition) {

			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			View ll = inflater.inflate(R.layout.item_city_find_group, null);
			TextView tv = (TextView) ll.findViewById(R.id.child_tv);
			String tvStr = group.get(groupPosition);
			// A group named "0" is labeled as the current-city header; the letters built in
			// initView never match it.
			if (tvStr.equals("0")) {
				tvStr = "当前城市";
			}
			tv.setText(tvStr);
			return ll;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return false;
		}
	}

	/* 26个字母索引列表的适配器 */
	class GropAdapter extends BaseAdapter {

		public GropAdapter() {
		}

		@Override
		public int getCount() {

			return group.size();
		}

		@Override
		public Object getItem(int position) {

			return group.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Row height is computed on first use because rl has no height until laid out; each
			// row takes a 1/26 share so the letters fill the strip.
			if (lvItemH == 0) {
				lvItemH = rl.getHeight() / LETTER_SIZE;
			}
			convertView = inflater.inflate(R.layout.item_city_group_textview,
					null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, lvItemH);
			convertView.setLayoutParams(lp);

			((TextView) convertView).setText(group.get(position));
			return convertView;
		}
	}
}
