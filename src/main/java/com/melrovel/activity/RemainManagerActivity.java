/*
 * Shows the balance-plan screen with two tabs in the repay layout. Each click replaces the content
 * with a new Yuelicai or ManagerYuelicaiFragment and marks the selected button.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.activity.fragment.yuelicai.ManagerYuelicaiFragment;
import com.melrovel.activity.fragment.yuelicai.Yuelicai;

/**
 * 余额理财：两个标签页，余额理财（设定计划，默认）和管理（已有计划）。每个页面自带标题栏。
 */
public class RemainManagerActivity extends BaseActivity {

	// 每次打开时置为true，Yuelicai第一次加载时读取并清除，延时发起请求
	public static boolean FIRSTLOAD = false;

	Button btn1, btn2, btn3;
	/**
	 * Starting at -1 lets the first showTab(0) pass the same-tab check.
	 */
	int curIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is raised on each creation, before showTab builds the first Yuelicai.
		FIRSTLOAD = true;
		setContentView(R.layout.activity_repay);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn3 = (Button) findViewById(R.id.btn3);
		btn1.setText(R.string.remain_btn1);
		btn2.setText(R.string.remain_btn2);
		// 只有两个标签页：第三个按钮和它前面的分隔线都不显示
		btn3.setVisibility(View.GONE);
		findViewById(R.id.iv).setVisibility(View.GONE);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(0);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(1);
			}
		});
		showTab(0);
	}

	// 切换标签页时总是换上新的实例：管理页因此重新加载列表，余额理财页的选项也不会重复添加。
	// 不加入返回栈，返回键直接关闭本页。
	void showTab(int index) {
		// A click on the tab already shown does nothing, so its fragment and state stay as they
		// are.
		if (curIndex == index)
			return;
		curIndex = index;
		Fragment f = index == 0 ? new Yuelicai() : new ManagerYuelicaiFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content, f).commit();
		btn1.setSelected(index == 0);
		btn2.setSelected(index == 1);
	}

	@Override
	protected void initHandler() {

	}
}
