/*
 * Loads a risk questionnaire on a background thread, builds a block of tappable answer rows for
 * each question, and submits the chosen answers. getData fetches into riskQA and posts message 0,
 * and the handler then calls initView to inflate the questions and fill the parallel arrays ques
 * and selected. Tapping an answer writes its item value into selected. submit checks that no entry
 * is empty, then sends the question numbers and answers through Business.changeUserRisk on another
 * thread, and the reply comes back as message 1.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.RiskQA;
import com.melrovel.bean.RiskReturn;
import com.melrovel.business.Business;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;

/**
 * 风险评估
 */
public class RiskEvaluateActivity extends BaseActivity {

	public static final String ACCOREQSERIAL = "accoreqserial";
	LoadingWindow lw;
	RiskQA riskQA;
	LinearLayout root;
	LayoutInflater inflater;
	Button submit;
	/**
	 * Parallel arrays indexed by question position; both stay null until initView runs with a
	 * non-null list.
	 */
	String[] selected, ques;
	String accoreqserial;
	/**
	 * The loading window is shown on the first focus gain instead of in onCreate, and only if the
	 * fetch thread has already started and its reply has not yet come.
	 */
	boolean isFrist = true;
	/**
	 * Set to true by the fetch thread and cleared by the handler on any message.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_risk_evaluate);

		headLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headCenter.setText(R.string.risk_evaluate);

		// When logged in, the literal "ISNULL" is the accoreqserial later sent to changeUserRisk.
		// Otherwise the activity goes back and opens LoginActivity, but the rest of onCreate,
		// including getData, still runs.
		if (SessionKey.isLogin(getApplicationContext()))
			accoreqserial = "ISNULL";
		else {
			onBackPressed();
			TipsUtil.showToast(this, "请登录！");
			SessionKey.loginOut(this);
			startActivityWithAnim(LoginActivity.class);
		}

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		lw = new LoadingWindow(getApplicationContext(), headLeft);
		getData();

	}

	/**
	 * A null selected means initView returned without data, so the data-error toast is shown and
	 * the activity goes back. Any empty entry means an unanswered question: with 5 questions and 4
	 * answers a dialog appears and no request is sent.
	 */
	private void submit() {

		if (selected == null) {
			TipsUtil.showToast(getApplicationContext(),getString(R.string.data_err));
			onBackPressed();
			return;
		}
		for (String s : selected)
			if (StringUtil.isEmpty(s)) {
				ShowMessage(getString(R.string.un_finish_chosse));
				return;
			}
		lw.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				RiskReturn ret = Business.changeUserRisk(
						SessionKey.getKey(getApplicationContext()),
						accoreqserial, getQnoandanswer(),
						"1");
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1, ret));
			}
		}).start();
	}

	/**
	 * Clones ques so the "Q" prefix leaves the stored numbers untouched. For example, ques
	 * {"1","2"} with selected {"A","C"} gives [{"Q1","Q2"}, {"A","C"}]. The answers array itself
	 * is added, not a copy.
	 */
	private ArrayList<String[]> getQnoandanswer() {
		String[] qs = ques.clone();
		for (int i = 0; i < qs.length; i++)
			qs[i] = "Q" + qs[i];
		String[] as = selected;
		ArrayList<String[]> list = new ArrayList<String[]>();
		list.add(qs);
		list.add(as);
		return list;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && isFrist && isLoading) {
			isFrist = false;
			lw.show();
		}
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Set inside the worker thread, so if the reply arrives before the window first
				// gains focus, isLoading is already false and the loading window is never shown.
				isLoading = true;
				riskQA = Business.getUserRisk(SessionKey
						.getKey(getApplicationContext()));
				if (handler != null)
					handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Returns before creating the arrays when there is no question list, which leaves selected
	 * null and the submit button hidden.
	 */
	private void initView() {
		root = (LinearLayout) findViewById(R.id.root);
		inflater = LayoutInflater.from(getApplicationContext());
		if (riskQA == null || riskQA.getList() == null)
			return;
		selected = new String[riskQA.getList().size()];
		ques = new String[riskQA.getList().size()];
		for (int i = 0; i < riskQA.getList().size(); i++) {
			final int index = i;// 第几个问题
			final RiskQA.Risk risk = riskQA.getList().get(i);// 问题
			TextView title = (TextView) inflater.inflate(
					R.layout.item_risk_evate_que_title, null);
			title.setText((i + 1) + "、" + risk.getQtitle());
			selected[i] = "";
			ques[i] = risk.getQno();
			root.addView(title);
			// A question with a null or empty option list gets only its title, and its selected
			// entry stays "".
			if (risk.getList() != null) {
				final LinearLayout qItem = (LinearLayout) inflater.inflate(
						R.layout.item_risk_evate_que, null);
				for (int j = 0; j < risk.getList().size(); j++) {
					final RiskQA.Risk.Question question = risk.getList().get(j);
					final TextView queTV = (TextView) inflater.inflate(
							R.layout.item_risk_evate_que_title, null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The margins are built on fresh params, so they come out as 10 on the left,
					// top, right and bottom.
					lp.setMargins(lp.leftMargin + 10, 10, lp.rightMargin + 10,
							lp.bottomMargin + 10);
					queTV.setLayoutParams(lp);
					queTV.setBackgroundResource(R.drawable.righticon_un);
					queTV.setText("  " + question.getItemtitle());
					// The tag carries the option's item value, which the click handler copies into
					// selected.
					queTV.setTag(question.getItemvalue());
					queTV.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Resets every TextView child of this question's block; the separator
							// ImageViews are skipped. It then highlights the tapped option, so
							// each question holds one answer and a new tap replaces it.
							for (int k = 0; k < qItem.getChildCount(); k++)
								if (qItem.getChildAt(k) instanceof TextView)
									qItem.getChildAt(k).setBackgroundResource(
											R.drawable.righticon_un);
							queTV.setBackgroundResource(R.drawable.righticon);
							selected[index] = (String) queTV.getTag();
						}
					});
					qItem.addView(queTV);
					// A 3-pixel separator line goes between options but not after the last one.
					if (j != risk.getList().size() - 1) {
						ImageView imageView = (ImageView) inflater.inflate(
								R.layout.line, null);
						ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 3);
						imageView.setLayoutParams(lps);
						qItem.addView(imageView);
					}
				}
				if (risk.getList().size() != 0)
					root.addView(qItem);
			}
		}
		submit.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initHandler() {
		// Every message dismisses the loading window and clears isLoading. Message 0 builds the
		// questionnaire. For message 1, a session timeout is checked before isDangerous and before
		// success; success shows a thank-you toast and goes back.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (lw != null)
					lw.dismiss();
				isLoading = false;

				if (msg.what == 0) {
					initView();
				} else if (msg.what == 1) {
					RiskReturn ret = (RiskReturn) msg.obj;
					if (ret.getGeneral().isSessionOutTime())
						ReLogin();
					else if (ret.getGeneral().isDangerous())
						goRiskT();
					else if (ret.getGeneral().isSuccess()) {
						TipsUtil.showToast(RiskEvaluateActivity.this
								.getApplicationContext(), "感谢你的参与！");
						onBackPressed();
					} else {
						ShowMessage(ret.getGeneral().getMessage());
					}
				}
			}
		};

	}

	/**
	 * The dialog is anchored on the submit button, and its sure button only dismisses it.
	 */
	private void ShowMessage(String strMsg) {
		final ChooiceWindow c = new ChooiceWindow(this, submit, "提示",
				strMsg);
		c.setOnSureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}
}
