package com.melrovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.melrovel.BaseActivity;
import com.melrovel.R;

/**
 * 引导页: shown on the first launch. A tap on the picture turns to the next one; the last one
 * shows the begin button, which opens the home screen.
 */
public class GuideActivity extends BaseActivity {

	int[] guides = { R.drawable.guide01, R.drawable.guide02, R.drawable.guide03, R.drawable.guide04 };
	int index = 0;

	ImageView iv_1;
	Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		iv_1 = (ImageView) findViewById(R.id.iv_1);
		btn = (Button) findViewById(R.id.btn);
		iv_1.setImageResource(guides[index]);

		iv_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (index < guides.length - 1) {
					index++;
					iv_1.setImageResource(guides[index]);
				}
				// 最后一张显示开始按钮
				if (index == guides.length - 1) {
					btn.setVisibility(View.VISIBLE);
				}
			}
		});

		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityWithAnim(HomeActivity.class);
				finish();
			}
		});
	}

	@Override
	protected void initHandler() {
		handler = new Handler();
	}
}
