package com.melrovel.wheel.adapters;

import android.content.Context;

/**
 * Wheel items from an array. Each item is shown as its toString().
 */
public class ArrayWheelAdapter<T> {
	protected Context context;
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * Returns null for an index outside the array.
	 */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length || items[index] == null)
			return null;
		return items[index].toString();
	}
}
