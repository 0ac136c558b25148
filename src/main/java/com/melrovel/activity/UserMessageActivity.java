/*
 * Shows a single user message whose title, content and id come from the extras of the starting
 * Intent, which UserMessageListActivity fills in. Opening the message also reports its id to the
 * server on a background thread, using the current session key.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.business.Business;
import com.melrovel.view.ZoomTextView;

public class UserMessageActivity extends BaseActivity {

	String title = "";
	String content = "";
	String messageid = "";
	TextView tv,tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		// Runs before the views are filled, so title and content already hold the extras when they
		// are set below.
		getIntentData();
		tv = (TextView)findViewById(R.id.tv_1);
		tv_title = (TextView)findViewById(R.id.tv_2);
		
		headCenter.setText("消息");
		headLeft.setBackgroundResource(R.drawable.iconback);
		headLeft.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				onBackPressed();
				
			}
			
		});
		
		tv_title.setText(title);
		tv.setTextSize(14);
		tv.setText(content);
		new ZoomTextView(tv,3);
	}
	
    void getIntentData(){
    	
    	// Expects the Intent to carry extras with the keys title, content and messageid.
    	title = getIntent().getExtras().getString("title");
    	content = getIntent().getExtras().getString("content");
    	messageid = getIntent().getExtras().getString("messageid");
		uploadData(messageid);
    }

	@Override
	protected void initHandler() {
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
			
		};
	}
	
	void uploadData(final String messageid){
		// The network call runs off the main thread, and its result is ignored.
		new Thread(new Runnable(){

			@Override
			public void run() {				
				
				Business.uploadUserMessageinfo(SessionKey.getKey(getApplicationContext()), messageid);
			}
			
		}).start();
	}

}
