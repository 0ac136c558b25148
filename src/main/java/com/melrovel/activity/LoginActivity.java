/*
 * Runs a login screen with two modes, switched by two tab buttons that toggle isLoginOther and
 * call showLoginView: a certificate type plus number mode, and a second mode with its own list of
 * login types. A login click first validates the fields with check, then shows a loading window
 * and calls Business.loginSystem on a background thread. The result comes back to the handler as
 * message 1. On success it stores the session key and fetches user info on another thread, which
 * returns as message 2. Message 2 saves the login user to preferences, uploads device info and
 * closes the screen with RESULT_OK.
 */
package com.melrovel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.LoginResult;
import com.melrovel.bean.User;
import com.melrovel.bean.UserMsgList;
import com.melrovel.business.Business;
import com.melrovel.utils.ChooseListUtil;
import com.melrovel.utils.LoginUserSPUtil;
import com.melrovel.utils.LoginUserSPUtil.LoginUser;
import com.melrovel.utils.StringUtil;
import com.melrovel.utils.TipsUtil;
import com.melrovel.utils.VersionUtilities;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.EditTextWithDel;
import com.melrovel.view.ListChooseBean;
import com.melrovel.view.ListChooseWindow;
import com.melrovel.view.ListChooseWindow.ChooseChang;
import com.melrovel.view.LoadingWindow;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

public class LoginActivity extends BaseActivity {
	
	/**
	 * True shows type2_ll and sends through loginOther; false shows type1_ll and sends through
	 * loginGen.
	 */
	boolean isLoginOther = false;//是否为其他帐号登录
	
	Button forget_btn;
	
	EditTextWithDel login_pwd_et,login_acc_et;
	
	Button login_type_btn,certificate_type_btn;//登录方式
	CheckBox savePwdCB,save_pwd_cb_2;	
	LoadingWindow lw;
	
	EditText certificateET,reansferPwdET;//证件号码，交易密码
	Button loginBTN;
	/**
	 * Real saved account from preferences. The field shows only a masked form of it, so this value
	 * is what gets sent while the field is unedited.
	 */
	String acc;//手机号或证件号
	
	Button login_type_1,login_type_2;
	LinearLayout type1_ll,type2_ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.activity_login);
		
		initView();
	}
	
	/**
	 * Clears both edited flags after the default back handling; the successful login path also
	 * leaves through here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		accEdited=false;
		accEdited2=false;
	}
	
	/**
	 * The saved-account restore near the end writes into the views and reads the lists, so it must
	 * stay after they are looked up.
	 */
	private void initView(){//初始化
		headLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headCenter.setText(R.string.login);
		
		headRight.setText(R.string.open_account);
		
		headRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivityWithAnim(OpenAccountActivity.class);
			}
		});
		
		login_type_1 = (Button) findViewById(R.id.login_type_1);
		login_type_2 = (Button) findViewById(R.id.login_type_2);
		
		type1_ll = (LinearLayout) findViewById(R.id.type1_ll);
		type2_ll = (LinearLayout) findViewById(R.id.type2_ll);
		
		// The tabs act only when the mode actually changes, so tapping the active tab does not
		// move focus again.
		login_type_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isLoginOther){
					isLoginOther=false;
					showLoginView();
				}
			}
		});
		
		login_type_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!isLoginOther){
					isLoginOther=true;
					showLoginView();
				}
			}
		});
		
		login_type_btn = (Button) findViewById(R.id.login_type_btn);
		login_acc_et = (EditTextWithDel) findViewById(R.id.login_acc_et);
		login_pwd_et = (EditTextWithDel) findViewById(R.id.login_pwd_et);
		
		
		// Uses the same view id as savePwdCB, so both fields hold the same checkbox, and the check
		// after login follows the box in either mode.
		save_pwd_cb_2 = (CheckBox) findViewById(R.id.save_pwd_cb);
		
		// list2 feeds login_type_btn and list feeds certificate_type_btn. The first entry of list
		// becomes the default certificate type, so list must not be empty.
		list2 = ChooseListUtil.getOtherLoginTypeList();
		list = ChooseListUtil.getCertificateTypeList();
		
		certificate_type_btn = (Button) findViewById(R.id.certificate_type_btn);
		certificate_type_btn.setText(list.get(0).getValue());
		certificate_type_btn.setTag(list.get(0).getKey());
		certificate_type_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The chosen index sets both the visible text and the tag; the tag is what check
				// tests and what gets sent at login.
				ListChooseWindow lcw= new ListChooseWindow(LoginActivity.this,headLeft,
										list, new ChooseChang() {
												@Override
												public void choose(int index) {
													certificate_type_btn.setText(list.get(index).getValue());
													certificate_type_btn.setTag(list.get(index).getKey());
												}
											});
				lcw.show();
			}
		});
		
		certificateET = (EditText) findViewById(R.id.certificate_et);
		reansferPwdET = (EditText) findViewById(R.id.reansfer_pwd_et);
		savePwdCB = (CheckBox) findViewById(R.id.save_pwd_cb);
		// Saving the account defaults to on each time the screen opens.
		savePwdCB.setChecked(true);
		
		// loginType 0 means the saved account came from the certificate mode. Any other value
		// opens the second mode. For example, a saved loginType of 1 sets isLoginOther to true,
		// restores the type tag and name, and shows the masked acc in login_acc_et.
		loginUser = LoginUserSPUtil.getLoginUser(getApplicationContext());
		if(loginUser!=null){
			acc=loginUser.name;
			if(loginUser.loginType==0){
				certificate_type_btn.setTag(loginUser.type);
				certificate_type_btn.setText(loginUser.typeName);
				certificateET.setText(StringUtil.getAsteriskString(acc));
				reansferPwdET.requestFocus();
			}else{
				isLoginOther=true;
				showLoginView();
				login_type_btn.setTag(loginUser.type);
				login_type_btn.setText(loginUser.typeName);
				login_acc_et.setText(StringUtil.getAsteriskString(acc));
				login_pwd_et.requestFocus();
			}
		}
		// On first focus the masked text is swapped for the real saved value so it can be edited.
		// Setting accEdited tells loginGen to read the field instead of acc. The swap happens only
		// when the saved account is from this mode.
		certificateET.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus && !accEdited && !StringUtil.isEmpty(acc)) {
					accEdited = true;
					if(loginUser!=null&&loginUser.loginType==0){
					certificateET.setText(acc);
					}
				}
			}
		});
		// The flag is set even when the saved account is from the certificate mode. The field is
		// then left as typed, and loginOther reads it.
		login_acc_et.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus && !accEdited2 && !StringUtil.isEmpty(acc)) {
					accEdited2 = true;
					if(loginUser!=null&&loginUser.loginType!=0){
					login_acc_et.setText(acc);
					}
				}
			}
		});
		login_type_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ListChooseWindow lcw= new ListChooseWindow(LoginActivity.this,headLeft,
										list2, new ChooseChang() {
												@Override
												public void choose(int index) {
													login_type_btn.setText(list2.get(index).getValue());
													login_type_btn.setTag(list2.get(index).getKey());
												}
											});
				lcw.show();
			}
		});
		
		// The loading window uses the application context and is anchored on headLeft.
		lw = new LoadingWindow(getApplicationContext(), headLeft,false);
		loginBTN = (Button) findViewById(R.id.login_btn);
		loginBTN.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				login();
			}
		});
		forget_btn = (Button) findViewById(R.id.forget_btn);
		forget_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivityWithAnim(ForgetActivity.class);
			}
		});
	}
	
	/**
	 * The active tab gets the "on" drawable and white text, the other tab gets the "off" drawable
	 * and deep blue text, and focus moves to the visible mode's password field.
	 */
	private void showLoginView(){
		if(isLoginOther){
			type1_ll.setVisibility(View.GONE);
			type2_ll.setVisibility(View.VISIBLE);
			
			login_type_1.setBackgroundResource(R.drawable.shape_left_conners_off);
			login_type_1.setTextColor(getResources().getColor(R.color.deep_blue));
			
			login_type_2.setBackgroundResource(R.drawable.shape_right_conners_on);
			login_type_2.setTextColor(getResources().getColor(R.color.white));
			
			login_pwd_et.requestFocus();
		}else{
			type2_ll.setVisibility(View.GONE);
			type1_ll.setVisibility(View.VISIBLE);
			
			login_type_2.setBackgroundResource(R.drawable.shape_right_conners_off);
			login_type_2.setTextColor(getResources().getColor(R.color.deep_blue));
			
			login_type_1.setBackgroundResource(R.drawable.shape_left_conners_on);
			login_type_1.setTextColor(getResources().getColor(R.color.white));
			
			reansferPwdET.requestFocus();
		}
	}
	
	List<ListChooseBean> list,list2;
	
	/**
	 * Blocks repeated logins. It is cleared on a plain failure toast or on a successful user
	 * fetch, but not in the session-timeout or dangerous branches.
	 */
	boolean isLogining = false;//当前是否在登录
	/**
	 * Returns quietly when a login is already running or validation fails. Otherwise the network
	 * call runs off the UI thread and its result is posted as what 1.
	 */
	private void login(){
		if(isLogining||!check()){
			return;
		}else{
			if(lw!=null)lw.show();
			isLogining=true;
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				LoginResult result= null;
				if(isLoginOther){
					result=loginOther();
				}else{
					result=loginGen();
				}
				
				if(handler!=null){
					Message msg = handler.obtainMessage(1);
					msg.obj=result;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * With a saved user and an unedited field, the real acc is used because the field still holds
	 * asterisks; in every other case the field text is used. The login type is fixed at "2", and
	 * the certificate type comes from the button tag. The type and account are recorded for
	 * upinfo.
	 */
	private LoginResult loginGen(){
		String account ="";
		String pwd=reansferPwdET.getText().toString();
		if(loginUser!=null){
			if(accEdited){
			account=certificateET.getText().toString();
			}else{
			account=acc;
			}
		}else{
			account=certificateET.getText().toString();
		}		
		String type="2";
		
		String certificatetype=(String) certificate_type_btn.getTag();
		
		useridtypeForUpload = certificatetype;
		useridForUpload = account;
		
		return Business.loginSystem(type,certificatetype, account, pwd);
	}
	
	/**
	 * Same account choice as loginGen, but here the selected login type tag is sent as the type,
	 * with an empty certificate type.
	 */
	private LoginResult loginOther(){
		String account="";
		String pwd=login_pwd_et.getText().toString();
		if(loginUser!=null){
			if(accEdited2){
			account=login_acc_et.getText().toString();
			}else{
			account=acc;
			}
		}else{
			account=login_acc_et.getText().toString();
		}		
		String type=(String) login_type_btn.getTag();
		useridtypeForUpload = type;
		useridForUpload = account;
		
		
		return Business.loginSystem(type,"", account, pwd);
	}
	
	/**
	 * Checks the current mode in order: type chosen, then account, then password. The first
	 * failure shows a dialog and returns false, so only one message appears at a time.
	 */
	private boolean check(){
			if(isLoginOther){
				if(login_type_btn.getTag()==null){
					ShowMessage(getString(R.string.choose_login_type));
					return false;
				}else if(StringUtil.isEmpty(login_acc_et)){
					ShowMessage(getString(R.string.login_acc)+getString(R.string.cant_null));
					return false;
				}else if(StringUtil.isEmpty(login_pwd_et)){
					ShowMessage(getString(R.string.login_pwd)+getString(R.string.cant_null));
					return false;
				}
			}else{
				if(certificate_type_btn.getTag()==null){
					ShowMessage(getString(R.string.choose_certificate_type));
					return false;
				}else if(StringUtil.isEmpty(certificateET)){
					ShowMessage(getString(R.string.certificate_no)+getString(R.string.cant_null));
					return false;
				}else if(StringUtil.isEmpty(reansferPwdET)){
					ShowMessage(getString(R.string.reansfer_pwd)+getString(R.string.cant_null));
					return false;
				}
			}
		return true;
	}
	@Override
	protected void initHandler() {
		// what 1 carries the LoginResult from login; what 2 carries the User fetched after a
		// successful login.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==1){
					final LoginResult result = (LoginResult) msg.obj;
					
					// The session key is stored before user info is fetched, because the message
					// query below reads it back from SessionKey.
					if(result.getGeneral().isSuccess()){
						
						SessionKey.saveKey(getApplicationContext(), result.getSessionKey());
						
						// The user info is posted as what 2 before the message query runs. The
						// query then broadcasts CHECK_U_MSG with hasmsg 1 when isNew equals
						// "true", and 0 otherwise.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								//获取用户信息
								User user = Business.getUserInfo(result.getSessionKey());
								if(handler!=null){
									Message msgs = handler.obtainMessage(2);
									msgs.obj=user;
									handler.sendMessage(msgs);
								}
								UserMsgList list = Business.getUserMsg(SessionKey.getKey(getApplicationContext()), "1", "1");
								
								if(list.getIsNew().equals("true")){
									sendBroadcast(new Intent(HomeActivity.CHECK_U_MSG).putExtra("hasmsg", 1));
								}else{
									sendBroadcast(new Intent(HomeActivity.CHECK_U_MSG).putExtra("hasmsg", 0));
								}
							}
						}).start();
						
					} else if (result.getGeneral().isSessionOutTime()) {
						ReLogin();
					} else if (result.getGeneral().isDangerous()) {
						goRiskT();
					} else {
						// Plain failure: hides the loading window, allows another attempt and
						// shows the server's message.
						if(lw!=null)lw.dismiss();
						isLogining=false;
						TipsUtil.showToast(getApplicationContext(), result.getGeneral().getMessage());
					}
				}else if(msg.what==2){
					// The loading window is hidden for every what 2 result, whatever its outcome.
					if(lw!=null)lw.dismiss();
					User user = (User) msg.obj;
					
					if(user.getGeneral().isSuccess()){
						isLogining=false;
						SessionKey.setUser(user);
						// If the save box is unchecked, u keeps its defaults and is still written
						// below.
						LoginUser u = new LoginUser();
						// Name rule: an edited field gives the field text. An unedited field gives
						// acc only when the saved account is from the same mode, since the field
						// is then masked. For example, with a saved loginType 0, the second mode
						// and accEdited2 false, the name comes from login_acc_et.
						if(isLoginOther){
							
							if(save_pwd_cb_2.isChecked()){
								if(loginUser!=null){//说明之前登录过
								if(accEdited2){
									u.name=login_acc_et.getText().toString();
								}else{
									if(loginUser.loginType==0){
										u.name=login_acc_et.getText().toString();
									}else{
										u.name=acc;
									}						
								}
								}else{
									u.name=login_acc_et.getText().toString();
								}
								u.type=(String) login_type_btn.getTag();
								u.typeName=login_type_btn.getText().toString();
								u.loginType=1;
								u.username=user.getCustomerappellation();
							}
						}else{
							
							if(savePwdCB.isChecked()){
								if(loginUser!=null){//说明之前登录过
									if(accEdited){
										u.name=certificateET.getText().toString();
									}else{
										if(loginUser.loginType==0){
											u.name=acc;
										}else{
											u.name=certificateET.getText().toString();
										}						
									}
								}else{
									u.name=certificateET.getText().toString();
								}
								u.type=(String) certificate_type_btn.getTag();
								u.typeName=certificate_type_btn.getText().toString();
								u.loginType=0;
								
								u.username=user.getCustomerappellation();
								
							}
						}
						// Phone and email are stored with spaces removed, only when non-empty.
						// Because savePwdCB is the same box as save_pwd_cb_2, this applies in both
						// modes.
						if(savePwdCB.isChecked()){
							if(user.getHandset()!=null&&!user.getHandset().equals("")){
								u.phone=user.getHandset();
								u.phone=u.phone.replace(" ", "");
							}
							if(user.getEmail()!=null&&!user.getEmail().equals("")){
								u.email=user.getEmail();
								u.email=u.email.replace(" ", "");
							}
						}
						LoginUserSPUtil.setUserName(getBaseContext(), u);
						
						TipsUtil.showToast(getApplicationContext(), "登录成功！ ");
						
						// upinfo reads the saved login user back, so it has to run after
						// setUserName.
						upinfo();
						
						// Blocks the handler's thread for 500 ms before flagging the home screen
						// and closing; an interruption simply ends the wait.
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
						HomeActivity.HAS_LOGIN_AGAIN=true;
						setResult(RESULT_OK);
						onBackPressed();
					} else if (user.getGeneral().isSessionOutTime()) {
						ReLogin();
					} else if (user.getGeneral().isDangerous()) {
						goRiskT();
					} else {
						isLogining=false;
						TipsUtil.showToast(getApplicationContext(), user.getGeneral().getMessage());
					}
				}
			}
		};
	}
	
	/**
	 * Null when no account was saved before; the restore, account choice and name rules all branch
	 * on this.
	 */
	LoginUser loginUser;
	/**
	 * accEdited belongs to certificateET and accEdited2 to login_acc_et. Each is set on that
	 * field's first focus and cleared on back.
	 */
	boolean accEdited = false;
	boolean accEdited2 = false;
	
	/**
	 * Written by loginGen or loginOther on the login thread, and read later by upinfo.
	 */
	String useridtypeForUpload="";
	String useridForUpload="";
	
	/**
	 * Uploads device id, app version and the recorded user id type and id, but only when a saved
	 * login user exists. getUDID is passed as both the uuid and the device id, and any exception
	 * is swallowed.
	 */
	public void upinfo() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					LoginUserSPUtil.LoginUser l = LoginUserSPUtil.getLoginUser(getApplicationContext());
					if(l!=null){					
						Business.upinfo(getUDID(), VersionUtilities.getVersion(getApplicationContext()),
										useridtypeForUpload, useridForUpload, getUDID());
						//上传信息 uuid,版本号,useridtype,userid,deviceID
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}
	protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";
    /**
     * Static, so one id is cached per process and shared by every instance.
     */
    protected static String uuid;
    
    /**
     * Returns the cached id if set, else the one stored in the prefs file. Otherwise it builds a
     * name-based UUID from ANDROID_ID, unless that equals the listed constant. In that case it
     * uses the telephony device id, or a random UUID when that is null. A new value is committed
     * so later runs reuse it, and a failed utf8 encoding is rethrown unchecked.
     */
    public String getUDID() {
        if (uuid == null) {
            if (uuid == null) {
                final SharedPreferences prefs = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
                final String id = prefs.getString(PREFS_DEVICE_ID, null);
                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                  uuid = id;
                } else {
                    final String androidId = Secure.getString(this.getContentResolver(), Secure.ANDROID_ID);
                    try {
                        if (!"9774d56d682e549c".equals(androidId)) {
                          uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                        } else {
                            final String deviceId = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                    // Write the value out to the prefs file
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
                }
            }
        }
        return uuid;
    }
	
	/**
	 * Kept in a field so the sure-button listener can dismiss the same window.
	 */
	ChooiceWindow c;
	/**
	 * Shows a dialog anchored on forget_btn with a fixed title; its sure button only closes it.
	 */
	private void ShowMessage(String strMsg){
		
		 c = new ChooiceWindow(LoginActivity.this, forget_btn, "提示", strMsg);
		
		c.setOnSureClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				c.dismiss();
			}
		});
		c.show();
	}
}
