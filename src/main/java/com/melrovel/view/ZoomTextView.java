package com.melrovel.view;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

/**
 * Pinch-zoom of a TextView's text size. It attaches itself to the TextView it is built on, so the
 * caller need not keep it. Two fingers moving apart or together scale the text between its size at
 * attach time and maxScale times that size.
 */
public class ZoomTextView implements OnTouchListener {
	private TextView tv;
	private float minSize;
	private float maxSize;
	private float startSize;
	private float startDistance;
	private boolean zooming = false;

	public ZoomTextView(TextView tv, float maxScale) {
		this.tv = tv;
		minSize = tv.getTextSize();
		maxSize = minSize * maxScale;
		tv.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				startDistance = distance(event);
				startSize = tv.getTextSize();
				zooming = startDistance > 10f;
				// Keeps a scrolling parent from taking the pinch as a scroll.
				if (zooming && v.getParent() != null)
					v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming && event.getPointerCount() >= 2) {
				float size = startSize * distance(event) / startDistance;
				size = Math.max(minSize, Math.min(maxSize, size));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			zooming = false;
			break;
		}
		// The down event is taken too, or the TextView would get none of the later pointers.
		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
