/*
 * Runs the loan-repayment screen on the three-tab host, supplying the _DK fragments for the repay,
 * card manager and records tabs.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melrovel.activity.fragment.daikuan.BackCardFragment_DK;
import com.melrovel.activity.fragment.daikuan.ManagerCardFragment_DK;
import com.melrovel.activity.fragment.daikuan.QueryCardFragment_DK;

/**
 * 还贷款：还款、管理银行卡、还款记录。
 */
public class RepayActivity extends RepayBaseActivity {
	/**
	 * Set on creation; BackCardFragment_DK delays its first load by 0.5 s while it is set, and clears it.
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
			return new BackCardFragment_DK();
		} else if (tab == MANAGER) {
			return new ManagerCardFragment_DK();
		}
		return new QueryCardFragment_DK();
	}

	@Override
	protected void checkCardChanged() {
		// Each set flag is cleared and then its tab reloaded. This runs on creation, on resume and
		// before each tab switch.
		if (BackCardFragment_DK.HAS_CARD_CHANG) {
			BackCardFragment_DK.HAS_CARD_CHANG = false;
			reload(BACK);
		}
		if (ManagerCardFragment_DK.HAS_CARD_CHANG) {
			ManagerCardFragment_DK.HAS_CARD_CHANG = false;
			reload(MANAGER);
		}
	}
}
