/*
 * Collects identity, bank and contact details to open a payment account. On the first focus it
 * loads the user's bank list on a worker thread, and the handler copies it into list1 for the bank
 * chooser, selecting it automatically when there is exactly one bank. Next runs check() and then
 * sendData(), which submits on another thread. If the result code matches, the returned fields are
 * formatted as an XML request and passed to the payment SDK's Initialize activity; other results
 * show a message dialog. While the user types, the bank account field is regrouped into blocks of
 * four digits.
 */
package com.melrovel.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.CPGlobaInfo;
import com.hxcr.chinapay.util.Utils;
import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.bean.BankSerial4OpAcco;
import com.melrovel.bean.BankSerialList4OpAcco;
import com.melrovel.bean.OpenChinapayAccountsReturn;
import com.melrovel.business.Business;
import com.melrovel.utils.ChooseListUtil;
import com.melrovel.utils.StringUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.EditTextWithDel;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

public class OpenChinapayAccountActivity extends BaseActivity implements
        View.OnClickListener {

	Button certificate_type_btn, choose_bank_name, next;
	EditTextWithDel real_name, certificate_no, bank_account,
			email_no_cp, phone_no;
	LinearLayout frist, second;
	TextView title, textclause, tv_tips;
	LoadingWindow lw;
	/**
	 * list holds certificate types, whose keys go into the button tag. list1 holds the bank
	 * choices filled from bankSerials.
	 */
	List<ListChooseBean> list, list1 = new ArrayList<ListChooseBean>();
	ArrayList<BankSerial4OpAcco> bankSerials = new ArrayList<BankSerial4OpAcco>();
	EditText set_zipcode, set_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_chinapay_account);
		initView();
	}

	private void initView() {
		headLeft.setOnClickListener(this);
		headCenter.setText(R.string.open_chinapay_account);
		headRight.setVisibility(View.GONE);
		frist = (LinearLayout) findViewById(R.id.frist);

		real_name = (EditTextWithDel) findViewById(R.id.real_name);

		certificate_no = (EditTextWithDel) findViewById(R.id.certificate_no);
		phone_no = (EditTextWithDel) findViewById(R.id.phone_no);
		initChoose();
		certificate_type_btn = (Button) findViewById(R.id.certificate_type_btn);
		// Preselects the first certificate type, so the list must not be empty. The tag keeps the
		// key that sendData submits.
		certificate_type_btn.setText(list.get(0).getValue());
		certificate_type_btn.setTag(list.get(0).getKey());
		choose_bank_name = (Button) findViewById(R.id.choose_bank_name);
		next = (Button) findViewById(R.id.next);
		certificate_type_btn.setOnClickListener(this);
		choose_bank_name.setOnClickListener(this);
		next.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		email_no_cp = (EditTextWithDel) findViewById(R.id.email_cp);
		tv_tips=(TextView) findViewById(R.id.tv_tips);
		tv_tips.setText("温馨提示:\n\n\t1、目前手机APP仅支持工行卡开户，其他银行卡请通过电脑登录示例公司直销网站进行开户，开户成功后可在掌中宝使用。");
		textclause = (TextView) findViewById(R.id.textclause);
		textclause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textclause.setText("《快捷支付协议》");
		textclause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {					
				Intent i = new Intent(OpenChinapayAccountActivity.this,
                        AboutActivity.class);
            i.putExtra("data", 3);
            startActivityWithAnim(i);
			}
		});
		bank_account = (EditTextWithDel) findViewById(R.id.bank_account);
		// The three callbacks share state and run in a fixed order: before, on, after.
		// beforeTextChanged clears the buffer and counts the old spaces. onTextChanged copies the
		// new full text into the buffer and decides whether to reformat. afterTextChanged rewrites
		// the field.
		bank_account.addTextChangedListener(new TextWatcher() {
			private char[] tempChar; // 暂时存放的字符串内容
			int beforeTextLength = 0; // 变化前的字符长度
			int onTextLength = 0; // 改变后的字符长度
			boolean isChanged = false; // 内容是否改变
			int location = 0; // 光标位置
			private StringBuffer buffer = new StringBuffer(); // 改变后的完整内容
			int konggeNumberB = 0; // b（beforeTextLength）中有多少空格

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// Also guards against re-entry. The setText in afterTextChanged triggers this
				// watcher again while isChanged is still true, so the nested pass sets it false
				// and skips reformatting.
				if (onTextLength != beforeTextLength && onTextLength >3 && !isChanged) {
					isChanged = true;
				} else {
					isChanged = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						konggeNumberB++;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (isChanged==true) {
					location = bank_account.getSelectionEnd();
					int index = 0;
					// Removes every space first, so the groups are rebuilt from bare digits.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					// 每四位数字后插入一个空格
					index = 0;
					int konggeNumberC = 0;
					// The positions count the spaces already inserted. Eight digits give "1234
					// 5678". Sixteen digits give "1234 5678 9012 3456", and index 19 is never
					// reached. At most four spaces are inserted, so digits past the twentieth stay
					// in one run.
					while (index < buffer.length()) {
						if (index == 4 || index == 9 || index == 14 || index == 19) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// Moves the cursor right by the number of new spaces. Example: typing a fifth
					// digit into "1234" leaves the cursor at 5; with one space now versus none
					// before, it moves to 6, which is the end of "1234 5".
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Keeps the cursor within the new text before setSelection, since a cursor
					// outside the text would be an invalid selection.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					bank_account.setText(str);
					bank_account.getText();
					bank_account.setSelection(location);
					isChanged = false;
				}

			}

		});
		lw = new LoadingWindow(this, bank_account, false);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Hides the soft keyboard on every focus change, not only the first.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The bank list is requested at most once, on the first focus gain, and only while
		// isLoading is still true.
		if (hasFocus && isFirst && isLoading) {
			isFirst = false;
			lw.show();
			getBankSeriallist();

		}
	}

	boolean isFirst = true;

	@Override
	protected void initHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (lw != null)
					lw.dismiss();
				// Message 0 does nothing beyond closing the loading window. Message 1 carries the
				// XML request, message 2 means bankSerials is filled, and any other code shows
				// msg.obj as a message.
				if (msg.what == 0) {

				} else if (msg.what == 1) {
					String strResult = (String) msg.obj;
					// Sets the package name in the SDK's utilities before its Initialize activity
					// is started with the XML in the "xml" extra.
					Utils.setPackageName("com.melrovel");
					Intent intent = new Intent(OpenChinapayAccountActivity.this,
							Initialize.class);
					intent.putExtra("xml", strResult);
					startActivity(intent);
				} else if (msg.what == 2) {
					// The bank list is appended to list1. When it holds exactly one bank, that
					// bank is selected, and its tag index 0 points into bankSerials for sendData.
					list1.addAll(bankSerials);
					if (list1 != null && list1.size() == 1) {
						choose_bank_name.setText(list1.get(0).getValue());
						choose_bank_name.setTag(0);
					}

				} else {
					ShowMessage((String) msg.obj);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Utils.getPayResult() != null) {
			Utils.getPayResult().equals("");
		}
		// Runs the SDK's init on every resume, including the return from the payment activity.
		CPGlobaInfo.init();
	}

	boolean isLoading = true;

	/**
	 * 得到返回的本人开户的银行列表
	 */
	private void getBankSeriallist() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				isLoading = true;
				// Blocking network call, which is why it runs off the UI thread.
				BankSerialList4OpAcco bankSerialList = Business.getBankCardList();
				// Neither the session timeout branch nor the risk branch sends a handler message,
				// so the loading window stays up until those calls move on.
				if (bankSerialList.getGeneral().isSessionOutTime()) {
					ReLogin();
				} else if (bankSerialList.getGeneral().isDangerous()) {
					goRiskT();
				} else if (!bankSerialList.getGeneral().isSuccess()) {
					if (handler != null)
						handler.sendMessage(handler.obtainMessage(3, "获取银行信息失败，请检查您的网络设置！"));
					isLoading = false;
				} else {
					// Assigned before message 2 is posted, so the handler sees the new list when
					// it copies it.
					bankSerials = bankSerialList.getList();
					if (handler != null)
						handler.sendEmptyMessage(2);
					isLoading = false;
				}
			}
		}).start();

	}

	/**
	 * Checks certificate type, certificate number and phone number, and shows only the first
	 * failing rule. The phone number must be non-empty and pass StringUtil.isMobile.
	 */
	boolean check4Ver() {
		boolean result = false;
		if (certificate_type_btn.getTag() == null) {
			ShowMessage(getString(R.string.choose_certificate_type));
		} else if (StringUtil.isEmpty(certificate_no)) {
			ShowMessage(getString(R.string.certificate_no)
					+ getString(R.string.cant_null));
		} else if (StringUtil.isEmpty(phone_no)) {
			ShowMessage(getString(R.string.phone_no)
					+ getString(R.string.cant_null));
		} else if (!StringUtil.isMobile(phone_no.getText().toString())) {
			ShowMessage(getString(R.string.phone_no)
					+ getString(R.string.illegal));
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Checks the fields in screen order and stops at the first missing one with a single dialog.
	 * Spaces are stripped from the bank account first, so text made only of spaces counts as
	 * empty.
	 */
	private boolean check() {
		boolean result = false;
		if (StringUtil.isEmpty(real_name)) {
			ShowMessage(getString(R.string.real_name)
					+ getString(R.string.cant_null));
		} else if (certificate_type_btn.getTag() == null) {
			ShowMessage(getString(R.string.choose_certificate_type));
		} else if (StringUtil.isEmpty(certificate_no)) {
			ShowMessage(getString(R.string.certificate_no)
					+ getString(R.string.cant_null));
		} else if (choose_bank_name.getTag() == null) {
			ShowMessage(getString(R.string.choose_bank_name));
		} else if (StringUtil.isEmpty(bank_account.getText().toString()
				.replaceAll(" ", ""))) {
			ShowMessage(getString(R.string.bank_account)
					+ getString(R.string.cant_null));
		} else if (StringUtil.isEmpty(phone_no)) {
			ShowMessage(getString(R.string.phone_no)
					+ getString(R.string.cant_null));
		}
		else {
			result = true;
		}
		return result;
	}

	/**
	 * Reads every input on the UI thread into final locals before the worker starts. The bank tag
	 * is an index into bankSerials, set by the chooser or by the single-bank default, and check()
	 * has already ensured it is not null.
	 */
	private void sendData() {
		lw.show();
		final String customerappellation = real_name.getText().toString();
		ChooseListUtil.getCertificateTypeList();
		final String identitytype = (String) certificate_type_btn.getTag();
		final String identityno = certificate_no.getText().toString();
		int bankIndex = (Integer) choose_bank_name.getTag();
		final String bankname = bankSerials.get(bankIndex).getBankname();
		final String bankserial = bankSerials.get(bankIndex).getBankserial();
		// Removes the display spaces added by the watcher, so only digits are submitted.
		final String bankacco = bank_account.getText().toString()
				.replaceAll(" ", "");
		bankSerials.get(bankIndex).getCapitalmode();
		final String handset = phone_no.getText().toString();
		final String email = email_no_cp.getText().toString();

		new Thread(new Runnable() {
			@Override
			public void run() {
				OpenChinapayAccountsReturn result = Business.openChinapayAccounts(
						"", bankacco, customerappellation, identitytype,
						identityno, bankserial, bankname, "1", email,
						handset, "");
				// Any code other than this value, compared ignoring case, sends the server message
				// as message 3. Only a matching code builds the XML request.
				if (!result.getCode().equalsIgnoreCase("ETS-5BP0000")) {
					if (handler != null)
						handler.sendMessage(handler.obtainMessage(3, result
								.getMessage()));
				} else {
					String strResult = FormatCpXmlInfo(result.getMerId(),
							result.getMerOrderId(), result.getMerOrderTime(),
							result.getCharactercode(), result.getSign());
					if (handler != null)
						handler.sendMessage(handler.obtainMessage(1, strResult));
				}
			}
		}).start();
	}

	void initChoose() {
		list = ChooseListUtil.getCertificateTypeList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_bank_name:
			if (list1 == null) {
				list1 = new ArrayList<ListChooseBean>();
			}
			// With no banks loaded, tapping the button opens nothing.
			if (list1.size() != 0) {
				ListChooseWindow lcw1 = new ListChooseWindow(
						OpenChinapayAccountActivity.this, headLeft, list1,
						new ListChooseWindow.ChooseChang() {
							@Override
							public void choose(int index) {
								if (list1.size() != 0) {
									choose_bank_name.setText(list1.get(index)
											.getValue());
									// Stores the list index, not a key, because sendData looks the
									// bank up in bankSerials by position.
									choose_bank_name.setTag(index);
								}

							}
						});
				lcw1.show();

			}
			break;
		case R.id.next:			
			if (check()) {
				sendData();
			}
			break;
		case R.id.certificate_type_btn:
			ListChooseWindow lcw = new ListChooseWindow(
					OpenChinapayAccountActivity.this, headLeft, list,
					new ListChooseWindow.ChooseChang() {
						@Override
						public void choose(int index) {
							certificate_type_btn.setText(list.get(index)
									.getValue());
							// Unlike the bank button, this tag holds the certificate type key,
							// which sendData submits as identitytype.
							certificate_type_btn.setTag(list.get(index).getKey());
						}
					});
			lcw.show();
			break;
		case R.id.hean_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a dialog anchored on the certificate type button. Its confirm button only closes it.
	 */
	private void ShowMessage(String strMsg) {
		final com.melrovel.view.ChooiceWindow c = new com.melrovel.view.ChooiceWindow(
				OpenChinapayAccountActivity.this, certificate_type_btn, "提示",
				strMsg);
		c.setOnSureClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}

	/**
	 * Builds the request document the payment SDK receives through the "xml" extra. The merchant
	 * id, order id, order time, order key and signature are inserted as given, in that element
	 * order.
	 */
	private String FormatCpXmlInfo(String merId, String merOrderId,
			String merOrderTime, String charactercode, String sign) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+ "<CpPay application=\"LunchPay.Req\">" + "<merchantId>"
				+ merId + "</merchantId>" + "<merchantOrderId>" + merOrderId
				+ "</merchantOrderId>" + "<merchantOrderTime>" + merOrderTime
				+ "</merchantOrderTime>" + "<orderKey>" + charactercode
				+ "</orderKey>" + "<sign>" + sign + "</sign>" + "</CpPay>";
	}

}
