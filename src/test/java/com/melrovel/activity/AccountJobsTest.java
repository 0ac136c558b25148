/*
 * Drives the login, account-opening, card-binding and risk-questionnaire screens under Robolectric
 * by typing into fields and clicking, then checks toasts, prompt windows and FundServer state.
 * openAccountForm and bindForm return filled forms. payThroughUnionPay carries a form through the
 * Initialize payment screen it starts and back. Utils.setAnswer sets the reply the payment library
 * gives, and resetPayment restores it after each test. prompt() reads the message of the latest
 * popup window, so most assertions wait on it with waitFor, because the screens call the server on
 * worker threads.
 */
package com.melrovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hxcr.chinapay.activity.Initialize;
import com.hxcr.chinapay.util.CPGlobaInfo;
import com.hxcr.chinapay.util.Utils;
import com.melrovel.AppTestCase;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.FundFromFBL;
import com.melrovel.business.Business;
import com.melrovel.utils.Decode;
import com.melrovel.utils.LoginUserSPUtil;
import com.melrovel.utils.LoginUserSPUtil.LoginUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each driven from its screen against the backend stand-in. */
public class AccountJobsTest extends AppTestCase {
    /**
     * The certificate number and trade password of the customer the account-opening tests create;
     * logging in with them succeeds only once opening has completed.
     */
    static final String NEW_ID = "110101199202021234", NEW_PWD = "654321";

    /**
     * The payment answer and CPGlobaInfo are static, so without this reset a paid answer from one
     * test would carry into the next.
     */
    @After
    public void resetPayment() {
        Utils.setAnswer(Utils.UNPAID);
        CPGlobaInfo.init();
    }

    @Test
    public void certificateLoginShowsServerMessageThenLogsInAndRemembers() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.certificate_et, ID_NO);
        type(a, R.id.reansfer_pwd_et, "999999");
        click(a, R.id.login_btn);
        waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionKey.isLogin(context));

        type(a, R.id.reansfer_pwd_et, PASSWORD);
        click(a, R.id.login_btn);
        waitFor(a::isFinishing);
        assertTrue(SessionKey.isLogin(context));
        LoginUser u = LoginUserSPUtil.getLoginUser(context);
        assertEquals(ID_NO, u.name);
        assertEquals("0", u.type);
        assertEquals(PHONE, u.phone);
        // The remembered username stored in the "funds" preferences must not hold the certificate
        // number in plain form.
        assertFalse(context.getSharedPreferences("funds", 0).getString("username", "").contains(ID_NO));
    }

    @Test
    public void nicknameLoginIsRememberedForTheNextLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the second login mode and picks the last entry of the login-type chooser
        // before typing account and password.
        click(a, R.id.login_type_2);
        choose(a.findViewById(R.id.login_type_btn), true);
        type(a, R.id.login_acc_et, NICKNAME);
        type(a, R.id.login_pwd_et, PASSWORD);
        click(a, R.id.login_btn);
        waitFor(a::isFinishing);
        SessionKey.loginOut(context);

        // The next login screen opens in the same mode with the saved account: only the password is typed.
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The type2_ll panel being visible shows the second mode was restored from the remembered
        // login.
        assertEquals(View.VISIBLE, a.findViewById(R.id.type2_ll).getVisibility());
        type(a, R.id.login_pwd_et, PASSWORD);
        click(a, R.id.login_btn);
        waitFor(a::isFinishing);
        assertTrue(SessionKey.isLogin(context));
    }

    @Test
    public void forgetScreenOpensAndCloses() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.forget_btn);
        // getNextStartedActivity only yields the recorded intent; ForgetActivity is built from it
        // explicitly.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), i.getComponent().getClassName());
        ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class, i).setup().get();
        click(f, R.id.hean_left);
        assertTrue(f.isFinishing());
    }

    @Test
    public void emptyRequiredFieldsShowTheScreensPrompts() {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no field filled the prompt shows synchronously on click, so no waitFor is needed.
        click(l, R.id.login_btn);
        assertEquals("证件号码不能为空", prompt());
        OpenAccountActivity o = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
        click(o, R.id.next);
        assertEquals("真实姓名不能为空", prompt());
    }

    @Test
    public void accountOpenedWithSmsCodeCanLogIn() {
        // false selects the last bank, the SMS-code channel.
        OpenAccountActivity a = openAccountForm(false).get();
        type(a, R.id.phone_no, "13900000000");
        click(a, R.id.get_msg_verify_no);
        waitFor(() -> "验证码已发送，请注意查收短信".equals(prompt()));
        // lastSmsCode returns the code the server issued for the request just made.
        type(a, R.id.msg_verify_no, server.lastSmsCode());
        click(a, R.id.next);
        waitFor(() -> a.findViewById(R.id.second).getVisibility() == View.VISIBLE);
        // Logging in through Business with the new certificate number and password proves the
        // account was really opened.
        assertTrue(Business.loginSystem("2", "0", NEW_ID, NEW_PWD).getGeneral().isSuccess());
    }

    @Test
    public void unionPayAccountNeedsPaymentAndShowsTheRespCodesMessage() {
        ActivityController<OpenAccountActivity> c = openAccountForm(true);
        OpenAccountActivity a = c.get();
        type(a, R.id.phone_no_cp, "13900000000");
        type(a, R.id.email_cp, "lisi@example.com");
        // Unpaid, the first attempt ends in the generic error prompt.
        payThroughUnionPay(c, false);
        waitFor(() -> "系统异常".equals(prompt()));
        // respCode 9901 makes the screen show the message it maps that code to, instead of the
        // generic one; the account is still not opened.
        Utils.setAnswer("<respCode>9901</respCode><respDesc>超时</respDesc>");
        payThroughUnionPay(c, false);
        waitFor(() -> "网络连接超时".equals(prompt()));
        assertFalse(Business.loginSystem("2", "0", NEW_ID, NEW_PWD).getGeneral().isSuccess());

        // Success needs both a "0000" respCode from the library and the order being paid on the
        // server, hence pay is true here.
        Utils.setAnswer("<respCode>0000</respCode>");
        payThroughUnionPay(c, true);
        waitFor(() -> a.findViewById(R.id.second).getVisibility() == View.VISIBLE);
        assertTrue(Business.loginSystem("2", "0", NEW_ID, NEW_PWD).getGeneral().isSuccess());
    }

    @Test
    public void boundCardIsADepositSource() {
        ActivityController<BindBankCardActivity> c = bindForm(false, "6226000000007777");
        BindBankCardActivity a = c.get();
        // Binding by SMS channel: request a code, wait for the server to issue it, then type it
        // in.
        click(a, R.id.get_msg_verify_no);
        waitFor(() -> server.lastSmsCode() != null);
        type(a, R.id.msg_verify_no, server.lastSmsCode());
        click(a, R.id.next);
        waitFor(() -> "绑卡成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        // depositSources lists the bank accounts the server returns for purchases, so the new card
        // must appear there.
        assertTrue(depositSources().contains("6226000000007777"));
    }

    @Test
    public void unionPayCardIsBoundOnlyOncePaid() {
        ActivityController<BindBankCardActivity> c = bindForm(true, "6222000000008888");
        // An unpaid UnionPay bind must stop with the "not completed" prompt and add no card.
        payThroughUnionPay(c, false);
        waitFor(() -> "银联支付尚未完成，请完成支付后再提交".equals(prompt()));
        assertFalse(depositSources().contains("6222000000008888"));

        Utils.setAnswer("<respCode>0000</respCode>");
        payThroughUnionPay(c, true);
        waitFor(() -> "绑卡成功！".equals(prompt()));
        assertTrue(depositSources().contains("6222000000008888"));
    }

    @Test
    public void theOnlyBankOfTheListTakesItsOwnChannel() {
        // With a single bank both forms get null, keeping the preselected bank; both must still
        // start the UnionPay screen, proving the bank's own channel is used.
        server.keepOnlyBank("002"); // capitalmode 3: UnionPay, no SMS code
        ActivityController<OpenAccountActivity> c = openAccountForm(null);
        type(c.get(), R.id.phone_no_cp, "13900000000");
        payThroughUnionPay(c, false);
        waitFor(() -> "系统异常".equals(prompt()));
        payThroughUnionPay(bindForm(null, "6222000000008888"), false);
        waitFor(() -> "银联支付尚未完成，请完成支付后再提交".equals(prompt()));
    }

    @Test
    public void questionnaireAnswersSetTheRiskLevel() {
        login();
        RiskEvaluateActivity a = Robolectric.buildActivity(RiskEvaluateActivity.class).setup().get();
        // Submit becomes visible only once the questions have loaded from the server.
        waitFor(() -> a.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        click(a, R.id.submit);
        // Submitting with unanswered questions shows a prompt at once.
        assertEquals("您还有题目未选择", prompt());

        // Each ViewGroup child of root is treated as one question's option group, and its last
        // option is clicked; with every last option chosen, the server must record risk level "5".
        ViewGroup root = a.findViewById(R.id.root);
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i) instanceof ViewGroup) {
                ViewGroup options = (ViewGroup) root.getChildAt(i);
                options.getChildAt(options.getChildCount() - 1).performClick();
            }
        click(a, R.id.submit);
        waitFor(() -> "感谢你的参与！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", server.customer(FUND_ACCO).get("riskability"));
    }

    @Test
    public void questionsThatArriveBeforeTheWindowHasFocusLeaveNoLoadingWindow() {
        login();
        // The controller stops at resume, so the questions arrive while the window has no focus.
        // Focus is given only afterwards, and then no loading popup may be left showing.
        ActivityController<RiskEvaluateActivity> c = Robolectric.buildActivity(RiskEvaluateActivity.class).create().start().resume();
        waitFor(() -> c.get().findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        c.visible().windowFocusChanged(true);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p == null || !p.isShowing());
    }

    @Test
    public void rememberedRecordRoundTripsThroughDecode() throws Exception {
        LoginUser u = new LoginUser();
        // The name embeds the ",," separator. The record must hide the account number and still
        // split into exactly seven fields, and setValue must read the same name back.
        u.name = "张三,,F000001";
        u.type = "N";
        u.loginType = 1;
        u.username = "张三";
        String record = u.toString();
        assertFalse(record.contains("F000001"));
        assertEquals(7, record.split(",,").length);
        LoginUser back = new LoginUser();
        assertTrue(back.setValue(record));
        assertEquals(u.name, back.name);
        assertEquals("张三", back.username);
        // Decode's encrypt and decrypt with the same key must restore the text.
        assertEquals("abc", Decode.decrypt("k", Decode.encrypt("k", "abc")));
    }

    // ---- helpers ----

    /** Fills the open-account form; a null unionPay leaves the bank as the screen preselected it. */
    private ActivityController<OpenAccountActivity> openAccountForm(Boolean unionPay) {
        ActivityController<OpenAccountActivity> c = Robolectric.buildActivity(OpenAccountActivity.class).setup()
                .windowFocusChanged(true);
        OpenAccountActivity a = c.get();
        // The bank list loads on a worker thread; choosing before it is filled would find no
        // items.
        waitFor(() -> a.listBanknames.size() > 0);
        type(a, R.id.real_name, "李四");
        type(a, R.id.certificate_no, NEW_ID);
        // The first bank of the stand-in goes through UnionPay (capitalmode 3), the last by SMS code.
        if (unionPay != null)
            choose(a.findViewById(R.id.choose_bank_name), !unionPay);
        type(a, R.id.bank_account, "6225000000009999");
        type(a, R.id.set_transfer_pwd, NEW_PWD);
        type(a, R.id.verify_transfer_pwd, NEW_PWD);
        return c;
    }

    /** Logs in on the login screen (remembering the account, as BindBankCard reads it), then fills the bind form. */
    private ActivityController<BindBankCardActivity> bindForm(Boolean unionPay, String card) {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(l, R.id.certificate_et, ID_NO);
        type(l, R.id.reansfer_pwd_et, PASSWORD);
        click(l, R.id.login_btn);
        waitFor(l::isFinishing);
        ActivityController<BindBankCardActivity> c = Robolectric.buildActivity(BindBankCardActivity.class).setup()
                .windowFocusChanged(true);
        BindBankCardActivity a = c.get();
        // As with the open-account form, the banks must have loaded before one is chosen.
        waitFor(() -> a.listBanks.size() > 0);
        if (unionPay != null)
            choose(a.findViewById(R.id.choose_bank_name), !unionPay);
        type(a, R.id.bank_account, card);
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        return c;
    }

    /** Taps next, lets the UnionPay screen the app starts run (paid by the server if asked), and returns. */
    private void payThroughUnionPay(ActivityController<? extends Activity> c, boolean pay) {
        // Recording the previous order id makes the wait require a new order from this click.
        // Calling equals on the new id keeps a null previous id harmless.
        String before = server.lastOrderId();
        click(c.get(), R.id.next);
        // peekNextStartedActivity leaves the intent queued so it can be taken on the next line.
        waitFor(() -> server.lastOrderId() != null && !server.lastOrderId().equals(before)
                && shadowOf(c.get()).peekNextStartedActivity() != null);
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Initialize.class.getName(), i.getComponent().getClassName());
        // The trip to the payment screen is played as pause then resume, as when a started screen
        // covers the form and then closes.
        c.pause();
        Robolectric.buildActivity(Initialize.class, i).setup();
        // The order is marked paid on the server before the form resumes, so the form sees it paid
        // when it comes back.
        if (pay)
            server.payOrder(server.lastOrderId());
        c.resume();
    }

    private String depositSources() {
        StringBuilder s = new StringBuilder();
        // The total is empty when the server lists no funds, and each account is followed by a
        // space.
        for (FundFromFBL f : Business.getFundsBuyList("", "", "022", SessionKey.getKey(context)).getList())
            s.append(f.getBankacco()).append(' ');
        return s.toString();
    }

    /** Picks the first item of a list chooser, or the last one by dragging its wheel to the end. */
    private static void choose(View button, boolean last) {
        // The click opens the chooser popup, which is then the latest popup window of the
        // application.
        button.performClick();
        View w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (last) {
            View wheel = w.findViewById(R.id.wheel);
            long t = SystemClock.uptimeMillis();
            // DOWN at y 0, then MOVE and UP at y -100000, drag upward far past every item.
            // WheelView clamps a non-cyclic wheel at its last item, and UP settles it there.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -100000, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -100000, 0));
        }
        // The sure button confirms the wheel's current item.
        w.findViewById(R.id.sure).performClick();
    }

    /** The message of the prompt window shown last, or "". */
    private static String prompt() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives "" when no popup exists or it is hidden, so waitFor keeps polling until the prompt
        // shows.
        TextView tv = p == null || !p.isShowing() ? null : p.getContentView().findViewById(R.id.tv_1);
        return tv == null ? "" : tv.getText().toString();
    }

    /**
     * Sets the text directly, without key events or focus.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
