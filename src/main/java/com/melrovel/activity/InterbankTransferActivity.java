/*
 * Runs the interbank transfer screen on the three-tab host, supplying the _KH fragments for the
 * transfer, card manager and records tabs.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melrovel.activity.fragment.kuahang.BackCardFragment_KH;
import com.melrovel.activity.fragment.kuahang.ManagerCardFragment_KH;
import com.melrovel.activity.fragment.kuahang.QueryCardFragment_KH;

/**
 * 跨行转账：转账、管理银行卡、转账记录。
 */
public class InterbankTransferActivity extends RepayBaseActivity {
	/**
	 * Set on creation; BackCardFragment_KH delays its first load by 0.5 s while it is set, and clears it.
	 */
	public static boolean FIRSTLOAD = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which builds the transfer tab's fragment through newFragment.
		FIRSTLOAD = true;
		super.onCreate(savedInstanceState);
		// This must come after super.onCreate, since the tabs array is created there.
		tabs[BACK].setText("转账");
	}

	@Override
	protected Fragment newFragment(int tab) {
		if (tab == BACK) {
			return new BackCardFragment_KH();
		} else if (tab == MANAGER) {
			return new ManagerCardFragment_KH();
		}
		return new QueryCardFragment_KH();
	}

	@Override
	protected void checkCardChanged() {
		// Each flag is cleared before its tab reloads, so one card change causes a single rebuild.
		if (BackCardFragment_KH.HAS_CARD_CHANG) {
			BackCardFragment_KH.HAS_CARD_CHANG = false;
			reload(BACK);
		}
		if (ManagerCardFragment_KH.HAS_CARD_CHANG) {
			ManagerCardFragment_KH.HAS_CARD_CHANG = false;
			reload(MANAGER);
		}
	}
}
