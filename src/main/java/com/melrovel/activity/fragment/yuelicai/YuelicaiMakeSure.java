/*
 * Shows a confirmation screen for a balance-investment entrustment and submits it. The values
 * chosen on the previous screen arrive as intent extras, are copied into the string fields by
 * getIntentData, and are partly shown by initView. Tapping the continue button calls next, which
 * sends them to Business.getI006 on a worker thread. The worker reports back through the handler,
 * which closes the loading window and, on failure, shows the server message in a dialog. On
 * success the worker opens YuelicaiResult with the two amounts and the returned application
 * serial.
 */
package com.melrovel.activity.fragment.yuelicai;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.I006;
import com.melrovel.business.Business;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

public class YuelicaiMakeSure extends BaseActivity {
	Button headLeft, headCenter, headRight, save_in_date,save_in_period, cash_from,read_next;
	RelativeLayout headLL;
	TextView save_in_funds, clause,bank_leave,most_save_in;
	LoadingWindow lw;
	View v;
	//数据
	String  cycleunit="";//理财单位
	String  jyzq="";//理财周期
	String  jyrq="";//交易日期
	String  minbalance="";//单笔最低金额
	String  maxcharge="";//单笔最高金额
	String  cash_f="";//资金归集
	/**
	 * Display texts from the previous screen: data1 goes on the fund-source button, data2 on the
	 * period button, data3 on the date button, data4 on the available-balance text and data5 on
	 * the deposit-limit text.
	 */
	String  data1="";
	String  data2="";
	String  data3="";
	String  data4="";
	String  data5="";
	
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed on the main
	 * thread, so handleMessage runs on the UI thread even when next posts from its worker. Every
	 * message closes the loading window. Only what == -1 also shows a dialog, with msg.obj as its
	 * text; the success message 2 just closes the loader.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (lw != null) {
				lw.dismiss();
			}
			if (msg.what == -1) {
				final ChooiceWindow c = new ChooiceWindow(YuelicaiMakeSure.this, save_in_funds, "提示", (String)msg.obj);
				c.setOnSureClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		v = LayoutInflater.from(this).inflate(R.layout.activity_remain_makesure, null);
		setContentView(v);
		// Runs before initView so the data fields are filled when their texts are set. A missing
		// extra key leaves that field null rather than at its empty default.
		getIntentData();
		initView(v);
	}

	@Override
	protected void initHandler() {
		
	}
	void getIntentData(){
		Intent i=getIntent();
		cycleunit=i.getExtras().getString("cycleunit");
		cash_f=i.getExtras().getString("cash_f");
		jyzq=i.getExtras().getString("jyzq");
		jyrq=i.getExtras().getString("jyrq");
		minbalance=i.getExtras().getString("minbalance");
		maxcharge=i.getExtras().getString("maxcharge");
		data1=i.getExtras().getString("data1");
		data2=i.getExtras().getString("data2");
		data3=i.getExtras().getString("data3");
		data4=i.getExtras().getString("data4");
		data5=i.getExtras().getString("data5");
	}
	private void initView(View v) {
		headLL = (RelativeLayout) v.findViewById(R.id.head_rl);
		// 头
		headLeft = (Button) v.findViewById(R.id.hean_left);
		headCenter = (Button) v.findViewById(R.id.hean_center);
		headCenter.setText("余额理财");
		headLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				YuelicaiMakeSure.this.onBackPressed();
			}
		});
		headRight = (Button) v.findViewById(R.id.hean_right);
		
		save_in_funds = (TextView) v.findViewById(R.id.save_in_funds);//交易账号
		save_in_period = (Button) v.findViewById(R.id.save_in_period);//可选周期
		save_in_period.setText(data2);
		clause = (TextView) v.findViewById(R.id.clause);//委托规则条款
		save_in_date = (Button) v.findViewById(R.id.save_in_date);//可选期号
		save_in_date.setText(data3);
		cash_from = (Button) v.findViewById(R.id.cash_from);//资金来源
		cash_from.setText(data1);
		read_next = (Button) v.findViewById(R.id.read_next);//继续
		bank_leave = (TextView) v.findViewById(R.id.bank_leave);//可用余额
		bank_leave.setText(data4);
		most_save_in = (TextView) v.findViewById(R.id.most_save_in);//单笔存入限额
		most_save_in.setText(data5);
		
		// The loading window is anchored to the date button; next shows it and the handler
		// dismisses it.
		lw = new LoadingWindow(YuelicaiMakeSure.this, save_in_date);
		clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		read_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
	}

	// 提交申请
	private void next() {
		lw.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String tradeacco = SessionKey.getKey(YuelicaiMakeSure.this);
				String delayday="0";//次日基金开放日
				I006 i = Business.getI006( tradeacco,cash_f,cycleunit,jyzq,jyrq, delayday, minbalance, maxcharge);
				if (i.getGeneral().isSessionOutTime()) {
					ReLogin();
				} else {
					if (i.getGeneral().isSuccess()) {
						Intent intent=new Intent(YuelicaiMakeSure.this,YuelicaiResult.class);
						intent.putExtra("dataA",minbalance);
						intent.putExtra("dataB",maxcharge);
						intent.putExtra("dataC",i.getApplyserial());
						startActivityWithAnim(intent);
						handler.sendEmptyMessage(2);
					} else {
						handler.sendMessage(handler.obtainMessage(-1, i.getGeneral().getMessage()));
					}
				}
			}
		}).start();
	}
	
	
	
}
