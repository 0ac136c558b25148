/*
 * Binds a new credit card for the logged-in user. On creation it fills the holder name and phone
 * from the session and stored login, and starts a background thread that loads the list of banks.
 * Worker threads for the bank list, the SMS code request and the submit all report back through
 * the handler using message codes 10, 3, -1 and 0. The handler closes the shared loading window on
 * every message and then acts on the code. A card is bound only after the SMS code is verified,
 * and the bank key kept in the tag of choose_bank is what gets sent.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.activity.fragment.BackCardFragment;
import com.melrovel.activity.fragment.ManagerCardFragment;
import com.melrovel.bean.BankSerial;
import com.melrovel.bean.BankSerialList;
import com.melrovel.bean.General;
import com.melrovel.business.Business;
import com.melrovel.utils.LoginUserSPUtil;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TimeCounter;
import com.melrovel.utils.TipsUtil;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;

/**
 * 新增信用卡，信用卡还款。
 */
public class AddCreditCardActivity extends BaseActivity implements View.OnClickListener {

	public  static final String ACTION_ADD_CARD="addCard";
	Button submit ;
	Button btn_1;
	TextView hold_card_name ;
	Button choose_bank ;
	TextView phoneNo ;
	EditText phoneCode ;
	EditText bank_acc ;
	LoadingWindow lw;
	/**银行卡类型*/
	ArrayList<ListChooseBean> list;
	/**
	 * Created on the first code request and then kept, so is60s can refuse a second request inside
	 * the same interval.
	 */
	TimeCounter counter;
	/**
	 * Together with isLoading, makes onWindowFocusChanged show the loading window at most once,
	 * and only if the bank list is still loading when focus first arrives.
	 */
	boolean isFrist = true;
	boolean isLoading =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_credit_card);
		initView();
	}

	private void initView() {
		headLeft.setBackgroundResource(R.drawable.iconback);
		headCenter.setText(R.string.add_card);
		hold_card_name =  (TextView) findViewById(R.id.hold_card_name);
		headLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//默认登录的用户；
		if(SessionKey.getUser()!=null){
			hold_card_name.setText(SessionKey.getUser().getCustomerappellation());
		}
		submit = (Button) findViewById(R.id.submit);
		choose_bank =(Button) findViewById(R.id.choose_bank);
		btn_1=(Button) findViewById(R.id.btn_1);
		phoneNo= (TextView) findViewById(R.id.et_2);
		LoginUserSPUtil.LoginUser u = LoginUserSPUtil.getLoginUser(this);
		phoneNo.setText(u.phone);
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText(StringUtil.hide4inTel(u.phone));
		phoneCode= (EditText) findViewById(R.id.et_3);
		btn_1.setOnClickListener(this);
		submit.setOnClickListener(this);
		choose_bank.setOnClickListener(this);
		// One loading window is shared by all three background requests; the handler dismisses it
		// whenever any message arrives.
		lw = new LoadingWindow(getApplicationContext(), headLeft);
		bank_acc = (EditText) findViewById(R.id.bank_acc);
		bank_acc.setHint("请输入您本人的信用卡号");
		// 卡号每四位插入一个空格
		bank_acc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// buffer holds the new text; beforeTextChanged cleared it just before this call.
				onTextLength = s.length();
				buffer.append(s.toString());
				// setText in afterTextChanged re-enters this watcher while isChanged is still
				// true, so that nested pass takes the else branch and skips formatting, which
				// stops endless recursion. Formatting runs only when the length changed and is
				// more than 3.
				if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
					isChanged = true;
				} else {
					isChanged = false;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Length and space count are taken before the edit so afterTextChanged can tell
				// how many spaces its reformat added.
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
			
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;
			/** 空格数量 */
			int konggeNumberC = 0;
			
			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					// Cursor position is read before the text is rebuilt, so it can be moved to
					// match.
					location = bank_acc.getSelectionEnd();
					int index = 0;
					// First pass removes every space, leaving only the typed characters.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}
					
					index = 0;
					konggeNumberC = 0;
					while (index < buffer.length()) {
						// Inserting at 4, 9, 14 and 19 gives groups of four, since each insert
						// shifts later positions by one. Example: 16 digits become "1234 5678 9012
						// 3456" (length 19); the loop stops before index 19, so no trailing space
						// is added.
						if (index == 4 || index == 9 || index == 14 || index == 19) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}
					
					// The cursor moves forward only when spaces were gained. Typing a 5th digit
					// turns 0 spaces into 1, so the cursor moves from 5 to 6.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Clamps the cursor into the rebuilt text, for example after a deletion made
					// it shorter.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}
					
					bank_acc.setText(str);
					bank_acc.getText();
					bank_acc.setSelection(location);
					isChanged = false;
				}
			}
		});

		// Runs last, once the views and the loading window exist, because the worker's result
		// updates choose_bank through the handler.
		getBankSerialList();
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && isFrist){
			if(isLoading){
				//加载中
				isFrist = false;
				lw.show();
			}
		}
	}
	private void getBankSerialList() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// On session timeout or a failed risk check the thread returns before isLoading is
				// reset and before any message is sent.
				isLoading =true;
				BankSerialList bsList = Business.getBankSerial();
				ArrayList<ListChooseBean> banks = null;
				// On success every BankSerial is copied into the list as a ListChooseBean. On
				// other failures banks stays null, and the handler then keeps whatever list it
				// already had.
				if(bsList.getGeneral().isSuccess()){
					// Handed to the UI thread whole with message 10.
					banks = new ArrayList<ListChooseBean>();
					for (BankSerial bs : bsList.getList()) {
						banks.add(bs);
					}
				}
				else{
					//登录过期；
					if(bsList.getGeneral().isSessionOutTime()){ 
						ReLogin();
						return ;
					//风险测评不足；
					}else if(bsList.getGeneral().isDangerous()){
						goRiskT();
						return ;
					}
				}
				//加载完成； 在ui线程中刷新 加载窗 和 选择银行的控件
				isLoading =false;
				if(handler!=null){
					handler.sendMessage(handler.obtainMessage(10, banks));
				}
			}
		}).start();

	}

	/**
	 * 验证绑定的手机号码；
	 * @return true---可继续 操作
	 */
	private boolean check4Ver(){
		// Returns true only when the displayed phone passes StringUtil.isMobile; otherwise it
		// shows a dialog and returns false.
		boolean isValid = false;
		if (!StringUtil.isMobile(phoneNo.getText().toString())) {
			final ChooiceWindow c = new ChooiceWindow(AddCreditCardActivity.this,
					phoneNo, "提示", getString(R.string.phone_no) +
							getString(R.string.illegal));
			c.setOnSureClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else {
			isValid =true;
		}
		return isValid;
	}

	private void getMsgVerify() {
		// Checks run in order: bank chosen, card number entered, resend interval, phone valid. The
		// first one that fails shows a dialog and stops the request.
		if (choose_bank.getTag() == null) {
			final ChooiceWindow c = new ChooiceWindow(AddCreditCardActivity.this,
					phoneNo, "提示", getString(R.string.choose_bank));
			c.setOnSureClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();

				}
			});
			c.show();
			return;
		} else if (StringUtil.isEmpty(bank_acc)) {
			final ChooiceWindow c = new ChooiceWindow(AddCreditCardActivity.this,
					phoneNo, "提示", getString(R.string.qsr_bank_account));
			c.setOnSureClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
		} else {
			//先判断是否 可以发送；
			if(counter==null)
				counter = new TimeCounter();
			if(!counter.is60s()){
				//不可发送
				final ChooiceWindow c = new ChooiceWindow(AddCreditCardActivity.this,
						phoneNo, "提示", "获取验证码过于频繁，需要间隔60s之后才可以再次申请！");
				c.setOnSureClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						c.dismiss();
					}
				});
				c.show();
				return ;
			}
			if(check4Ver()){
				//发送验证码
				lw.show();
				//type,no,string of phone;
				
				final String identitytype = LoginUserSPUtil.getLoginUser(this).type;
				final String identityno = LoginUserSPUtil.getLoginUser(this).name;
				final String handset = phoneNo.getText().toString();
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Success and ordinary failure both post message 3, so the server's
						// message is shown as a toast either way and the loading window closes.
						// Session timeout and risk cases post nothing.
						General result = Business.sendVerificationCode("",
								identitytype, identityno, handset, "", "0","openacco");
						if (result.isSessionOutTime()) {
							ReLogin();
							return ;
						} else if (result.isDangerous()) {
							goRiskT();
						} else if (!result.isSuccess()) {
							if (handler != null)
								handler.sendMessage(handler.obtainMessage(3,
										result.getMessage()));
						}else if(result.isSuccess()){
							//正常时处理；
							if (handler != null)
								handler.sendMessage(handler.obtainMessage(3,
										result.getMessage()));
						}	
					} 
				}).start();
			}
		}
	}

	/**
	 * Verifies the SMS code against the same identity type, number and phone that were used to
	 * request it.
	 */
	private General makeSureAC(String identitytype,String identityno,String mobile,String param){
		//type,no,string of phone;
		//校验验证码；
		return Business.makeSureVerificationCode("",
				identitytype, identityno, mobile, param);
	}
	
	private void submit() {
		if (choose_bank.getTag() == null) {
			final ChooiceWindow c = new ChooiceWindow(AddCreditCardActivity.this,
					hold_card_name, "提示", getString(R.string.choose_bank));
			c.setOnSureClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					c.dismiss();
				}
			});
			c.show();
			return ;
		} else {
			// Spaces added by the formatter are stripped first, so a field that holds only spaces
			// counts as empty.
			if (StringUtil.isEmpty(bank_acc.getText().toString().replaceAll(" ",""))) {
				TipsUtil.showToast(this.getApplicationContext(), getString(R.string.qsr_bank_account));
			}else if (StringUtil.isEmpty(phoneCode)) {
				TipsUtil.showToast(this, "请输入验证码");
			}else{
				lw.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						General payResult;
						String identitytype = LoginUserSPUtil.getLoginUser(AddCreditCardActivity.this).type;
						String identityno = LoginUserSPUtil.getLoginUser(AddCreditCardActivity.this).name;
						// The code is verified first; binding is attempted only if verification
						// succeeds, and a failed check reports through message -1.
						General verifyResult = makeSureAC(identitytype, identityno, phoneNo.getText().toString(), phoneCode.getText().toString());
						if ( verifyResult.isSessionOutTime()) {
							ReLogin();
							return;
						}else if(verifyResult.isDangerous()){//风险测评不足；
							
							goRiskT();
							return ;
						}else if(!verifyResult.isSuccess()){
							if (handler != null)
								handler.sendMessage(handler.obtainMessage(-1,
										verifyResult.getMessage()));
						}else{
							// The bank key comes from the tag of choose_bank and the card number
							// has its spaces removed; the result goes to the handler as message 0.
							payResult=Business.managerRepayCard(SessionKey
									.getKey(AddCreditCardActivity.this), "0", "", (String) choose_bank
									.getTag(),bank_acc.getText().toString().replaceAll(" ", ""), 
									hold_card_name.getText().toString(), "2", "0", "");
							if (handler != null)
								handler.sendMessage(handler.obtainMessage(0, payResult));
							}
						}
				}).start();
			}
		}
	}

	@Override
	protected void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every message code closes the loading window before it is handled.
				if (lw != null)
					lw.dismiss();
				if (msg.what == 10) {
					if (msg.obj != null)
						list = (ArrayList<ListChooseBean>) msg.obj;
					// When exactly one bank is returned it is selected automatically, so submit's
					// null-tag check passes without opening the chooser.
					if (list != null && list.size() == 1) {
						choose_bank.setText(list.get(0).getValue());
						choose_bank.setTag(list.get(0).getKey());
					}
				}
				if (msg.what == 0) {
					General result = (General) msg.obj;
					if (result.isSuccess()) {
						// Static flags tell both card fragments that the card list changed.
						BackCardFragment.HAS_CARD_CHANG=true;
						ManagerCardFragment.HAS_CARD_CHANG=true;
						TipsUtil.showToast(AddCreditCardActivity.this, "新增信用卡成功");
						onBackPressed();
					} else if (result.isSessionOutTime()) {
						// A session timeout on bind leaves this screen, logs out and opens the
						// login screen.
						onBackPressed();
						TipsUtil.showToast(getApplicationContext(), result.getMessage());
						SessionKey.loginOut(getApplicationContext());
						startActivityWithAnim(LoginActivity.class);
						return;
					} else if(result.isDangerous()){//风险测评不足；
						
						goRiskT();
						return ;
					}else
						TipsUtil.showToast(getApplicationContext(), result.getMessage());
					
				}
				if (msg.what == -1) {
					TipsUtil.showToast(AddCreditCardActivity.this,  (String) msg.obj);
				}
				if (msg.what == 3){
					TipsUtil.showToast(AddCreditCardActivity.this,  (String) msg.obj);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_bank:
			// Opens the chooser only once the bank list has loaded; otherwise it shows a toast.
			if(list!=null && list.size()>0){
				ListChooseWindow lcw = new ListChooseWindow(AddCreditCardActivity.this, headLeft, list, new ListChooseWindow.ChooseChang() {
					
					@Override
					public void choose(int index) {
						//设置选中项目；
						choose_bank.setText(list.get(index).getValue());
						// The key is kept as the tag and the display value as the text; submit and
						// getMsgVerify test the tag for null to decide whether a bank was chosen.
						choose_bank.setTag(list.get(index).getKey());
					}
				});
				lcw.show();
			}else{
				TipsUtil.showToast(getApplicationContext(), "没有数据");
			}
			break;
			//发送验证码
		case R.id.btn_1:
			getMsgVerify();
			break;
		case R.id.submit:
			submit();
			break;
		case R.id.hean_left:
			onBackPressed();
			break;
		}

	}

	void sendVerificationCode(String s){}
	
}
