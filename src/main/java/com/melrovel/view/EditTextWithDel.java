package com.melrovel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melrovel.R;

/**
 * EditText that shows a delete icon at its right end while it holds text and is enabled. Tapping
 * the icon clears the text.
 */
public class EditTextWithDel extends EditText {
	private Drawable imgDel;

	public EditTextWithDel(Context context) {
		super(context);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imgDel = getResources().getDrawable(R.drawable.delete_bg);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		setDrawable();
	}

	// the icon replaces only the right drawable
	private void setDrawable() {
		Drawable[] d = getCompoundDrawables();
		Drawable right = length() > 0 && isEnabled() ? imgDel : null;
		setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], right, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// a release on the icon, which sits between the text area and the right padding
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
