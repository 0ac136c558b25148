/*
 * Lets the user pick one entry from a list on a wheel, in a popup that slides up at the bottom of
 * parent, and reports the picked index to a ChooseChang callback when confirm is pressed. The
 * constructor copies each bean's value into a string array, and init then builds the wheel, sizes
 * the layout from the screen width and wires the buttons. mNewValue follows the wheel position and
 * is read only by the confirm handler. setTimeLimitOn starts a repeating one-second task on
 * handler h, which the popup's dismiss listener cancels.
 */
package com.melrovel.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.melrovel.R;
import com.melrovel.utils.ScreenDetail;
import com.melrovel.wheel.OnWheelChangedListener;
import com.melrovel.wheel.OnWheelScrollListener;
import com.melrovel.wheel.WheelView;
import com.melrovel.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

public class ListChooseWindow {
	Activity context;
	View view;
	WheelView w1;
	Button cancel;
	Button sure;
	String[] values;
	LinearLayout choose_ll;

	private PopupWindow popupWindow;

	ArrayWheelAdapter<String> awa;
	/**
	 * Index of the current wheel row; it starts at 0, so confirming without scrolling reports the
	 * first entry.
	 */
	int mNewValue = 0;

	ChooseChang chang;
	View parent;

	public interface ChooseChang {
		void choose(int newValue);
	}

	public ListChooseWindow(Activity context, View parent, List<ListChooseBean> values, ChooseChang chang) {
		this.context = context;
		this.parent = parent;
		this.chang = chang;

		// A null list gives an empty wheel; otherwise the order is kept, so a reported index
		// matches the position in the given list.
		if (values == null)
			this.values = new String[0];
		else {
			this.values = new String[values.size()];
			for (int i = 0; i < values.size(); i++)
				this.values[i] = values.get(i).getValue();
		}
		init();
	}

	Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	// re-posts itself every second once started, until the popup is dismissed
	private final Runnable task = new Runnable() {
		public void run() {
			h.postDelayed(this, 1000);
			h.sendEmptyMessage(0);
		}
	};

	boolean isSetToNow = false;

	/**
	 * Each call posts task once more and starts another one-second chain; the removeCallbacks in
	 * the dismiss listener removes every pending post of task.
	 */
	public void setTimeLimitOn() {
		h.postDelayed(task, 1000);
	}

	void init() {
		mNewValue = 0;

		DisplayMetrics dm = ScreenDetail.getScreenDetail(context);
		int width = dm.widthPixels;
		// Heights come from the width. On a 1080-pixel screen height is 540, the button row 180
		// and the popup 720, which is the button row plus the wheel.
		int height = width / 2;

		view = LayoutInflater.from(context).inflate(R.layout.window_list_chooice, null);
		w1 = (WheelView) view.findViewById(R.id.wheel);
		cancel = (Button) view.findViewById(R.id.cancel);
		sure = (Button) view.findViewById(R.id.sure);

		choose_ll = (LinearLayout) view.findViewById(R.id.choose_ll);
		LayoutParams p1 = new LayoutParams(LayoutParams.MATCH_PARENT, height / 3);
		choose_ll.setLayoutParams(p1);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		w1.setLayoutParams(p);
		awa = new ArrayWheelAdapter<String>(context, values);

		// The wheel is not cyclic, so scrolling stops at the first and last entries instead of
		// wrapping.
		w1.setCyclic(false);
		w1.setViewAdapter(awa);

		popupWindow = new PopupWindow(view, width, height * 4 / 3);

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.windowslidupdown);
		// However the popup closes, the timer started by setTimeLimitOn stops with it.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				h.removeCallbacks(task);
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		sure.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				chang.choose(mNewValue);
				dismiss();
			}
		});

		w1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only the latest index is kept, and it is reported when sure is pressed, not on
				// each change.
				mNewValue = newValue;
			}
		});

		w1.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

			}
		});
	}

	public void show() {
		try {
			// Exceptions from showAtLocation, such as when parent has no window token yet, are
			// dropped and nothing is shown.
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
		}
	}

	public void dismiss() {
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * A PopupWindow holds a single dismiss listener, so this replaces the one set in init that
	 * removes task from h.
	 */
	public void setOnDismissListener(OnDismissListener dismissListener) {
		popupWindow.setOnDismissListener(dismissListener);
	}

}
