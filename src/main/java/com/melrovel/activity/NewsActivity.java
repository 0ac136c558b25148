/*
 * Shows one news item from the intent extras "title", "content" and "url". The title goes in tv_2
 * and the content in tv_1 at size 14, wrapped by ZoomTextView with scale 3. The header's right
 * button opens a share window built from the same three values.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.view.Choose2ShareWindowNews;
import com.melrovel.view.ZoomTextView;

//掌中宝
public class NewsActivity extends BaseActivity{
	TextView tv,tv_title;
	String title="",content="",url="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_news);
		getIntentData();
		tv=(TextView)findViewById(R.id.tv_1);
		tv_title=(TextView)findViewById(R.id.tv_2);
		
		
		headCenter.setText("掌中宝资讯");
		
		headRight.setText("");
		// Built after getIntentData so it receives the extras; the values are fixed when the
		// window is created.
		choose2ShareWindow = new Choose2ShareWindowNews(NewsActivity.this, headRight, url, content, title);
		headRight.setBackgroundResource(R.drawable.icon_share);
		headRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				choose2ShareWindow.show();
			}
		});
		
		headLeft.setBackgroundResource(R.drawable.iconback);
		headLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		tv_title.setText(title);
		float zoomScale = 3;
		tv.setTextSize(14);
		tv.setText(content);
		// The ZoomTextView object is not kept; it is created only for its effect on tv.
		new ZoomTextView(tv, zoomScale);
	}
	Choose2ShareWindowNews choose2ShareWindow;
	
	/**
	 * getExtras returns null when the intent has no extras, so all three lookups require the
	 * bundle to be present.
	 */
	void getIntentData(){
		title=getIntent().getExtras().getString("title");
		content=getIntent().getExtras().getString("content");
		url=getIntent().getExtras().getString("url");
	}
	/**
	 * The handler adds nothing beyond the default message handling.
	 */
	@Override
	protected void initHandler() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
			}
		};
	}

	

	
}
