/*
 * Runs the account-opening form. On the first window focus it loads the bank list on a background
 * thread, then the user picks a bank and certificate type and enters identity, card, phone and
 * trade password. Every network call runs on its own thread and reports back through handler
 * messages whose `what` code picks the UI reaction. The chosen bank's capital mode picks the path.
 * Mode "3" sends the data to the payment library, opens its Initialize screen and submits the
 * account when onResume sees a success result; other modes request and verify an SMS code before
 * opening the account. Success on either path swaps the first layout for the second, which offers
 * risk evaluation or login.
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
import android.view.View.OnClickListener;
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
import com.melrovel.bean.BankSendVerificationCode;
import com.melrovel.bean.BankSerial4OpAcco;
import com.melrovel.bean.BankSerialList4OpAcco;
import com.melrovel.bean.BankVerificationCode;
import com.melrovel.bean.General;
import com.melrovel.bean.OpenAccountsReturn;
import com.melrovel.bean.OpenChinapayAccountsReturn;
import com.melrovel.business.Business;
import com.melrovel.utils.ChooseListUtil;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TimeCounter;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.EditTextWithDel;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;
import java.util.List;

/**
 *   开户界面
 */
public class OpenAccountActivity extends BaseActivity implements
		OnClickListener {
	//第一部分
	LinearLayout frist;
	/**
	 * Stays hidden until messages 52 or 62 report a successful opening; then it replaces frist.
	 */
	LinearLayout second;

	/**
	 * phone_no_cp and email_cp feed only the mode "3" path (sendDataToChinaPay and
	 * sendOpenDataToChinapay), while phone_no and msg_verify_no feed the SMS path.
	 */
	EditTextWithDel phone_no_cp;
	EditTextWithDel email_cp;
	/**
	 * llayout_email_cp and llayout_verify_code are always set to opposite visibility from the
	 * capital mode, and check() uses llayout_verify_code.isShown() to decide which phone field is
	 * required.
	 */
	LinearLayout llayout_email_cp;
	LinearLayout llayout_verify_code;

	EditTextWithDel phone_no;
	EditText msg_verify_no;
	TextView tv_tips;
	EditTextWithDel real_name;
	EditTextWithDel certificate_no;
	TextView title;

	Button certificate_type_btn;
	/**
	 * The key of the chosen entry is stored as the tag of certificate_type_btn and sent as
	 * identitytype in every request.
	 */
	List<ListChooseBean> listCertificateTypes;// 证件类型集合

	/** 选择银行卡名称 */
	Button choose_bank_name;

	EditTextWithDel bank_account;

	EditTextWithDel set_transfer_pwd;
	EditTextWithDel verify_transfer_pwd;

	Button get_msg_verify_no;
	Button join_risk_evaluate;
	Button login;
	Button next;

	/** 银行类别的listview 选择列表 */
	List<ListChooseBean> listBanknames = new ArrayList<ListChooseBean>();
	/**
	 * Filled from the server by getBankSeriallist. On message 32 its entries are appended to
	 * listBanknames, which was empty, so a position in one list is the same bank in the other; the
	 * Integer tag on choose_bank_name relies on this.
	 */
	ArrayList<BankSerial4OpAcco> bankSerials = new ArrayList<BankSerial4OpAcco>();

	//商户订单号（银联支付开户用）
	private String strMerOrderId = "";
    /**
     * Capital mode of the selected bank, compared against "3" (payment-library path) and "A" (bank
     * SMS code). It stays "" until a bank is chosen or preselected.
     */
    private String strCurrentCapitalMode = "";

    /**
     * Set to "true" when the payment screen is launched. onResume resets it before reading the
     * result, so each launch is handled once.
     */
    private  String isFromChinapayUtility = "false";
	//短信验证接口所得的banksessionid、accoreqserial
	private String strSmsBanksessionid = "";
	private String strSmsAccoreqserial = "";
	
	/**
	 * 计时器，时间为60s
	 */
	TimeCounter counter;
    LoadingWindow lw;
    TextView textclause;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_account);
		
		// getMsgVerify rebuilds the counter if it is null, so this is not the only place it is
		// created.
		counter = new TimeCounter();
		initView();
	}

	private void initView() {
		headLeft.setOnClickListener(this);
		headCenter.setText(R.string.open_account);
		headRight.setVisibility(View.GONE);

		frist = (LinearLayout) findViewById(R.id.frist);
		second = (LinearLayout) findViewById(R.id.second);
		llayout_email_cp = (LinearLayout) findViewById(R.id.ll_email_phone_cp);
        llayout_verify_code = (LinearLayout) findViewById(R.id.llayout_verify_code);
		phone_no_cp = (EditTextWithDel) findViewById(R.id.phone_no_cp);
		email_cp = (EditTextWithDel) findViewById(R.id.email_cp);
		phone_no = (EditTextWithDel) findViewById(R.id.phone_no);
		msg_verify_no = (EditText) findViewById(R.id.msg_verify_no);

		real_name = (EditTextWithDel) findViewById(R.id.real_name);
		certificate_no = (EditTextWithDel) findViewById(R.id.certificate_no);

		// The first certificate type is preselected with text and tag, so the null-tag check in
		// check4Ver and check passes unless a later selection sets a null key.
		listCertificateTypes = ChooseListUtil.getCertificateTypeList();
		certificate_type_btn = (Button) findViewById(R.id.certificate_type_btn);
		certificate_type_btn.setText(listCertificateTypes.get(0).getValue());
		certificate_type_btn.setTag(listCertificateTypes.get(0).getKey());
		certificate_type_btn.setOnClickListener(this);

		choose_bank_name = (Button) findViewById(R.id.choose_bank_name);
		choose_bank_name.setOnClickListener(this);

		set_transfer_pwd = (EditTextWithDel) findViewById(R.id.set_transfer_pwd);
		verify_transfer_pwd = (EditTextWithDel) findViewById(R.id.verify_transfer_pwd);

		get_msg_verify_no = (Button) findViewById(R.id.get_msg_verify_no);
		get_msg_verify_no.setOnClickListener(this);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);

		join_risk_evaluate = (Button) findViewById(R.id.join_risk_evaluate);
		join_risk_evaluate.setOnClickListener(this);

		login = (Button) findViewById(R.id.login);
		login.setOnClickListener(this);
        tv_tips =(TextView) findViewById(R.id.tv_tips);
        tv_tips.setText("温馨提示:\n\n\t1、目前手机APP支持工行、建行等银行卡直接开户，手机端不支持的银行卡可通过电脑登录示例公司直销网站进行开户，开户成功后可在掌中宝使用。");
       textclause=(TextView) findViewById(R.id.textclause);
        // Paint.setFlags replaces the whole flag set, so the paint ends up with only the underline
        // flag.
        textclause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textclause.setText("《快捷支付协议》");

        textclause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenAccountActivity.this,AboutActivity.class);
                intent.putExtra("data", 3);
                startActivityWithAnim(intent);
            }
        });

		//控制银行卡输入规则为： XXXX XXXX XXXX XXXX XXXX XX
		bank_account = (EditTextWithDel) findViewById(R.id.bank_account);
		// Formats the card number into groups of four. beforeTextChanged records the old length
		// and space count, onTextChanged copies the new text and decides whether to reformat, and
		// afterTextChanged rebuilds the spacing and moves the cursor.
		bank_account.addTextChangedListener(new TextWatcher() {  
		    
		    int beforeTextLength = 0;  
		    int onTextLength = 0;  
		    
		    // Set on a real length change of a text longer than 3 chars. The else branch clears it
		    // when the setText inside afterTextChanged fires this watcher again, because the flag
		    // is still true at that moment, which stops the nested call from reformatting.
		    boolean isChanged = false;  
		    
		    int location = 0;//记录光标的位置  
		    private char[] tempChar;  
		    // Holds a copy of the text after the change; beforeTextChanged empties it so each edit
		    // starts fresh.
		    private StringBuffer buffer = new StringBuffer();  
		    
		    // Number of spaces before the edit, later compared with the spaces inserted so the
		    // cursor can follow added separators.
		    int konggeNumberB = 0;  
		    
		    public void onTextChanged(CharSequence s, int start, int before, int count) {  
		        
		        onTextLength = s.length();//改变后的长度
		        buffer.append(s.toString());  
		        if (onTextLength != beforeTextLength && onTextLength>3 && !isChanged) {  
		            isChanged = true;  
		        }else {  
		            isChanged = false;  
		        }  
		    }  
		    
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		        
		        // Runs before onTextChanged, so the old length and old space count are ready when
		        // the new length is compared.
		        beforeTextLength = s.length();//改变前的长度  
		        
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
				
		        if (isChanged) {  
		            
		            // Takes the cursor position from the field before the text is replaced,
		            // because setText would move it.
		            location = bank_account.getSelectionEnd();  
		            int index = 0;  
		            // Removes every space. index only advances when no character was deleted, so
		            // two spaces in a row are both removed.
		            while (index < buffer.length()) {  
		                if (buffer.charAt(index) == ' ') {  
				            buffer.deleteCharAt(index);  
		                } else {  
				            index++;  
		                }  
		            }  
		            
		            // Inserts a space at positions 4, 9, 14 and 19 of the growing buffer, which
		            // gives groups of four. For example "12345678901" becomes "1234 5678 901". A
		            // space is inserted only when index is below the length, so exactly four
		            // digits get no trailing space.
		            index = 0;
		            int konggeNumberC = 0;  
		            while (index < buffer.length()) {  
		            	if(index == 4 || index == 9 || index == 14
		            			|| index == 19) {
		            		buffer.insert(index, ' ');
		            		konggeNumberC++;
		            	}
		            	
		            	index++;
		            }  

	                // Moves the cursor right by the number of added spaces. For example, typing
	                // the fifth digit of "1234" leaves location at 5 and adds one space (C=1,
	                // B=0), so location becomes 6, after the 5 in "1234 5". Deleting never shifts
	                // it left here.
	                if (konggeNumberC > konggeNumberB) {  
	                    location += (konggeNumberC - konggeNumberB);  
	                }  
	                
		            tempChar = new char[buffer.length()];  
		            
	                buffer.getChars(0, buffer.length(), tempChar, 0);  
	            
		            String str = buffer.toString(); 
		            
	                // Clamps the cursor to the new text, since setSelection throws for a position
	                // outside it.
	                if (location > str.length()) {  
	                    location = str.length();  
	                } else if (location < 0) {  
	                    location = 0;  
	                }  
	                
	                // setText fires this watcher again; isChanged is still true, so onTextChanged
	                // clears it and the nested afterTextChanged skips formatting.
	                bank_account.setText(str);  
	                bank_account.getText(); 
	                
	                // Must follow setText, because setText moves the cursor.
	                bank_account.setSelection(location); 
	                
		            isChanged = false;  
		        }

			}
		});
		
		lw = new LoadingWindow(this, bank_account, false);
	}

	/**
	 * Ensures the bank list is fetched only once, on the first focus gain, however often focus
	 * changes later.
	 */
	boolean isFrist = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, so the soft keyboard is kept hidden each time the window
		// gains or loses focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (hasFocus && isFrist) {
			isFrist = false;
			lw.show();
			getBankSeriallist();
		}
	}

	@Override
	protected void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// lw is dismissed before any branch, so every reply, success or failure, ends the
				// lw.show() of the request that caused it.
				if (lw != null) lw.dismiss();

                if (msg.what == 32) {
					// Message 32 is sent only after getBankSeriallist stores bankSerials, so the
					// list is in place here. With exactly one bank, the preselection below sets
					// tag 0, the capital mode and the layouts.
					listBanknames.addAll(bankSerials);
					if (listBanknames != null && listBanknames.size() == 1) {// 默认填充
						// Preselecting the only bank does what picking it from the list does: text,
						// tag, capital mode and the layouts of that mode.
						choose_bank_name.setText(listBanknames.get(0)
								.getValue());
						choose_bank_name.setTag(0);
						strCurrentCapitalMode = bankSerials.get(0).getCapitalmode();
						llayout_email_cp.setVisibility(strCurrentCapitalMode.equalsIgnoreCase("3") ? View.VISIBLE : View.GONE);
						llayout_verify_code.setVisibility(strCurrentCapitalMode.equalsIgnoreCase("3") ? View.GONE : View.VISIBLE);
					}
				} else if (msg.what == 33 || msg.what == 43 || msg.what == 44
						|| msg.what == 53 ) {
					// Failure replies that show the server or fixed text as sent: 33 bank list, 43
					// SMS request, 53 account opening; 44 carries the message of a successful SMS
					// request.
					ShowMessage((String) msg.obj);
				}else if(msg.what==73){
                    ShowMessage((String) msg.obj);
                }else if (msg.what == 52) {// 返回成功，请开始信息评估
                    headLeft.setVisibility(View.GONE);
                    frist.setVisibility(View.GONE);
                    second.setVisibility(View.VISIBLE);
                }else if(msg.what == 63 ){
                    ShowMessage((String) msg.obj);
                }else if(msg.what == 62 ){
                    // 成功后 请开始信息评估 显示 风险评估问卷调查
                    headLeft.setVisibility(View.GONE);
                    frist.setVisibility(View.GONE);
                    second.setVisibility(View.VISIBLE);
                }else if(msg.what == 72){
					// 启动银联支付界面
                    String strResult = (String) msg.obj;
                    // The package name is set on the payment library before its Initialize screen
                    // starts with the XML built by FormatCpXmlInfo.
                    Utils.setPackageName("com.melrovel");
                    Intent intent = new Intent(OpenAccountActivity.this,Initialize.class);
                    intent.putExtra("xml", strResult);
                    startActivity(intent);

                    // Marks that the next onResume must read the payment result.
                    isFromChinapayUtility = "true";
                }else {
					// Also handles what 3, the code check failure from sendData. An empty message
					// is replaced by a generic network error text.
					String strMessage = (String) msg.obj;
					if (strMessage == null || strMessage.length() == 0) {
						strMessage = "系统错误，请检查您的网络设置！";
					}
					ShowMessage(strMessage);
				}
			}
		};
	}

	/**
	 * Runs the bank-list request off the UI thread. Results only go back through handler, so no
	 * view is touched from the worker thread.
	 */
	private void getBankSeriallist() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BankSerialList4OpAcco cardList = Business.getBankCardList();
				// The order of checks is used for every reply in this class: session timeout first
				// (ReLogin), then the danger flag (goRiskT), then failure, and only then success.
				if (cardList.getGeneral().isSessionOutTime()) {
					ReLogin();
				} else if (cardList.getGeneral().isDangerous()) {
					goRiskT();
				} else if (!cardList.getGeneral().isSuccess()) {
					if (handler != null)
						handler.sendMessage(handler
								.obtainMessage(33, "获取银行信息失败，请检查您的网络设置！"));
				} else {
					// Assigned before message 32 is sent, so the handler reads the new list.
					bankSerials = cardList.getList();
					if (handler != null)
						handler.sendEmptyMessage(32);
				}
			}
		}).start();

	}

	/**
	 * Validates only what an SMS code request needs, in form order, and shows the message for the
	 * first failing field. It returns true only when the phone number passes StringUtil.isMobile.
	 */
	boolean check4Ver() {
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
		} else if (StringUtil.isMobile(phone_no.getText().toString())) {
			return true;
		} else {
			ShowMessage(getString(R.string.phone_no)
					+ getString(R.string.illegal));
		}
		return false;
	}

	private void getMsgVerify() {
		if (check4Ver()) {
			
			// 一分钟之内无法重复获取验证码
			if(counter == null){
				counter  = new TimeCounter();
			}
			// When counter.is60s() is false, only the warning is shown and no request is sent.
			if(!counter.is60s()){
				ShowMessage("您获取短信过于频繁，请间隔60秒之后再进行获取短信！");	
			}else{
                // Mode "A" requests the code through the bank channel and keeps its session id and
                // serial. Any other mode, including "", uses the generic code request tagged
                // "openacco".
                lw.show();
                // 验证码通道标志
                if(strCurrentCapitalMode.equalsIgnoreCase("A")){
                    // Field values are read into finals on the UI thread before the thread starts,
                    // so the worker touches no views. Spaces from the card formatter are removed.
                    final String strABankacco = bank_account.getText().toString().replaceAll(" ", "").trim();
                    final String strAIdentitytype = (String) certificate_type_btn.getTag();
                    final String strAIdentityno =  certificate_no.getText().toString();
                    final String strACustomername = real_name.getText().toString();
                    final String strAMobile = phone_no.getText().toString();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BankSendVerificationCode result = Business.sendBankVerificationCode( "A", strABankacco, strAIdentitytype,
                                    strAIdentityno, strACustomername,strAMobile,"0");
                            if (result.getGeneral().isSessionOutTime()) {
                                ReLogin();
                            } else if (result.getGeneral().isDangerous()) {
                                goRiskT();
                            } else if (!result.getGeneral().isSuccess()) {
                                if (handler != null)
                                    handler.sendMessage(handler
                                            .obtainMessage(43, result.getGeneral().getMessage()));
                            } else {
                                // 返回用于短信校验的banksessionid、accoreqserial
                                strSmsBanksessionid = result.getBanksessionid();
                                strSmsAccoreqserial = result.getAccoreqserial();

                                if (handler != null)
                                    handler.sendMessage(handler
                                            .obtainMessage(44, result.getGeneral().getMessage()));
                            }
                        }
                    }).start();
                }else{
                    final String identitytype = (String) certificate_type_btn.getTag();
                    final String identityno =  certificate_no.getText().toString();
                    final String handset = phone_no.getText().toString();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            General general = Business.sendVerificationCode("",identitytype, identityno,handset, "","0", "openacco");
                            if (general.isSessionOutTime()) {
                                ReLogin();
                            } else if (general.isDangerous()) {
                                goRiskT();
                            } else if (!general.isSuccess()) {
                                if (handler != null)
                                    handler.sendMessage(handler
                                            .obtainMessage(43, general.getMessage()));
                            }else{
                                if (handler != null)
                                    handler.sendMessage(handler
                                            .obtainMessage(44, general.getMessage()));
                            }
                        }
                    }).start();
                }
			}
		}
	}
	/**
	 * Validates the full form before submit and shows the first error. Passwords must be non-empty
	 * and equal. The last checks depend on which layout is visible: with the code layout shown,
	 * phone_no and msg_verify_no are required; otherwise only phone_no_cp is checked.
	 */
	private boolean check() {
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
		} else if (StringUtil.isEmpty(set_transfer_pwd)) {
			ShowMessage(getString(R.string.set_transfer_pwd)
					+ getString(R.string.cant_null));
		} else if (StringUtil.isEmpty(verify_transfer_pwd)) {
			ShowMessage(getString(R.string.verify_transfer_pwd)
					+ getString(R.string.cant_null));
		} else if (!(set_transfer_pwd.getText().toString()
				.equals(verify_transfer_pwd.getText().toString()))) {
			ShowMessage(getString(R.string.verify_transfer_pwd)
					+ getString(R.string.fail));
		} else {
            // isShown also needs every ancestor to be visible, so the result follows the mode
            // toggle in onClick and the single-bank preselection.
            if(llayout_verify_code.isShown()){
                if (StringUtil.isEmpty(phone_no)) {
                    ShowMessage(getString(R.string.phone_no)
                            + getString(R.string.cant_null));
                    return false;
                } else if (StringUtil.isEmpty(msg_verify_no)) {
                    ShowMessage(getString(R.string.msg_verify_no)
                            + getString(R.string.cant_null));
                    return false;
                } else
                    return true;
            }else{
                if (StringUtil.isEmpty(phone_no_cp)) {
                    ShowMessage(getString(R.string.phone_no)
                            + getString(R.string.cant_null));
                    return false;
                } else
                    return true;
            }

		}
		return false;
	}

	/***
	 * 先验证验证码，再向后台提交数据
	 */
	private void sendData() {
        // Called from onClick only after check() passes, so the bank tag is non-null and the
        // Integer cast and bankSerials lookup get a valid index.
        lw.show();
		final String customerappellation = real_name.getText().toString();
		final String identitytype = (String) certificate_type_btn.getTag();
		final String identityno = certificate_no.getText().toString();
		final int bankIndex = (Integer) choose_bank_name.getTag();
		final String bankname = bankSerials.get(bankIndex).getBankname();
		final String bankserial = bankSerials.get(bankIndex).getBankserial();
		final String bankacco = bank_account.getText().toString().replaceAll(" ", "");
		final String capitalmode = bankSerials.get(bankIndex).getCapitalmode();
		final String handset = phone_no.getText().toString();
		final String tradepwd = set_transfer_pwd.getText().toString();//交易密码
		final String authcode = msg_verify_no.getText().toString();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				General sureCode ;
				// Mode "A" verifies the code with the serial and session id kept by getMsgVerify;
				// other modes verify with identity and phone. Any failure returns early, so the
				// account is opened only after a verified code.
				if(strCurrentCapitalMode.equalsIgnoreCase("A")){
				   BankVerificationCode bankAuth = Business.VerifyBankAuthCode(strSmsAccoreqserial, strSmsBanksessionid, capitalmode, authcode, handset);
					
					if (bankAuth.getGeneral().isSessionOutTime()) {
						ReLogin();
						return;
					} else if (bankAuth.getGeneral().isDangerous()) {
						goRiskT();
						return;
					} else if (!bankAuth.getGeneral().isSuccess()) {
						if (handler != null)
							handler.sendMessage(handler
									.obtainMessage(3, bankAuth.getGeneral().getMessage()));
						return;
					}
				}else{
					sureCode = Business.makeSureVerificationCode("",identitytype, identityno,handset, authcode);
				if (sureCode.isSessionOutTime()) {
					ReLogin();
					return;
				} else if (sureCode.isDangerous()) {
					goRiskT();
					return;
				} else if (!sureCode.isSuccess()) {
					if (handler != null)
						handler.sendMessage(handler
								.obtainMessage(3, sureCode.getMessage()));
					return;
				}
			}
				//开户流程
				OpenAccountsReturn accountsReturn = Business.openAccounts("", "", customerappellation,
						identitytype, identityno, bankname, bankacco,
						bankserial, capitalmode, handset, "000000", "默认地址",
						tradepwd,"");
				if (accountsReturn.getGeneral().isSessionOutTime()) {
					ReLogin();
				} else if (accountsReturn.getGeneral().isDangerous()) {
					goRiskT();
				} else if (!accountsReturn.getGeneral().isSuccess()) {
					if (handler != null)
						handler.sendMessage(handler
								.obtainMessage(53, accountsReturn.getGeneral().getMessage()));
				} else if (handler != null) {
					// Message 52 swaps the layouts; 53 above reports the server's failure text.
					handler.sendEmptyMessage(52);
				}

			}
		}).start();
	}

	/***
	 * 银联流程-开户，向后台提交数据
	 */
	private void sendOpenDataToChinapay() {
		// Submits the account after Chinapay reported success. Uses the order id from
		// sendDataToChinaPay and the Chinapay phone and email fields.
		lw.show();
		final String customerappellation = real_name.getText().toString();
		final String identitytype = (String) certificate_type_btn.getTag();
		final String identityno = certificate_no.getText().toString();
		// Only reached from onResume after a success result, so the bank tag still holds the index
		// chosen before the payment screen was launched.
		final int bankIndex = (Integer) choose_bank_name.getTag();
		final String bankname = bankSerials.get(bankIndex).getBankname();
		final String bankserial = bankSerials.get(bankIndex).getBankserial();
		final String bankacco = bank_account.getText().toString().replaceAll(" ", "");
		final String capitalmode = bankSerials.get(bankIndex).getCapitalmode();
		final String handset = phone_no_cp.getText().toString();
		final String email = email_cp.getText().toString();
		final String tradepwd = set_transfer_pwd.getText().toString();//交易密码
		new Thread(new Runnable() {
			@Override
			public void run() {
				//开户流程
				OpenAccountsReturn accountsReturn = Business.openAccountsChinapay(strMerOrderId,"","",
						customerappellation,identitytype,identityno,
						bankname, bankacco,	bankserial, capitalmode,
                        handset, email,"000000","默认地址",tradepwd,"");
				if (accountsReturn.getGeneral().isSessionOutTime()) {
					ReLogin();
				} else if (accountsReturn.getGeneral().isDangerous()) {
					goRiskT();
				} else if (!accountsReturn.getGeneral().isSuccess()) {
					if (handler != null)
						handler.sendMessage(handler
								.obtainMessage(63, accountsReturn.getGeneral().getMessage()));
				} else if (handler != null) {
					handler.sendEmptyMessage(62);
				}
			}
		}).start();

	}

	/****
	 * 将信息提交给中国银联
	 */
	private void sendDataToChinaPay(){
		// The first step of the mode "3" path: the server returns order data, which is turned into
		// XML for the payment screen.
		lw.show();
		final String customerappellation = real_name.getText().toString();
		final String identitytype = (String) certificate_type_btn.getTag();
		final String identityno = certificate_no.getText().toString();
		final int bankIndex = (Integer) choose_bank_name.getTag();
		final String bankname = bankSerials.get(bankIndex).getBankname();
		final String bankserial = bankSerials.get(bankIndex).getBankserial();
		final String bankacco = bank_account.getText().toString().replaceAll(" ", "");
		final String handset = phone_no_cp.getText().toString();
		final String email = email_cp.getText().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				//请求中国银联
				OpenChinapayAccountsReturn accountsReturn = Business.openChinapayAccounts("",bankacco,customerappellation,identitytype,identityno,
                        bankserial,bankname,"1",email,handset,"");
				// Any code other than this exact string counts as failure and sends 73 with the
				// returned message. getCode() is dereferenced directly.
				if (!accountsReturn.getCode().equalsIgnoreCase("ETS-5BP0000")) {
					if (handler != null)
						handler.sendMessage(handler
								.obtainMessage(73, accountsReturn.getMessage()));
				} else {
                    // Kept for sendOpenDataToChinapay, which submits it once the Chinapay result
                    // comes back.
                    strMerOrderId = accountsReturn.getMerOrderId();
                    // The order id is stored before the screen is launched, so
                    // sendOpenDataToChinapay has it when onResume calls it.
                    String result = FormatCpXmlInfo(accountsReturn.getMerId(),accountsReturn.getMerOrderId(),accountsReturn.getMerOrderTime(),
							accountsReturn.getCharactercode(),accountsReturn.getSign());

					if (handler != null)
						handler.sendMessage(handler
								.obtainMessage(72, result));
				}
			}
		}).start();
	}
	/**
	 * Dispatches clicks from all views registered in initView except textclause, which has its own
	 * listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择银行信息点击事件
		case R.id.choose_bank_name:
			if (listBanknames == null) {
				listBanknames = new ArrayList<ListChooseBean>();
			}
			// Before message 32 arrives, listBanknames is empty and tapping the bank button does
			// nothing.
			if (listBanknames.size() != 0) {
				ListChooseWindow bankWindow = new ListChooseWindow(this,
						headLeft, listBanknames,
						new ListChooseWindow.ChooseChang() {
							@Override
							public void choose(int index) {
								if (listBanknames.size() != 0) {
									choose_bank_name.setText(listBanknames.get(
											index).getValue());
									choose_bank_name.setTag(index);

                                    // The cast works because listBanknames was filled from
                                    // bankSerials, so each entry is a BankSerial4OpAcco.
                                    BankSerial4OpAcco temp = (BankSerial4OpAcco)listBanknames.get(index);
                                    // 卡类型标志通道（用于区分是否通过银联通道进行开户）（A-未开通银联通道，3-开通银联通道）
                                    strCurrentCapitalMode = temp.getCapitalmode();
                                    // The mode chosen here also picks the submit path in the next
                                    // case and the fields that check() requires.
                                    if(temp.getCapitalmode().equalsIgnoreCase("3")){// 通过银联开户
                                        llayout_email_cp.setVisibility(View.VISIBLE);
                                        llayout_verify_code.setVisibility(View.GONE);
                                    }else{
                                        llayout_email_cp.setVisibility(View.GONE);
                                        llayout_verify_code.setVisibility(View.VISIBLE);
                                    }
								}
							}
						});
				bankWindow.show();
			}
			break;
		// 获取短信验证码
		case R.id.get_msg_verify_no:
			getMsgVerify();
			break;
		// 下一步
		case R.id.next:
            if(check()){
                // Mode "3" goes through the payment library; every other mode, including "A", uses
                // sendData.
                if(strCurrentCapitalMode .equalsIgnoreCase("3")){
                    sendDataToChinaPay();
                }else{
                    sendData();
                }
            }
			break;
		// 参与风险评估
		case R.id.join_risk_evaluate:
			// Starts risk evaluation with an empty accoreqserial, then calls onBackPressed for
			// this screen.
			Intent intent = new Intent(this.getApplicationContext(), RiskEvaluateActivity.class);
			intent.putExtra("accoreqserial", "");
			startActivityWithAnim(intent);
			onBackPressed();
			break;
		// 去登录
		case R.id.login:
			onBackPressed();
			break;
		// 返回
		case R.id.hean_left:
			onBackPressed();
			break;
		// Only text and key change here; the key is what check4Ver, check and the requests read.
		case R.id.certificate_type_btn:
			ListChooseWindow lcw = new ListChooseWindow(
					OpenAccountActivity.this, headLeft, listCertificateTypes,
					new ListChooseWindow.ChooseChang() {

						@Override
						public void choose(int index) {
							certificate_type_btn
									.setText(listCertificateTypes.get(index)
											.getValue());
						
								certificate_type_btn
										.setTag(listCertificateTypes.get(index)
												.getKey());
						}
					});
			lcw.show();
			break;
		default:
			break;
		}
	}
    @Override
    protected void onResume() {
        super.onResume();

        // Handles the return from the payment screen. The flag is reset first, so later resumes
        // skip this block. CPGlobaInfo.init() runs whether or not a result was present.
        if(!isFromChinapayUtility.equalsIgnoreCase("false")){//显示处理结果
            isFromChinapayUtility = "false";
            if(Utils.getPayResult()!=null){
                // Success needs the result to equal the tag string exactly; anything else is
                // treated as an error.
                if(!Utils.getPayResult().equals("<respCode>0000</respCode>")){
                    // The (?s) flag lets . span line breaks, so the whole result is replaced by
                    // the code between the respCode tags, for example
                    // "...<respCode>9901</respCode>..." gives "9901", shown as 网络连接超时. Without the
                    // tags the string stays whole and maps to 系统异常.
                    ShowMessage( getChinapayResultMessage(Utils.getPayResult().replaceAll("(?s).*<respCode>(.*?)</respCode>.*", "$1")));
                }else{
                    sendOpenDataToChinapay();
                }
            }
            CPGlobaInfo.init();
        }
    }
	/**
	 * Each call builds a new ChooiceWindow with msg_verify_no as anchor; the confirm button only
	 * dismisses it.
	 */
	private void ShowMessage(String strMsg) {
		final ChooiceWindow c = new ChooiceWindow(this, msg_verify_no, "提示",
				strMsg);
		c.setOnSureClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				c.dismiss();
			}
		});
		c.show();
	}
    // 用于显示中国银联回执代码描述
    private String getChinapayResultMessage(String returnCode){
        // null, empty and unlisted codes all map to 系统异常, as does 2006.
        if(returnCode == null || returnCode.length() == 0) return "系统异常";
        if(returnCode.equals("0000")){
            return "成功";
        }else if(returnCode.equals("9901")){
            return "网络连接超时";
        }else if(returnCode.equals("9902")){
            return "连接中途退出";
        }else if(returnCode.equals("9903")){
            return "报文解析错误";
        }else if(returnCode.equals("2001")||returnCode.equals("2002")||returnCode.equals("2003")){
            return "通讯错误";
        }else if(returnCode.equals("2004")||returnCode.equals("2005")){
            return "订单错误";
        }else if(returnCode.equals("2006")){
            return "系统异常";
        }else if(returnCode.equals("2007")){
            return "通讯超时";
        }else{
            return "系统异常";
        }
    }

    // 拼装XML--用于开户，中国银联确认页面
    // merId(商户号)  merOrderId(商户订单号） merOrderTime(商户订单时间）
    // charactercode（签名特征码） sign(签名信息)
    private String FormatCpXmlInfo(String merId,String merOrderId,String merOrderTime,String charactercode,String sign ){
        // Builds the request XML passed to Initialize as the "xml" extra. The five values are
        // placed between the tags with no escaping.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<CpPay application=\"LunchPay.Req\">"
                + "<merchantId>"+ merId +"</merchantId>"
                + "<merchantOrderId>"+merOrderId+"</merchantOrderId>"
                + "<merchantOrderTime>"+merOrderTime+"</merchantOrderTime>"
                + "<orderKey>"+charactercode+"</orderKey>"
                + "<sign>"+sign+"</sign>"
                + "</CpPay>";
    }
}
