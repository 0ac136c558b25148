/*
 * An activity that shows the details of a bought plan, read from the intent extras "a" to "f".
 * getJyzq and getJyrq turn the cycle unit and the interval and day codes back into labels. They
 * use the same codes Yuelicai.next() sends: unit 0 is monthly, unit 1 is weekly or every two weeks
 * depending on jyzq, and unit 2 is daily.
 */
package com.melrovel.activity.fragment.yuelicai;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;

/**
 * 余额理财已购买基金详情
 */
public class YuelicaiDetail extends BaseActivity {

	TextView tvFirst;
	TextView tvSecond;
	TextView tvThird;
	TextView tvFourth;
	TextView tvFifth;
	String firstValue = "";
	String jyzqValue = "";
	String jyrqValue = "";
	String fourthValue = "";
	String fifthValue = "";
	String cycleUnit = "";

	@Override
	protected void initHandler() {

	}

	/**
	 * If the intent has no extras, getExtras() returns null and this throws. onCreate catches that
	 * by calling finish().
	 */
	void getIntentData(){
		firstValue = getIntent().getExtras().getString("a");
		jyzqValue = getIntent().getExtras().getString("b");
		jyrqValue = getIntent().getExtras().getString("c");
		fourthValue = getIntent().getExtras().getString("d");
		fifthValue = getIntent().getExtras().getString("e");
		cycleUnit = getIntent().getExtras().getString("f");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuelicaidetail);
		try {
			getIntentData();
		} catch (Exception e) {
			finish();
		}
		tvFirst = (TextView) findViewById(R.id.tv_a);
		tvSecond = (TextView) findViewById(R.id.tv_b);
		tvThird = (TextView) findViewById(R.id.tv_c);
		tvFourth = (TextView) findViewById(R.id.tv_d);
		tvFifth = (TextView) findViewById(R.id.tv_e);
		// headLeft comes from BaseActivity and is given the back icon here.
		headLeft.setBackgroundResource(R.drawable.iconback);
		headLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tvFirst.setText(firstValue);
		tvSecond.setText(getJyzq(cycleUnit, jyzqValue));
		tvThird.setText(getJyrq(cycleUnit, jyrqValue));
		tvFourth.setText(fourthValue);
		tvFifth.setText(fifthValue);
	}

	/**
	 * For example, ("1", "2") gives "每两周" and ("2", any) gives "每日". An unknown unit, or unit 1
	 * with any other interval, gives an empty string.
	 */
	public String getJyzq(String cycleunit, String jyzq) {
		String s = "";
		if (cycleunit.equals("0")) {
			s = "每月";
		} else if (cycleunit.equals("1")) {
			if (jyzq.equals("1")) {
				s = "每周";
			} else if (jyzq.equals("2")) {
				s = "每两周";
			}
		} else if (cycleunit.equals("2")) {
			s = "每日";
		}

		return s;
	}

	/**
	 * For example, ("1", "3") gives "星期三" and ("0", "15") gives "15" unchanged. Codes "6" and "7"
	 * give Saturday and Sunday, though Yuelicai offers only 1 to 5.
	 */
	public String getJyrq(String cycleunit, String jyrq) {
		String s = "";
		if (cycleunit.equals("1")) {
			if (jyrq.equals("1")) {
				s = "星期一";
			} else if (jyrq.equals("2")) {
				s = "星期二";
			} else if (jyrq.equals("3")) {
				s = "星期三";
			} else if (jyrq.equals("4")) {
				s = "星期四";
			} else if (jyrq.equals("5")) {
				s = "星期五";
			}else if(jyrq.equals("6")){
				s = "星期六";
			}else if(jyrq.equals("7")){
				s = "星期日";
			}
		} else if (cycleunit.equals("2")) {
			s = "每日";
		} else if (cycleunit.equals("0"))
			s = jyrq;
		return s;
	}
}
