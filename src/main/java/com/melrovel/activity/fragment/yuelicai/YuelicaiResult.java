/*
 * Shows the outcome of a submitted balance-investment entrustment, using the amounts and
 * application serial that YuelicaiMakeSure passes as dataA, dataB and dataC. onCreate reads the
 * extras before initViews so the fields already hold them when the text views are filled.
 */
package com.melrovel.activity.fragment.yuelicai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;

public class YuelicaiResult extends BaseActivity {
	LinearLayout l1,l2,l3;
	String dataA="";
	String dataB="";
	String dataC="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savecase);
		getIntentData();
		initViews();
	}
	void getIntentData(){
		dataA=getIntent().getExtras().getString("dataA");
		dataB=getIntent().getExtras().getString("dataB");
		dataC=getIntent().getExtras().getString("dataC");
	}
	/**
	 * Reuses the shared result layout: only the third section is shown and the re-deposit button
	 * is hidden. The labels are rewritten for this flow, with dataA in the first amount view,
	 * dataB in the second and dataC as the application number.
	 */
	void initViews(){
		headLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				YuelicaiResult.this.onBackPressed();
			}
		});
		l1=(LinearLayout)findViewById(R.id.frist);
		l2=(LinearLayout)findViewById(R.id.second);
		l3=(LinearLayout)findViewById(R.id.thirdly);
		
		l1.setVisibility(View.GONE);
		l2.setVisibility(View.GONE);
		l3.setVisibility(View.VISIBLE);
		
		TextView t=(TextView)findViewById(R.id.title);
		t.setText("提交成功");
		TextView tv1=(TextView)findViewById(R.id.tv_1);
		tv1.setText("银行卡预留金额");
		TextView tv3=(TextView)findViewById(R.id.save_in_amount_tv);
		tv3.setText(dataA);
		LinearLayout l=(LinearLayout)findViewById(R.id.ll_1);
		l.setVisibility(View.VISIBLE);
		TextView tv2=(TextView)findViewById(R.id.save_in_amount_tv);
		tv2.setText(dataA);
		TextView tv4=(TextView)findViewById(R.id.save_in_amount_tv_1);
		tv4.setText(dataB);
		TextView tv5=(TextView)findViewById(R.id.tv_2);
		tv5.setText("申请编号:");
		TextView tv6=(TextView)findViewById(R.id.transfer_no_tv);
		tv6.setText(dataC);
		Button b=(Button)findViewById(R.id.save_in_again);
		b.setVisibility(View.GONE);
	}
	@Override
	protected void initHandler() {
		// Assigns the inherited handler field a handler that adds nothing to the default handling.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
	}

}
