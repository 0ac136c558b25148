package com.melrovel.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melrovel.wheel.adapters.ArrayWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items. The item in the middle band is the current one.
 * Dragging moves the items with the finger; on release the wheel settles on the item nearest the
 * middle.
 */
public class WheelView extends View {
	/** Items shown at once. The middle one is the current item. */
	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> viewAdapter;
	private int currentItem = 0;
	private boolean isCyclic = false;

	// How far the items are dragged off their places, in pixels. Positive moves them down.
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed = false;
	private float lastTouchedY;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	private Paint itemPaint;
	private Paint currentPaint;
	private Paint bandPaint;

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(0xFF999999);
		currentPaint = new Paint(itemPaint);
		currentPaint.setColor(0xFF000000);
		bandPaint = new Paint();
		bandPaint.setColor(0xFFDCE8F8);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = 0;
		scrollingOffset = 0;
		invalidate();
	}

	/**
	 * A cyclic wheel goes on from the last item to the first; otherwise it stops at both ends.
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int getItemHeight() {
		if (getHeight() >= VISIBLE_ITEMS)
			return getHeight() / VISIBLE_ITEMS;
		// not laid out yet
		return (int) (itemPaint.getTextSize() * 2);
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, old, index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			drag(event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			drag(event.getY());
			if (isScrollingPerformed)
				settle();
			break;
		}
		return true;
	}

	private void drag(float y) {
		int delta = (int) (y - lastTouchedY);
		if (delta == 0)
			return;
		// keep the fraction for the next move
		lastTouchedY += delta;
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners)
				listener.onScrollingStarted(this);
		}
		doScroll(delta);
	}

	/**
	 * Moves the items by delta pixels. Every whole item height dragged past the middle makes the
	 * item above (dragging down) or below (dragging up) the current one.
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int itemsCount = getItemsCount();
		scrollingOffset += delta;
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		if (isCyclic) {
			pos = (pos % itemsCount + itemsCount) % itemsCount;
		} else if (pos < 0) {
			pos = 0;
		} else if (pos >= itemsCount) {
			pos = itemsCount - 1;
		}
		scrollingOffset -= count * itemHeight;
		changeCurrentItem(pos);
		// A non-cyclic wheel is not dragged past its first or last item.
		if (!isCyclic && (pos == 0 && scrollingOffset > 0 || pos == itemsCount - 1 && scrollingOffset < 0))
			scrollingOffset = 0;
		invalidate();
	}

	/**
	 * Puts the item nearest the middle into the middle and ends the drag.
	 */
	private void settle() {
		int itemHeight = getItemHeight();
		if (scrollingOffset > itemHeight / 2)
			doScroll(itemHeight - scrollingOffset);
		else if (scrollingOffset < -itemHeight / 2)
			doScroll(-itemHeight - scrollingOffset);
		scrollingOffset = 0;
		invalidate();
		isScrollingPerformed = false;
		for (OnWheelScrollListener listener : scrollingListeners)
			listener.onScrollingFinished(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);

		int itemsCount = getItemsCount();
		if (itemsCount == 0)
			return;
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		float textCenter = (fm.ascent + fm.descent) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic)
				index = (index % itemsCount + itemsCount) % itemsCount;
			else if (index < 0 || index >= itemsCount)
				continue;
			CharSequence text = viewAdapter.getItemText(index);
			if (text == null)
				continue;
			float y = centerY + i * itemHeight + scrollingOffset;
			canvas.drawText(text.toString(), getWidth() / 2f, y - textCenter, i == 0 ? currentPaint : itemPaint);
		}
	}
}
