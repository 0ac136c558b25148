package com.melrovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.melrovel.BaseActivity;
import com.melrovel.R;

/**
 * Host of the repay-style screens (layout activity_repay): btn1, btn2 and btn3 switch the fragment
 * shown in content between the repay, card-manager and records tabs, the repay tab first. The
 * fragments stay added and are only hidden, so a request still running in one keeps its activity.
 * A tab is reloaded by replacing its fragment with a new one.
 */
public abstract class RepayBaseActivity extends BaseActivity implements View.OnClickListener {
	protected static final int BACK = 0, MANAGER = 1, QUERY = 2;

	protected Button[] tabs;
	Fragment[] fragments = new Fragment[3];
	int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repay);
		tabs = new Button[] { (Button) findViewById(R.id.btn1),
				(Button) findViewById(R.id.btn2), (Button) findViewById(R.id.btn3) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(this);
			// 重建时取回系统已恢复的页面
			fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
		}
		// The new fragments load fresh data, so flags raised before this screen opened are spent.
		checkCardChanged();
		showTab(BACK);
	}

	/**
	 * The fragment of a tab: BACK, MANAGER or QUERY.
	 */
	protected abstract Fragment newFragment(int tab);

	/**
	 * Reloads each tab whose fragment's HAS_CARD_CHANG flag is set, and clears that flag.
	 */
	protected abstract void checkCardChanged();

	@Override
	protected void initHandler() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 新增卡后返回
		checkCardChanged();
	}

	/**
	 * Shows the tab, creating its fragment if it has none, and hides the others.
	 */
	protected void showTab(int tab) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (fragments[tab] == null) {
			fragments[tab] = newFragment(tab);
			ft.add(R.id.content, fragments[tab], String.valueOf(tab));
		}
		for (int i = 0; i < tabs.length; i++) {
			if (fragments[i] != null) {
				if (i == tab) {
					ft.show(fragments[i]);
				} else {
					ft.hide(fragments[i]);
				}
			}
			tabs[i].setSelected(i == tab);
		}
		ft.commit();
		current = tab;
	}

	/**
	 * Drops the tab's fragment so that a new one loads when the tab is shown; the tab on screen
	 * is rebuilt at once.
	 */
	protected void reload(int tab) {
		if (fragments[tab] != null) {
			getSupportFragmentManager().beginTransaction().remove(fragments[tab]).commit();
			fragments[tab] = null;
		}
		if (tab == current) {
			showTab(tab);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i] && i != current) {
				// 管理页删卡后，还款页要重新加载
				checkCardChanged();
				showTab(i);
			}
		}
	}

	/**
	 * Request 0 is the confirm screen started by the repay tab. Its query button returns RESULT_OK:
	 * the records tab is shown, loading from page 1. Otherwise the repay tab is shown reloaded, as
	 * the usable share may have changed. Both tabs are dropped either way, since a repayment changes
	 * both.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			current = -1; // drop only; showTab below builds the tab shown
			reload(QUERY);
			reload(BACK);
			showTab(resultCode == RESULT_OK ? QUERY : BACK);
		}
	}
}
