/*
 * Shows a static help screen, with the current user's form of address in the header when a user is
 * logged in and a header button that goes back.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.view.View;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;

public class XianjintongActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xianjinbao);
		initViews();
		headCenter.setText("帮助说明");
		if(SessionKey.getUser() != null){
			headRight.setText(SessionKey.getUser().getCustomerappellation());
		}
		headLeft.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				onBackPressed();
				
			}
			
		});
		
	}
	
	void initViews(){

	}

	@Override
	protected void initHandler() {
		
	}
	
}
