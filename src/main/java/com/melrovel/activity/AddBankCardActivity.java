/*
 * Lets the signed-in user add a bank card. It loads the bank list, requests an SMS code for the
 * phone number saved with the login, then checks the code and registers the card. Each network
 * call runs on a new Thread and reports to the UI through handler messages: 10 for the bank list,
 * 3 and -1 for code results and errors, and 0 for the card result. The chosen bank's key is kept
 * as the choose_bank button's tag, and both the code request and the submit check that tag first.
 * A successful add sets static change flags on four card fragment classes before going back.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.activity.fragment.daikuan.BackCardFragment_DK;
import com.melrovel.activity.fragment.daikuan.ManagerCardFragment_DK;
import com.melrovel.activity.fragment.kuahang.BackCardFragment_KH;
import com.melrovel.activity.fragment.kuahang.ManagerCardFragment_KH;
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
 * 新增银行卡
 * 
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener
{
    Button submit;
    Button choose_bank, btn_1;
    EditText bank_acc, phoneCode;
    TextView phoneNo;
    /**
     * Shown before each network request and dismissed at the start of every handler message.
     */
    LoadingWindow loadingWindow;
    public static final String ACTION_ADD_CARD = "addCard";
    /**
     * Bank choices delivered by message 10. It stays null until a successful fetch, and the bank
     * chooser reads it.
     */
    ArrayList<ListChooseBean> list;
    /**
     * Shows the session user's name, which submit sends as the card holder name. It is also the
     * anchor view for the message dialogs.
     */
    TextView  hold_card_name ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_card);
        initView();
    }

    private void initView()
    {
        headLeft.setBackgroundResource(R.drawable.iconback);
        headCenter.setText("新增银行卡");
        hold_card_name = (TextView)findViewById(R.id.hold_card_name);
        TextView tv_1=(TextView)findViewById(R.id.tv_1);
        TextView tv_2=(TextView)findViewById(R.id.tv_2);
        tv_1.setText("所属银行："); 
        tv_2.setText("银行卡号：");
        headLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        if(SessionKey.getUser() != null){
            hold_card_name.setText(SessionKey.getUser().getCustomerappellation());
        }

        submit = (Button) findViewById(R.id.submit);
        choose_bank = (Button) findViewById(R.id.choose_bank);

        btn_1 = (Button) findViewById(R.id.btn_1);

        // The phone number comes from the saved login user, not from typing. tv_phone shows the
        // same number after passing it through StringUtil.hide4inTel.
        phoneNo = (TextView) findViewById(R.id.et_2);
        LoginUserSPUtil.LoginUser u = LoginUserSPUtil.getLoginUser(this);
        phoneNo.setText(u.phone);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(StringUtil.hide4inTel(u.phone));
        phoneCode = (EditText) findViewById(R.id.et_3);

        btn_1.setOnClickListener(AddBankCardActivity.this);
        submit.setOnClickListener(this);

        choose_bank.setOnClickListener(this);

        loadingWindow = new LoadingWindow(getApplicationContext(), headLeft);
        bank_acc = (EditText) findViewById(R.id.bank_acc);
        bank_acc.setHint("请输入您本人的银行卡号");
        // 输入银行卡号时每四位插入一个空格
        bank_acc.addTextChangedListener(new TextWatcher()
       {

           // Watcher state: the text length before and after an edit, whether a reformat is due,
           // the cursor position, and the count of spaces before the edit.
           int              beforeTextLength   = 0;
           int              onTextLength       = 0;
           boolean          isChanged          = false;

           int              location           = 0;
           private char[]   tempChar;

           // Holds the full text after the edit. beforeTextChanged clears it and onTextChanged
           // appends the new text.
           private StringBuffer buffer = new StringBuffer();
           int konggeNumberB = 0;

           public void onTextChanged(CharSequence s, int start, int before,
                   int count)
           {
               onTextLength = s.length();
               buffer.append(s.toString());
               // A reformat is marked only when the length changed and is over 3, and no reformat
               // is already under way. The setText in afterTextChanged re-enters this watcher
               // while isChanged is true, so the else branch clears it and the nested
               // afterTextChanged does nothing, which stops endless recursion.
               if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged)
               {
                   isChanged = true;
               }
               else
                   isChanged = false;

         }

         public void beforeTextChanged(CharSequence s, int start, int count,
                  int after)
          {
               beforeTextLength = s.length();
               if (buffer.length() > 0) 
               {
                   buffer.delete(0, buffer.length());
               }
               // Counts the spaces before the edit, so the cursor can later be shifted by the
               // number of spaces added.
               konggeNumberB = 0;
               for (int i = 0; i < s.length(); i++)
                {
                   if (s.charAt(i) == ' ')
                       konggeNumberB++;
               }
          }

          public void afterTextChanged(Editable s)
         {
            if (isChanged)
            {
                // Removes every space, then rebuilds the grouping from the bare digits.
                location = bank_acc.getSelectionEnd();
                int index = 0;
                while (index < buffer.length())
               {
                   if (buffer.charAt(index) == ' ') 
                   {
                       buffer.deleteCharAt(index);
                   } else {
                       index++;
                   }
               }

                index = 0;
                int konggeNumberC = 0;
               while (index < buffer.length())
              {
               // Each insertion shifts later digits right, so spaces at indices 4, 9, 14 and 19
               // give groups of four, e.g. "1234 5678 9012 3456 7". At most four spaces are
               // inserted, so digits after the sixteenth stay in one group.
               if ((index == 4 || index == 9 || index == 14 || index == 19))
               {
                   buffer.insert(index, ' ');
                   konggeNumberC++;
               }
                   index++;
             }

          // Example: typing the fifth digit of "1234" gives "12345" with no old spaces, which
          // becomes "1234 5" with one new space, so the cursor moves from 5 to 6.
          if (konggeNumberC > konggeNumberB)
            {
                location += (konggeNumberC - konggeNumberB);
           }

              tempChar = new char[buffer.length()];
               buffer.getChars(0, buffer.length(), tempChar, 0);
              String str = buffer.toString();
              // The position is clamped to 0..length, because setSelection needs a position inside
              // the text.
              if (location > str.length())
               {
                   location = str.length();
              } else if (location < 0) {
                   location = 0;
                }

               bank_acc.setText(str);
               Editable etable = bank_acc.getText();
               Selection.setSelection(etable, location);
               isChanged = false;
           }

         }
       });
        getBankSerialList();
   }

    /**
     * The bank list fetch sets isLoading. If it is still running when the window first gains
     * focus, the loading popup is shown that one time.
     */
    boolean isFrist = true;
    boolean isLoading = false;
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFrist && isLoading)
        {
            isFrist = false;
            loadingWindow.show();
        }
    }

    /**
     * Fetches the banks on a worker thread and sends them as message 10. On session timeout or
     * risk flag it hands off to ReLogin or goRiskT and returns without sending a message. On any
     * other failure banks stays null, and the handler then keeps the old list.
     */
    private void getBankSerialList()
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                isLoading = true;
                BankSerialList bsList = Business.getBankSerial();
                ArrayList<ListChooseBean> banks = null;
                if (bsList.getGeneral().isSuccess())
                {
                    // The list is only created on success, and handed to the UI thread whole
                    // with message 10.
                    banks = new ArrayList<ListChooseBean>();
                    for (BankSerial bs : bsList.getList())
                    {
                        banks.add(bs);
                    }
                }
                else
                {
                    if (bsList.getGeneral().isSessionOutTime())
                    {
                        ReLogin();
                        return;
                    }
                    if (bsList.getGeneral().isDangerous())
                    {
                        goRiskT();
                        return;
                    }
                }
                isLoading = false;
                if (handler != null)
                {
                    handler.sendMessage(handler.obtainMessage(10, banks));
                }

            }
        }).start();
    }

    /**
     * Only the phone number is checked, with StringUtil.isMobile. An invalid number shows a dialog
     * and returns false.
     */
    private boolean check4Ver()
    {
        boolean isValid = true;
        if (StringUtil.isMobile(phoneNo.getText().toString()) == false)
        {
            ShowMessage(getString(R.string.phone_no) + getString(R.string.illegal));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Checks run in this order: bank chosen, card number non-empty once spaces are removed, the
     * request throttle, then the phone number. Only when all pass is the code requested on a
     * worker thread, using the login type and name as the identity.
     */
    private void getMsgVerify()
    {
        if (choose_bank.getTag() == null)
        {
            ShowMessage(getString(R.string.choose_bank));
        }
        else if (StringUtil.isEmpty(bank_acc.getText().toString().replaceAll(" ", "")))
        {
            ShowMessage(getString(R.string.qsr_bank_account));
        }
        else
        {
            // The counter is created on first use and then kept. When its is60s() check returns
            // false, the user is asked to wait 60 seconds.
            if (counter == null)
            {
                counter = new TimeCounter();
            }
            if (!counter.is60s())
            {
                ShowMessage("获取验证码过于频繁，需要间隔60s之后才可以再次申请！");
            }
            else if (check4Ver())
            {
                loadingWindow.show();
                final String identitytype = LoginUserSPUtil.getLoginUser(AddBankCardActivity.this).type;
                final String identityno = LoginUserSPUtil.getLoginUser(AddBankCardActivity.this).name;
                final String handset = phoneNo.getText().toString();
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The fixed "0" and "openacco" arguments pick the kind of code sent. A
                        // success posts message 3 and a failure posts -1, each carrying the server
                        // message.
                        General general = Business.sendVerificationCode("", identitytype, identityno, handset, "", "0", "openacco");
                        if (general.isSessionOutTime())
                        {
                            ReLogin();
                        }
                        else if (general.isDangerous())
                        {
                            goRiskT();
                        }
                        else if (!general.isSuccess())
                        {
                            if (handler != null)
                            {
                                handler.sendMessage(handler.obtainMessage(-1, general.getMessage()));
                            }
                            
                        }
                        else 
                        {
                            if (handler != null)
                            {
                                handler.sendMessage(handler.obtainMessage(3, general.getMessage()));
                            }
                        }
                    }
                }).start();
            }
        }
    }

    TimeCounter counter;

    /**
     * A blocking network call with an empty first argument. Callers run it off the UI thread.
     */
    private General makeSureAC(final String identitytype, final String identityno, final String mobile, final String authcode)
    {
        return Business.makeSureVerificationCode("", identitytype, identityno, mobile, authcode);
    }

    /**
     * Uses the same bank and card checks as the code request, plus a non-empty code. The worker
     * thread first verifies the code, and the card is registered only when verification succeeds.
     */
    private void submit()
    {
        if (choose_bank.getTag() == null)
        {
            ShowMessage(getString(R.string.choose_bank));
        }
        else if (StringUtil.isEmpty(bank_acc.getText().toString().replaceAll(" ", "")))
        {
            ShowMessage(getString(R.string.qsr_bank_account));
        }
        else if (StringUtil.isEmpty(phoneCode))
        {
            ShowMessage("请输入验证码");
        }
        else
        {
            loadingWindow.show();
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {

                	String identitytype = LoginUserSPUtil.getLoginUser(AddBankCardActivity.this).type;
                    String identityno = LoginUserSPUtil.getLoginUser(AddBankCardActivity.this).name;
                    
                    General verifyResult = makeSureAC(identitytype, identityno, phoneNo.getText().toString(), phoneCode.getText().toString());
                	if (verifyResult.isSessionOutTime())
                    {
                        ReLogin();
                        return;
                    }
                    if (verifyResult.isDangerous())
                    {
                        goRiskT();
                        return;
                    }
                    if (!verifyResult.isSuccess())
                    {
                        if (handler != null)
                        {
                            handler.sendMessage(handler.obtainMessage(-1, verifyResult.getMessage()));
                        }
                    }
                    else {
                        // Sends the session key, the chosen bank key from the tag, the card number
                        // with spaces removed, the holder name, and fixed flag values. The
                        // resulting General goes to the handler as message 0.
                        General g = Business.managerRepayCard(SessionKey.getKey(AddBankCardActivity.this),"0","",
                                (String) choose_bank.getTag(), bank_acc.getText().toString().replaceAll(" ", ""),
                                hold_card_name.getText().toString(),
                                "1", "0", "");
                        if (handler != null)
                        {
                            handler.sendMessage(handler.obtainMessage(0, g));
                        }
                    }
                 
                }
            }).start();


        }
    }

    void sendVerificationCode(final String phone)
    {
    }

    @Override
    protected void initHandler()
    {
        // Runs on the UI thread. Each message first dismisses the loading popup, then acts on
        // msg.what.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (loadingWindow != null)
                {
                    loadingWindow.dismiss();
                }
                if (msg.what == 10)
                {
                    if (msg.obj != null)
                    {
                        list = (ArrayList<ListChooseBean>) msg.obj;
                    }
                    // With exactly one bank, it is preselected, so the user does not have to open
                    // the chooser.
                    if (list != null && list.size() == 1)
                    {
                        choose_bank.setText(list.get(0).getValue());
                        choose_bank.setTag(list.get(0).getKey());
                    }
                }
                if (msg.what == 0)
                {
                    General g = (General) msg.obj;
                    if (g.isSuccess())
                    {
                        // Marks the card lists in the loan and cross-bank fragments as changed.
                        BackCardFragment_DK.HAS_CARD_CHANG = true;
                        ManagerCardFragment_DK.HAS_CARD_CHANG = true;
                        BackCardFragment_KH.HAS_CARD_CHANG = true;
                        ManagerCardFragment_KH.HAS_CARD_CHANG = true;
                        TipsUtil.showToast(AddBankCardActivity.this, "新增银行卡成功");
                        onBackPressed();
                    }
                    else
                    {
                        // On session timeout the screen is closed, the server message is shown,
                        // the user is logged out and LoginActivity is opened.
                        if (g.isSessionOutTime())
                        {
                            onBackPressed();
                            TipsUtil.showToast(getApplicationContext(), g.getMessage());
                            SessionKey.loginOut(getApplicationContext());
                            startActivityWithAnim(LoginActivity.class);
                        }
                        else if (g.isDangerous())
                        {
                            goRiskT();
                        }
                        else
                        {
                            TipsUtil.showToast(getApplicationContext(), g.getMessage());
                        }
                    }
                    
                }
                // Both the failure message (-1) and the code-sent message (3) show the server text
                // in the same dialog.
                if (msg.what == -1)
                {
                    ShowMessage((String) msg.obj);
                }
                if (msg.what == 3)
                {
                    ShowMessage((String) msg.obj);
                }
            }
        };
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.choose_bank:
                // The chooser writes the picked entry's value as the button text and its key as
                // the tag, which submit later sends. With no banks loaded, only a toast is shown.
                if (list != null && list.size() > 0)
                {
                    ListChooseWindow lcw = new ListChooseWindow(AddBankCardActivity.this, headLeft, list, new ListChooseWindow.ChooseChang()
                    {
                        @Override
                        public void choose(int i)
                        {
                            choose_bank.setText(list.get(i).getValue());
                            choose_bank.setTag(list.get(i).getKey());
                        }
                    });
                    lcw.show();
                }
                else
                {
                    TipsUtil.showToast(getApplicationContext(), "没有数据");
                }

                break;
            case R.id.btn_1:
                getMsgVerify();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.hean_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a titled dialog anchored to hold_card_name, whose confirm button only closes it.
     */
    private void ShowMessage(String strMsg)
    {
        final ChooiceWindow dialog = new ChooiceWindow(this, hold_card_name,"提示",strMsg);
        dialog.setOnSureClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                dialog.dismiss();
                
            }
        });
        dialog.show();
    }

}
