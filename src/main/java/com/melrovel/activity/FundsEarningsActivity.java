/*
 * Shows three values passed in as intent extras and draws a chart of a fund's history over 1, 3, 6
 * or 12 months. getData fetches up to 400 records on a worker thread, records the date range, and
 * posts message 1 with the button index in arg1 and the records in obj. The handler copies the
 * records into list, orders them oldest first, and turns them into floats (hf_incomeratio in mode
 * 0, hx_f_incomeratio in mode 1). It caches the values, times, max and min in fields, then redraws
 * polygonalLine and popupView. The two mode buttons repost message 1 with no records, which
 * redraws the kept list as the other series. Dragging across popupView redraws it from the cached
 * fields.
 */
package com.melrovel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.FundNWHistory;
import com.melrovel.bean.FundNWHistoryList;
import com.melrovel.business.Business;
import com.melrovel.utils.ScreenDetail;
import com.melrovel.utils.TimeFromt;
import com.melrovel.view.LoadingWindow;
import com.melrovel.view.PolygonalLineIX;
import com.melrovel.view.PopupViewIX;

import java.util.ArrayList;

public class FundsEarningsActivity extends BaseActivity {

	RelativeLayout layout;

	PolygonalLineIX polygonalLine;
	PopupViewIX popupView;

	TextView tv_time;
	TextView tv_show1;
	TextView tv_show2;

	Button btn_show1;
	Button btn_show2;

	Button btn_select1;
	Button btn_select2;
	Button btn_select3;
	Button btn_select4;

	DisplayMetrics dm;

	String dataA = "";
	String dataB = "";
	String dataC = "";
	LoadingWindow loadingWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_earnings);
		dm = ScreenDetail.getScreenDetail(this);

		getIntentData();
		
		if(SessionKey.getUser()!=null)
		{
			headRight.setText(SessionKey.getUser().getCustomerappellation());
		}
		headLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		headCenter.setText("收益展示");

		initView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// The first 1-month load runs only the first time the window gains focus, not on later
		// focus changes.
		if(hasFocus&&isFirst)
		{
			isFirst = false;

			getData(1);

			selectionOff();
			selectionOn(1);
		}

	}

	// Pads dataB to three decimals with a trailing "%" and dataA to four decimals
	void getIntentData()
	{
		// Any exception, such as missing extras, is swallowed and leaves the fields as far as they
		// were assigned.
		try {
			dataA = getIntent().getExtras().getString("dataA");
			dataB = getIntent().getExtras().getString("dataB") + "%";
			dataC = getIntent().getExtras().getString("dataC");

			// Trace for "5": dataB is "5%", which has no dot, so it becomes "5%.000%". Every "%"
			// is then removed, giving "5.000", which needs no padding and ends as "5.000%".
			if(!dataB.contains("."))
			{
				if(dataB.contains("%"))
				{
					dataB.replace("%", "");
				}
				dataB = dataB + ".000%";
			}

			if(dataB.contains("%"))
			{
				dataB = dataB.replace("%", "");
			}

			int idx = dataB.indexOf(".");
			int l = dataB.length();

			// The fraction is counted with its dot, so 4 means three decimals: "3.2" has ".2"
			// (length 2), gains two zeros and becomes "3.200%".
			if(dataB.substring(idx, l).length() < 4)
			{
				int a = 4 - dataB.substring(idx, l).length();
				for(int i = 0; i < a; i++)
				{
					dataB = dataB + "0";
				}
			}

			dataB = dataB + "%";

			// dataA "1" becomes "1.0000", and "1.5" has ".5" (length 2), so it gains three zeros
			// and becomes "1.5000".
			if(!dataA.contains("."))
			{
				dataA = dataA + ".0000";
			}

			int idx1 = dataA.indexOf(".");
			int l1 = dataA.length();

			if(dataA.substring(idx1, l1).length() < 5)
			{
				int a = 5 - dataA.substring(idx1, l1).length();
				for(int i = 0; i < a; i++)
				{
					dataA = dataA + "0";
				}
			}
		} catch (Exception e) {

		}
	}

	boolean isRunning = false;
	ArrayList<FundNWHistory> list=new ArrayList<FundNWHistory>();

	void getData(final int howlong)
	{
		// A request made while another is running is dropped.
		if(isRunning)
		{

		}else
		{
			loadingWindow.show();

			isRunning = true;

			new Thread(new Runnable() {
				@Override
				public void run() {

					// Months are passed as text, with page "1" and page size "400".
					FundNWHistoryList fundNWHistoryList=Business.getFundNWHistoryList(howlong+"", "1", "400");

					// The session-timeout and risk branches call ReLogin and goRiskT from the
					// worker thread and post no message.
					if(fundNWHistoryList.getGeneral().isSessionOutTime())
					{
						ReLogin();
					} 
					else if(fundNWHistoryList.getGeneral().isDangerous())
					{
						goRiskT();
					}else if(!fundNWHistoryList.getGeneral().isSuccess())
					{
						if(handler==null)
						{

						}else
						{
							// Message 0 only makes the handler dismiss the loading window.
							handler.sendEmptyMessage(0);

							isRunning = false;
						}
					}else
					{
						// The handler puts the records into list, on the UI thread, from message 1.
						ArrayList<FundNWHistory> got = fundNWHistoryList.getList();

						// end comes from the first record and start from the last. An empty result
						// keeps the previous range.
						if(got.size()!=0)
						{
							end=(got.get(0).getNavdate());
							start=(got.get(got.size()-1).getNavdate());

							end=TimeFromt.formatDate(end);
							start=TimeFromt.formatDate(start);
						}

						if(handler==null)
						{

						}else
						{
							// Maps months to button index: 1→1, 3→2, 6→3, 12→4. Any other value
							// keeps 1.
							int i=1;

							switch (howlong) {
							case 1:
								i = 1;
								break;
							case 3:
								i = 2;
								break;
							case 6:
								i = 3;
								break;
							case 12:
								i = 4;
								break;

							default:
								break;
							}

							selection = i;

							Message message=new Message();
							message.what = 1;
							message.arg1 = i;
							message.obj = got;
							
							handler.sendMessage(message);
						}

						isRunning = false;
					}
				}
			}).start();
		}
	}

	boolean isFirst = true;

	String start = "";
	String end = "";

	private void initView() {
		tv_time = (TextView) findViewById(R.id.tv_2);
		tv_show1 = (TextView) findViewById(R.id.tv_4);
		tv_show2 = (TextView) findViewById(R.id.tv_6);

		btn_show1 = (Button) findViewById(R.id.btn_1);
		btn_show2 = (Button) findViewById(R.id.btn_2);

		btn_select1 = (Button) findViewById(R.id.btn_3);
		btn_select2 = (Button) findViewById(R.id.btn_4);
		btn_select3 = (Button) findViewById(R.id.btn_5);
		btn_select4 = (Button) findViewById(R.id.btn_6);

		loadingWindow=new LoadingWindow(FundsEarningsActivity.this,btn_select1);

		Time t = new Time();
		t.setToNow();
		int year = t.year;
		String year_s = year + "";
		int month = t.month + 1;
		String month_s = month + "";

		String day_s = t.monthDay + "";
		if (month_s.length() <= 1) {
			month_s = "0" + month_s;
		}

		if (day_s.length() <= 1) {
			day_s = "0" + day_s;
		}

		tv_time.setText(dataC);
		tv_show1.setText(dataA);
		tv_show2.setText(dataB);

		btn_show1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				btn_show1.setBackgroundResource(R.drawable.shape_square_gray);

				btn_show2.setBackgroundResource(R.drawable.shape_square);

				mode = 0;
				
				popupView.setText("万份收益(元)"); 

				// The null obj tells the handler to reuse list and only redraw under the new mode.
				Message m=handler.obtainMessage(1,selection,0);
				handler.sendMessage(m);
			}
		});

		btn_show2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				btn_show2.setBackgroundResource(R.drawable.shape_square_gray);

				btn_show1.setBackgroundResource(R.drawable.shape_square);

				mode = 1;

				popupView.setText("七日年化收益率");

				Message m=handler.obtainMessage(1,selection,0);
				handler.sendMessage(m);
			}
		});

		selectionOff();
		selectionOn(1);

		btn_select1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each range button reloads only when its range is not already selected.
				if(selection!=1)
				{
					getData(1);
				}
			}
		});

		btn_select2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(selection!=2)
				{
					getData(3);
				}
			}
		});

		btn_select3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(selection!=3)
				{
					getData(6);
				}
			}
		});

		btn_select4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(selection!=4)
				{
					getData(12);
				}
			}
		});

		layout = (RelativeLayout) findViewById(R.id.rl_2);

		polygonalLine = new PolygonalLineIX(FundsEarningsActivity.this);
		popupView = new PopupViewIX(FundsEarningsActivity.this);
		
		popupView.setText("万份收益");
		
		layout.addView(polygonalLine);
		layout.addView(popupView);

		// Only ACTION_MOVE updates the popup at the finger's x. Returning true consumes every
		// event so the drag keeps arriving.
		popupView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == 1) {
						// The boolean picks the mode-1 series.
						popupView.update(fs, time, max, min, 70.0f,
								event.getX(), true);
					} else {
						popupView.update(fs, time, max, min, 70.0f,
								event.getX(), false);
					}
					break;
				}
				return true;
			}
		});
	}

	/**
	 * All four range buttons turn grey, then selectionOn turns the chosen one blue.
	 */
	void selectionOff()
	{
		btn_select1.setTextColor(Color.rgb( 153,153,153));
		btn_select2.setTextColor(Color.rgb( 153,153,153));
		btn_select3.setTextColor(Color.rgb( 153,153,153));
		btn_select4.setTextColor(Color.rgb( 153,153,153));
	}

	void selectionOn(int selection)
	{
		switch (selection) {
		case 1:
			btn_select1.setTextColor(Color.rgb( 49,127,196));
			break;
		case 2:
			btn_select2.setTextColor(Color.rgb( 49,127,196));
			break;
		case 3:
			btn_select3.setTextColor(Color.rgb( 49,127,196));
			break;
		case 4:
			btn_select4.setTextColor(Color.rgb( 49,127,196));
			break;

		default:
			break;
		}
	}



	/**
	 * Cached by the handler so touch redraws use the last drawn data.
	 */
	float[] fs;
	String[] time;
	float max = 0.0f;
	float min = 0.0f;
	int mode = 0;

	int selection = 1;


	@Override
	protected void initHandler() {
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				loadingWindow.dismiss();

				// Parse failures and an empty list (fs[0] on a zero-length array) are caught here,
				// leaving the previous chart.
				try {

					if (msg.what == 1) {
						// Only a loaded range carries records; the mode buttons redraw the list as it is.
						if (msg.obj != null) {
							list.clear();
							list.addAll((ArrayList<FundNWHistory>) msg.obj);
						}
						selectionOff();
						selectionOn(msg.arg1);
						// These locals shadow the fields until they are copied back below.
						float[] fs = new float[list.size()];
						String[] time = new String[list.size()];

						ArrayList<FundNWHistory> tmp=new ArrayList<FundNWHistory>();

						int size=list.size();

						// Reverses list: [c,b,a] becomes [a,b,c].
						for(int i=0;i<size;i++)
						{   
							tmp.add(list.get(size-1-i));
						}

						for (int i = 0; i < tmp.size(); i++) {

							float f=Float.valueOf(tmp.get(i).getHf_incomeratio());

							if(mode == 1)
							{
								f=Float.valueOf(tmp.get(i).getHx_f_incomeratio());
							}

							fs[i] = f;


							String s = tmp.get(i).getNavdate();
							s = TimeFromt.formatDate(s);

							time[i]= s;

						}

						// Trace: fs {1.2, 0.8, 1.5} gives max 1.5 and min 0.8.
						float max = fs[0];
						float min = fs[0];

						for (int i = 0; i < fs.length; i++) {
							if (max < fs[i]) {
								max = fs[i];
							}

							if (min > fs[i]) {
								min = fs[i];
							}
						}
						FundsEarningsActivity.this.fs=fs;
						FundsEarningsActivity.this.time=time;
						FundsEarningsActivity.this.max=max;
						FundsEarningsActivity.this.min=min;
						
						// The switch has only a default branch, so every range draws the same way.
						switch (selection) {
						default:
							if (mode == 1) {
								polygonalLine.update(fs, max, min, 70.0f, 5,
										true, 
										start,end);
								// An x of -1 redraws the popup with no finger position.
								popupView.update(fs, time, max, min, 70.0f,
										-1, true);
							} else {
								polygonalLine.update(fs, max, min, 70.0f, 5,
										false,
										start,end);
								popupView.update(fs, time, max, min, 70.0f,
										-1, false);
							}
							break;
						}
					}

				} catch (Exception e) {

				}

				// Message 2 and every other value do nothing here.
				switch (msg.what) {

				case 2:
					break;

				default:
					break;
				}
			};
		};
	}


}
