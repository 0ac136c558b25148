/*
 * Lets the logged-in user bind a bank card. The first time the window gains focus, the bank list
 * is fetched on a worker thread, and handler message 22 fills the chooser. Choosing a bank stores
 * its list index as the button tag and its capital mode, and the mode decides the path. Mode "3"
 * opens a ChinaPay account, launches the ChinaPay Initialize screen with an XML request, and binds
 * in onResume using the saved order id. Mode "A" verifies a bank-sent SMS code before binding, and
 * any other mode verifies a generic SMS code. Every network call runs on a new Thread and reports
 * back to the UI through numbered handler messages.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.CPGlobaInfo;
import com.hxcr.chinapay.util.Utils;
import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.BankSendVerificationCode;
import com.melrovel.bean.BankSerial4OpAcco;
import com.melrovel.bean.BankSerialList4OpAcco;
import com.melrovel.bean.BankVerificationCode;
import com.melrovel.bean.BindCardReturn;
import com.melrovel.bean.General;
import com.melrovel.bean.OpenChinapayAccountsReturn;
import com.melrovel.business.Business;
import com.melrovel.utils.LoginUserSPUtil;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TimeCounter;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.EditTextWithDel;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout frist, second, phone_cp;
	Button get_msg_verify_no,choose_bank_name,next;
	EditText msg_verify_no;
	EditTextWithDel bank_account,phone_no;
	CheckBox cbClause;
	TextView textclause;
	TimeCounter counter;

	LoadingWindow lw;
	TextView tv_tips;
	/**
	 * Chooser entries, filled only by appending bankSerials, so an index chosen here indexes
	 * bankSerials as well; the send methods rely on this.
	 */
	List<ListChooseBean> listBanks=new ArrayList<ListChooseBean>();
	/**
	 * Replaced as a whole by the worker thread in getBankSeriallist before message 22 is posted,
	 * so the handler reads the finished list on the main thread.
	 */
	ArrayList<BankSerial4OpAcco> bankSerials=new ArrayList<BankSerial4OpAcco>();
	String strCurrentCapitalMode="";// 当前所选银行的资金渠道（3 走银联绑卡）
	String strMerOrderId="";// 银联开户接口返回的订单号，绑卡时使用
	/**
	 * Kept as the text "true" or "false"; set to "true" when the ChinaPay screen is launched so
	 * that onResume knows to continue the mode "3" bind on return.
	 */
	String isFromChinapayUtility = "false";
	
	/**
	 * Bank session id and request serial returned by a successful channel "A" SMS send; they stay
	 * empty until then and are passed to VerifyBankAuthCode in sendData.
	 */
	private String strSmsBanksessionid="";
	private String strSmsAccoreqserial="";
	/**
	 * Makes the bank list load only on the first focus gain, so later focus changes never append a
	 * second copy into listBanks.
	 */
	boolean isFrist = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_account);
		initView();
	}

	private void initView() {
		headLeft.setOnClickListener(this);
		headCenter.setText("绑卡");
		headRight.setVisibility(View.GONE);
		frist = (LinearLayout) findViewById(R.id.frist);
		second = (LinearLayout) findViewById(R.id.second);
		
		phone_cp = (LinearLayout) findViewById(R.id.phone_cp);

		choose_bank_name=(Button)findViewById(R.id.choose_bank_name);
		choose_bank_name.setOnClickListener(this);
		
		bank_account=(EditTextWithDel)findViewById(R.id.bank_account);
		
		phone_no = (EditTextWithDel) findViewById(R.id.phone_no);
		phone_no.setEnabled(false);
		// The field is disabled and shows the stored phone with digits hidden; every SMS and bind
		// request uses the stored phone, not this text.
		phone_no.setText(StringUtil.hide4inTel(LoginUserSPUtil.getLoginUser(this).phone));
		
		get_msg_verify_no = (Button) findViewById(R.id.get_msg_verify_no);
		get_msg_verify_no.setOnClickListener(this);
		
		msg_verify_no = (EditText) findViewById(R.id.msg_verify_no);
		
		next = (Button) findViewById(R.id.next);
		next.setText("提交");
		next.setOnClickListener(this);
		// Shown before each request; the handler dismisses it on any message, so each worker path
		// must post a message or leave the screen.
		lw=new LoadingWindow(this, bank_account ,false);
		
		tv_tips=(TextView)findViewById(R.id.tv_tips);
		tv_tips.setText("温馨提示:\n\n" +
						"\t1、目前手机APP支持工行、建行等银行卡直接绑卡，手机端不支持的银行卡可通过电脑登录示例公司直销网站进行绑卡，绑卡成功后可在掌中宝使用。");
		
		cbClause=(CheckBox)findViewById(R.id.cb);
		textclause=(TextView)findViewById(R.id.textclause);
		textclause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textclause.setText("《快捷支付协议》");
		textclause.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i =new Intent(BindBankCardActivity.this,AboutActivity.class);
				i.putExtra("data", 3);
				startActivityWithAnim(i);
			}
		});
		
		//银行卡号格式化
		bank_account.addTextChangedListener(new TextWatcher() {
			
			// beforeTextLength and konggeNumberB capture the text and its space count before an
			// edit; buffer receives the new text in onTextChanged.
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;// 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// Reformatting is skipped when the length did not change, when the text has 3
				// characters or fewer, or when isChanged is already true. The last case is the
				// nested callback fired by setText in afterTextChanged, so the watcher does not
				// recurse.
				if (onTextLength == beforeTextLength || onTextLength <= 3
						|| isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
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
					if (s.charAt(i) == ' ')
						konggeNumberB++;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (isChanged) {
					// The cursor position is read before reformatting so it can be restored at the
					// same digit afterwards.
					location = bank_account.getSelectionEnd();
					int index = 0;
					// All spaces are stripped first, so the grouping below always starts from bare
					// digits, whatever was typed or pasted.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ')
							buffer.deleteCharAt(index);
						else
							index++;
					}

					index = 0;
					int konggeNumberC = 0;
					// Spaces are inserted at indices 4, 9, 14 and 19 of the growing buffer, which
					// gives groups of four. For example, 19 digits become "1234 5678 9012 3456
					// 789", and digits past the twentieth are not grouped further.
					while (index < buffer.length()) {
						if (index == 4 || index == 9 || index == 14
								|| index == 19) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves right by the number of spaces added. Typing a fifth digit
					// after "1234" gives "1234 5" with the cursor moving from 5 to 6. When spaces
					// are removed, the cursor is not moved back; it is only clamped below.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					bank_account.setText(str);
					bank_account.setSelection(location);
					isChanged = false;
				}
			}
		});
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The soft keyboard is kept hidden on every focus change, not only the first one.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (hasFocus&&isFrist) {
			isFrist=false;
			lw.show();
			getBankSeriallist();
		}
	}
	
	@Override
	protected void initHandler() {
		// The loading window is dismissed before any message is handled. Codes 22/23 come from the
		// bank list, 42/43/44 from the SMS send, 53/54/55 from the verify-then-bind path, and
		// 62/63 and 72/73 from the two ChinaPay steps.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (lw != null) {
					lw.dismiss();
				}
				if (msg.what == 23) {
					ShowMessage((String) msg.obj);
				}else if (msg.what == 22) {
					// Runs only once, because getBankSeriallist is called only from the first
					// focus gain.
					listBanks.addAll(bankSerials);
					// With a single bank, it is preselected as choosing it from the list would: tag 0
					// for check(), its capital mode and the SMS row of that mode.
					if (listBanks != null && listBanks.size() == 1) {
						choose_bank_name.setText(listBanks.get(0).getValue());
						choose_bank_name.setTag(0);
						strCurrentCapitalMode = bankSerials.get(0).getCapitalmode();
						phone_cp.setVisibility(strCurrentCapitalMode.equalsIgnoreCase("3") ? View.GONE : View.VISIBLE);
					}
				}else if (msg.what == 43) {
					ShowMessage((String) msg.obj);
				}else if (msg.what == 42 || msg.what == 44) {
					ShowMessage((String) msg.obj);
				} else if (msg.what == 53) {
					ShowMessage((String) msg.obj);
				}else if (msg.what == 55) {
					TipsUtil.showToast(BindBankCardActivity.this, "绑卡成功");
					// Only this generic bind success closes the screen; the ChinaPay success at 72
					// just shows a dialog.
					finish();
				} else if (msg.what == 54) {
					ShowMessage((String) msg.obj);
				} else if (msg.what == 63) {
					ShowMessage((String) msg.obj);
				} else if (msg.what == 62) {
					String strResult = (String) msg.obj;
					Utils.setPackageName("com.melrovel");
					// Opens the ChinaPay screen with the XML built by FormatCpXmlInfo; the flag
					// set next makes onResume finish the bind once that screen returns.
					Intent intent = new Intent(BindBankCardActivity.this, Initialize.class);
					intent.putExtra("xml", strResult);
					startActivity(intent);
					isFromChinapayUtility="true";
				}else if (msg.what == 73) {
					ShowMessage((String) msg.obj);
				} else if (msg.what == 72) {
					ShowMessage("绑卡成功！");
				}
				
				else {
					// Also receives code 3, posted when channel "A" verification fails. An empty
					// or null server message falls back to the network-failure text.
					String strMessage = (String) msg.obj;
					if (strMessage == null || strMessage.length() == 0) {
						strMessage = "网络通讯失败，请检查您的网络！";
					}
					ShowMessage(strMessage);
				}
			};
		};
	}
	
	//获取银行列表
	private void getBankSeriallist(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every response here is checked in the same order as in the other requests:
				// session timeout calls ReLogin, a dangerous flag calls goRiskT, a failure posts
				// the server message, and only success continues.
				BankSerialList4OpAcco bankList=Business.getBankCardList();
				if (bankList.getGeneral().isSessionOutTime()) {
					ReLogin();
				}else if (bankList.getGeneral().isDangerous()) {
					goRiskT();
				}else if (!bankList.getGeneral().isSuccess()) {
					if (handler!=null) {
						handler.sendMessage(handler.obtainMessage(23, bankList.getGeneral().getMessage()));
					}
				}else {
					bankSerials=bankList.getList();
					if (handler!=null) {
						handler.sendEmptyMessage(22);
					}
				}
			}
		}).start();
	}
	
	//获取短信验证码
	private void getMsgVerify(){
		// The spaces inserted by the formatter are removed before checking, so an input made only
		// of spaces counts as empty.
		if (StringUtil.isEmpty(bank_account.getText().toString().replaceAll(" ", ""))) {
			ShowMessage("您还未输入银行卡号！");
		}else {
			// The counter is created on the first request. When is60s reports false, the user is
			// told to wait and no request is sent.
			if (counter==null) {
				counter=new TimeCounter();
			}
			if (!counter.is60s()) {
				ShowMessage("您获取短信过于频繁，请间隔60秒之后再进行获取短信！");
			}else {
				lw.show();
				// Channel "A" sends the code through the bank. The session id and request serial
				// it returns must be kept for VerifyBankAuthCode in sendData.
				if (strCurrentCapitalMode.equalsIgnoreCase("A")) {
					final String strABankacco = bank_account.getText().toString().replaceAll(" ", "");
					final String strAIdentitytype = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).type;
					final String strAIdentityno = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).name;
					final String strACustomername = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).username;
					final String strAMobile = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).phone;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The same spaceless card number that is later bound is sent here,
							// together with the holder's identity and phone from the stored login
							// user.
							BankSendVerificationCode result=Business.sendBankVerificationCode("A",strABankacco, 
							strAIdentitytype, 
							strAIdentityno, 
							strACustomername, 
							strAMobile,
							"0");
							if (result.getGeneral().isSessionOutTime()) {
								ReLogin();
							}else if (result.getGeneral().isDangerous()) {
								goRiskT();
							}else if (!result.getGeneral().isSuccess()) {
								if (handler!=null) {
									handler.sendMessage(handler.obtainMessage(43, result.getGeneral().getMessage()));
								}
							}else {
								// These are saved on the worker thread before message 44 is
								// posted, so a later submit can verify with them.
								strSmsBanksessionid=result.getBanksessionid();
								strSmsAccoreqserial=result.getAccoreqserial();
								
								if (handler!=null) {
									handler.sendMessage(handler.obtainMessage(44, result.getGeneral().getMessage()));
								}
							}
						}
					}).start();
				}else {
					final String identitytype = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).type;
					final String identityno = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).name;
					final String handset = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).phone;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The generic code is requested for the user's identity and phone with
							// purpose "openacco"; the card number is not sent.
							General general=Business.sendVerificationCode("", 
																											identitytype, 
																											identityno, 
																											handset, 
																											"", 
																											"0", 
																											"openacco");
							if (general.isSessionOutTime()) {
								ReLogin();
							}else if (general.isDangerous()) {
								goRiskT();
							}else if (!general.isSuccess()) {
								if (handler!=null) {
									handler.sendMessage(handler.obtainMessage(43, general.getMessage()));
								}
							}else {
								if (handler!=null) {
									handler.sendMessage(handler.obtainMessage(42, general.getMessage()));
								}
							}
						}
					}).start();
				}
			}
		}
	}
	
	/**
	 * 验证数据
	 * 
	 * @return
	 */
	private boolean check() {
		// Checks run in order and only the first failure is shown. A null tag means no bank was
		// chosen, which also covers an empty capital mode. Mode "3" skips the SMS code check
		// because its row is hidden.
		boolean isRight = false;
		if (!cbClause.isChecked()) {
			ShowMessage("您还未确认快捷支付协议!");
		}else if (choose_bank_name.getTag() == null) {
			ShowMessage("请选择银行！");
		}else if (StringUtil.isEmpty(bank_account.getText().toString().replaceAll(" ", ""))) {
			ShowMessage(getString(R.string.bank_account)
					+ getString(R.string.cant_null));
		}else if(!strCurrentCapitalMode.equalsIgnoreCase("3")){//渠道3不需要短信验证码
			if (StringUtil.isEmpty(msg_verify_no)) {
				ShowMessage(getString(R.string.msg_verify_no)
						+ getString(R.string.cant_null));
			}else{
				isRight = true;
			}
		}else{
			isRight = true;
		}
		return isRight;
	}
	
	/**
	 * 提交数据
	 */
	private void sendData() {
		lw.show();
		// All inputs are read on the UI thread before the worker starts; the worker only sees
		// these final copies.
		final String customerappellation=LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).username;
		final String identitytype = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).type;
		final String identityno = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).name;
		// The tag holds the chooser index, which indexes bankSerials because listBanks was filled
		// from it in the same order.
		final int bankIndex=(Integer) choose_bank_name.getTag();
		final String bankname = bankSerials.get(bankIndex).getBankname();
		final String bankserial = bankSerials.get(bankIndex).getBankserial();
		final String bankacco = bank_account.getText().toString().replaceAll(" ", "");
		final String capitalmode=bankSerials.get(bankIndex).getCapitalmode();
		final String handset = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).phone;
		final String authcode = msg_verify_no.getText().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Channel "A" verifies with the saved bank serial and session id, and other modes
				// verify the generic code. Every failure returns early, so bindCard runs only
				// after verification succeeds.
				if (strCurrentCapitalMode.equalsIgnoreCase("A")) {
					BankVerificationCode aca=Business.VerifyBankAuthCode(strSmsAccoreqserial,strSmsBanksessionid,capitalmode,authcode,handset);
					if (aca.getGeneral().isSessionOutTime()) {
						ReLogin();
						return;
					}else if (aca.getGeneral().isDangerous()) {
						goRiskT();
						return;
					}else if (!aca.getGeneral().isSuccess()) {
						if (handler!=null) {
							handler.sendMessage(handler.obtainMessage(3, aca.getGeneral().getMessage()));
						}
						return;
					}
				}else{
					General ac =Business.makeSureVerificationCode("", identitytype, identityno,handset, authcode);
					if (ac.isSessionOutTime()) {
						ReLogin();
						return;
					}else if (ac.isDangerous()) {
						goRiskT();
						return;
					}else if (!ac.isSuccess()) {
						if (handler!=null) {
							handler.sendMessage(handler.obtainMessage(53, ac.getMessage()));
						}
						return;
					}
				}
				// The user name is passed as both name arguments, and the bind uses the capital
				// mode of the chosen bank entry.
				BindCardReturn b = Business.bindCard(SessionKey.getKey(getApplicationContext()),customerappellation,customerappellation, identitytype, identityno, bankname, bankacco, bankserial, capitalmode, LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).phone);
				if (b.getGeneral().isSessionOutTime()) {
					ReLogin();
				} else if (b.getGeneral().isDangerous()) {
					goRiskT();
				} else if (!b.getGeneral().isSuccess()) {
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(54, b.getGeneral().getMessage()));
					}
				} else if (handler != null) {
					handler.sendEmptyMessage(55);
				}
			}
		}).start();
	}
	
	/**
	 * First step of the mode "3" bind: it opens the ChinaPay account and, on success, hands the
	 * returned order data to the ChinaPay screen.
	 */
	private void sendDataToChinaPay() {
		lw.show();
		final String customerappellation=LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).username;
		final String identitytype = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).type;
		final String identityno = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).name;
		final int bankIndex=(Integer) choose_bank_name.getTag();
		final String bankname = bankSerials.get(bankIndex).getBankname();
		final String bankserial = bankSerials.get(bankIndex).getBankserial();
		final String bankacco = bank_account.getText().toString().replaceAll(" ", "");
		final String handset = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).phone;
		final String email=LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).email;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OpenChinapayAccountsReturn accountsReturn =Business.openChinapayAccounts(SessionKey.getKey(getApplicationContext()),  bankacco,customerappellation, identitytype,  identityno,  bankserial,  bankname,  "1",email, handset,"BINDBANKCARD");
				// Only this exact return code, compared without regard to case, counts as success;
				// any other code shows the returned message through 63.
				if (accountsReturn.getCode().equalsIgnoreCase("ETS-5BP0000")) {
					strMerOrderId=accountsReturn.getMerOrderId();//缓存订单号，供银联绑卡接口使用
					String result=FormatCpXmlInfo(accountsReturn.getMerId(),accountsReturn.getMerOrderId(),accountsReturn.getMerOrderTime(),accountsReturn.getCharactercode(),accountsReturn.getSign());
					if (handler!=null) {
						handler.sendMessage(handler.obtainMessage(62,result));
					}
				}else {
					if (handler!=null) {
						handler.sendMessage(handler.obtainMessage(63,accountsReturn.getMessage()));
					}
				}
			}
		}).start();
	}
	
	/**
	 * Second step of the mode "3" bind, called from onResume after the ChinaPay screen. It depends
	 * on strMerOrderId saved by sendDataToChinaPay and on the same bank still being selected.
	 */
	private void sendOpenAccoDataChinapay() {
		lw.show();
		final String customerappellation=LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).username;
		final String identitytype = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).type;
		final String identityno = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).name;
		final int bankIndex=(Integer) choose_bank_name.getTag();
		final String bankname = bankSerials.get(bankIndex).getBankname();
		final String bankserial = bankSerials.get(bankIndex).getBankserial();
		final String bankacco = bank_account.getText().toString().replaceAll(" ", "");
		final String capitalmode=bankSerials.get(bankIndex).getCapitalmode();
		final String handset = LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).phone;
		final String authcode = msg_verify_no.getText().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				BindCardReturn b = Business.bindCardChinapay(strMerOrderId,SessionKey.getKey(getApplicationContext()),customerappellation,customerappellation, identitytype, identityno, bankname, bankacco, bankserial, capitalmode, LoginUserSPUtil.getLoginUser(BindBankCardActivity.this).phone);
				if (b.getGeneral().isSessionOutTime()) {
					ReLogin();
				} else if (b.getGeneral().isDangerous()) {
					goRiskT();
				} else if (!b.getGeneral().isSuccess()) {
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(73, b.getGeneral().getMessage()));
					}
				} else if (handler != null) {
					handler.sendEmptyMessage(72);
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_bank_name:
			if (listBanks == null) {
				listBanks = new ArrayList<ListChooseBean>();
			}
			// With an empty list the chooser does not open, so nothing can be selected until the
			// bank list loads.
			if (listBanks.size() != 0) {
				ListChooseWindow lcw1 = new ListChooseWindow(BindBankCardActivity.this,headLeft, listBanks,
						new ListChooseWindow.ChooseChang() {
							
							@Override
							public void choose(int index) {
								choose_bank_name.setText(listBanks.get(index).getValue());
								choose_bank_name.setTag(index);
								
								// The cast works because every entry was appended from
								// bankSerials. The capital mode saved here decides the SMS
								// channel, the check rules and the submit path.
								BankSerial4OpAcco temp = (BankSerial4OpAcco) listBanks.get(index);
								strCurrentCapitalMode = temp.getCapitalmode();
								if (strCurrentCapitalMode.equalsIgnoreCase("3")) {
									phone_cp.setVisibility(View.GONE);//渠道3无需短信验证码
								}else{
									phone_cp.setVisibility(View.VISIBLE);
								}
							}
						});
				lcw1.show();
			}
			break;
			
		case R.id.get_msg_verify_no:
			getMsgVerify();
			break;
		
		case R.id.next:
			// Mode "3" goes through ChinaPay; every other mode uses the SMS-verified bind.
			if (check()) {
				if (strCurrentCapitalMode.equalsIgnoreCase("3")) {// 银联
					sendDataToChinaPay();
				}else{
					sendData();
				}
			}
			break;
		case R.id.hean_left:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset first, so the continuation runs once per ChinaPay launch. A non-null
		// pay result proceeds to the bind; otherwise CPGlobaInfo.init() is called and nothing is
		// bound.
		if (!isFromChinapayUtility.equalsIgnoreCase("false")) {
			isFromChinapayUtility="false";
			if (Utils.getPayResult() != null) {
				sendOpenAccoDataChinapay();
			}else {
				CPGlobaInfo.init();
			}
		}
	}

	/**
	 * 提示框
	 * 
	 * @param strMsg
	 */
	private void ShowMessage(String strMsg) {
		// Anchored on the first layout; its confirm button only dismisses the dialog.
		final ChooiceWindow c = new ChooiceWindow(this, frist, "提示", strMsg);
		c.setOnSureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}
	
	/**
	 * Builds the request string handed to ChinaPay by plain concatenation, in the fixed element
	 * order merchantId, merchantOrderId, merchantOrderTime, orderKey and sign.
	 */
	private String FormatCpXmlInfo(String merId, String merOrderId, String merOrderTime, String charactercode, String sign){
		String strResult = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
		strResult += "<CpPay application=\"LunchPay.Req\">";
		strResult += "<merchantId>" + merId + "</merchantId>";
		strResult += "<merchantOrderId>" + merOrderId + "</merchantOrderId>";
		strResult += "<merchantOrderTime>" + merOrderTime + "</merchantOrderTime>";
		strResult += "<orderKey>" + charactercode + "</orderKey>";
		strResult += "<sign>" + sign + "</sign>";
		strResult += "</CpPay>";
		return strResult;
	}
	
	/**
	 * Maps a ChinaPay return code to a message; for example "2005" gives the order-error text,
	 * while null, empty and unlisted codes all give the system-error text.
	 */
	private String getChinapayResultMessage(String returnCode){
		if(returnCode == null || returnCode.length() == 0){
			return "系统异常";
		}else if(returnCode.equals("0000")){
			return "成功";
		}else if(returnCode.equals("9901")){
			return "网络连接超时";
		}else if(returnCode.equals("9902")){
			return "连接中途退出";
		}else if(returnCode.equals("9903")){
			return "报文解析错误";
		}else if(returnCode.equals("2001") || returnCode.equals("2002") || returnCode.equals("2003")){
			return "通讯错误";
		}else if(returnCode.equals("2004") || returnCode.equals("2005")){
			return "订单错误";
		}else if(returnCode.equals("2006")){
			return "系统异常";
		}else if(returnCode.equals("2007")){
			return "通讯超时";
		}
		return "系统异常";
	}
}
