package com.melrovel.wheel;

/**
 * Told each time the wheel's current item changes, while it is dragged and when it settles.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
