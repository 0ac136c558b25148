/*
 * Supplies a key and a display value; ListChooseWindow shows only the values.
 */
package com.melrovel.view;

public interface ListChooseBean {
	public String getKey();
	public String getValue();
}
