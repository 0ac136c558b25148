/*
 * Runs the credit-card repayment screen on the three-tab host, supplying the repay, card manager
 * and records fragments.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melrovel.activity.fragment.BackCardFragment;
import com.melrovel.activity.fragment.ManagerCardFragment;
import com.melrovel.activity.fragment.QueryCardFragment;

/**
 * 信用卡还款：还款、管理信用卡、还款记录。
 */
public class RepayCreditCardActivity extends RepayBaseActivity {
	/**
	 * Set on creation; BackCardFragment delays its first load by 0.5 s while it is set, and clears it.
	 */
	public static boolean FIRSTLOAD = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which builds the repay tab's fragment through newFragment.
		FIRSTLOAD = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Fragment newFragment(int tab) {
		if (tab == BACK) {
			return new BackCardFragment();
		} else if (tab == MANAGER) {
			return new ManagerCardFragment();
		}
		return new QueryCardFragment();
	}

	@Override
	protected void checkCardChanged() {
		// Each flag is cleared before its tab reloads, so a change seen on resume is not reloaded
		// again on the next tab switch.
		if (BackCardFragment.HAS_CARD_CHANG) {
			BackCardFragment.HAS_CARD_CHANG = false;
			reload(BACK);
		}
		if (ManagerCardFragment.HAS_CARD_CHANG) {
			ManagerCardFragment.HAS_CARD_CHANG = false;
			reload(MANAGER);
		}
	}
}
