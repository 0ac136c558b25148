/*
 * Runs every test once for each of three repay hosts, which hosts() supplies as constructor
 * arguments: the host class, the add-card screen it opens, the success toast, the no-card prompt,
 * the over-share prompt prefix and the card number expected among the user's cards. openHost logs
 * in, stores a remembered login user, builds the host and waits until its repay tab has chosen a
 * card and shows a usable share of 10000.00. Tests reach each tab's views through the fragment
 * tagged with that tab's index, then poll with waitFor for the backend's asynchronous answers.
 * Prompts and choosers are read from the latest PopupWindow that Robolectric recorded.
 */
package com.melrovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrovel.AppTestCase;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.RepayCard;
import com.melrovel.business.Business;
import com.melrovel.utils.LoginUserSPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The three repay hosts (credit card, loan, interbank transfer), each driven as a user: add a card,
 * repay, read the record, delete a card, and the amount prompts.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CardsJobsTest extends AppTestCase {
    /**
     * Tab indexes. view() finds each tab's fragment by String.valueOf of these values, so they
     * must match the host's fragment tags. The tests pair btn1 with BACK, btn2 with MANAGER and
     * btn3 with QUERY.
     */
    private static final int BACK = 0, MANAGER = 1, QUERY = 2;

    /**
     * "{0}" labels each run with its row's first value, e.g. "credit". Each row's seven values
     * fill the constructor's parameters in order.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> hosts() {
        return Arrays.asList(new Object[][] {
                {"credit", RepayCreditCardActivity.class, AddCreditCardActivity.class, "新增信用卡成功",
                        "您还未绑定信用卡，现在去绑定信用卡吗？", "还款金额大于可用余额：", "4392000000009876"},
                {"loan", RepayActivity.class, AddBankCardActivity.class, "新增银行卡成功",
                        "您还未绑定银行卡，现在去绑定借记卡吗？", "还款金额大于可用余额：", "6217000000005678"},
                {"transfer", InterbankTransferActivity.class, AddBankCardActivity.class, "新增银行卡成功",
                        "您还未绑定借记卡，现在去绑定借记卡吗？", "转账金额大于可用余额：", "6217000000005678"}});
    }

    private final Class<? extends RepayBaseActivity> hostClass;
    private final Class<? extends Activity> addClass;
    /**
     * overPrompt is followed by the usable share, as in "…余额：10000.00". seededCard is 16 digits,
     * and its substring(12) is the last four that the record detail ends with.
     */
    private final String added, bindPrompt, overPrompt, seededCard;
    private ActivityController<? extends RepayBaseActivity> controller;
    private RepayBaseActivity host;

    /**
     * name is not kept; it only labels the run.
     */
    public CardsJobsTest(String name, Class<? extends RepayBaseActivity> hostClass, Class<? extends Activity> addClass,
            String added, String bindPrompt, String overPrompt, String seededCard) {
        this.hostClass = hostClass;
        this.addClass = addClass;
        this.added = added;
        this.bindPrompt = bindPrompt;
        this.overPrompt = overPrompt;
        this.seededCard = seededCard;
    }

    @Before
    public void openHost() {
        login();
        // LoginActivity keeps the account and phone (with 记住密码) for the SMS code.
        LoginUserSPUtil.LoginUser u = new LoginUserSPUtil.LoginUser();
        u.name = FUND_ACCO;
        u.type = "0";
        u.phone = PHONE;
        u.username = "张三";
        LoginUserSPUtil.setUserName(context, u);
        // setup() takes the host through create, start, resume and visible before its fragments
        // load their data.
        controller = Robolectric.buildActivity(hostClass).setup();
        host = controller.get();
        // The card chooser's tag (the chosen card) and the usable-share text are both filled only
        // after the backend answers, so both are awaited before the amount is checked.
        waitFor(() -> view(BACK, R.id.choose_credit_card).getTag() != null && !text(BACK, R.id.available).isEmpty());
        assertEquals("10000.00", text(BACK, R.id.available));
    }

    @Test
    public void addedCardShowsInTheListAndCanBePicked() {
        view(BACK, R.id.add_card).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(addClass.getName(), intent.getComponent().getClassName());
        // Pausing the host lets the resume below deliver the add screen's reload flag.
        controller.pause();
        Activity add = Robolectric.buildActivity(addClass, intent).setup().get();
        add.findViewById(R.id.submit).performClick();
        // Submitting before choosing anything must stop at the bank check.
        assertEquals("请选择银行", prompt());
        // The tap is repeated until the wheel shows, because the bank list arrives asynchronously;
        // performClick returns true only when a click listener ran.
        waitFor(() -> add.findViewById(R.id.choose_bank).performClick() && popup(R.id.wheel) != null);
        popup(R.id.sure).performClick(); // the first bank, 中国银行
        ((TextView) add.findViewById(R.id.bank_acc)).setText("6225880011112222");
        add.findViewById(R.id.btn_1).performClick();
        waitFor(() -> server.lastSmsCode() != null);
        ((TextView) add.findViewById(R.id.et_3)).setText(server.lastSmsCode());
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()) && add.isFinishing());

        controller.resume(); // the flag the add screen raised reloads the repay tab
        waitFor(() -> view(BACK, R.id.choose_credit_card).performClick() && popup(R.id.wheel) != null);
        // The new card is taken to be last in the chooser's wheel.
        pickLast();
        // The label is the bank name plus the last four digits of 6225880011112222.
        assertEquals("中国银行2222", text(BACK, R.id.choose_credit_card));
        assertEquals("中国银行", text(BACK, R.id.hold_card_belong));

        showTab(R.id.btn2);
        ListView lv = view(MANAGER, R.id.card_lv);
        // Two rows: the card the user already had plus the one just added, which is row 1.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("2222", rowText(lv, 1, R.id.back_acc));
    }

    @Test
    public void repaymentIsConfirmedLowersTheHoldingAndShowsInTheRecords() {
        ((TextView) view(BACK, R.id.back_money)).setText("123.45");
        view(BACK, R.id.read_next).performClick();
        // The host starts the confirm screen for a result with request code 0.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        Activity sure = Robolectric.buildActivity(RepayCreditCardSureActivity.class, started.intent).setup().get();
        assertEquals("123.45", ((TextView) sure.findViewById(R.id.back_totle)).getText().toString());
        sure.findViewById(R.id.sure).performClick();
        waitFor(() -> sure.findViewById(R.id.ll_2).getVisibility() == View.VISIBLE);
        assertEquals("123.45元", ((TextView) sure.findViewById(R.id.back_totle_2)).getText().toString());
        sure.findViewById(R.id.query).performClick();
        // The two activities are built separately, so the confirm screen's result code is handed
        // back to the host by hand. Idling then runs the host's reaction.
        shadowOf(host).receiveResult(started.intent, shadowOf(sure).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        // The returned result switches the host to its records tab (btn3).
        assertTrue(host.findViewById(R.id.btn3).isSelected());
        ListView lv = view(QUERY, R.id.card_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("123.45", rowText(lv, 0, R.id.totle));
        lv.performItemClick(null, 0, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        Activity d = Robolectric.buildActivity(CreditCardQueryDetailActivity.class, detail).setup().get();
        assertEquals("123.45", ((TextView) d.findViewById(R.id.tv2_6)).getText().toString());
        // The record's card field ends with the seeded card's last four digits.
        assertTrue(((TextView) d.findViewById(R.id.tv2_5)).getText().toString().endsWith(seededCard.substring(12)));

        showTab(R.id.btn1); // a fresh repay tab shows the lowered share
        // 10000.00 − 123.45 = 9876.55, once the reloaded tab asks the backend again.
        waitFor(() -> "9876.55".equals(text(BACK, R.id.available)));
    }

    @Test
    public void scrollingPastTheLastPageKeepsTheRecordsAndStopsPaging() {
        // Repays 10.00 straight through Business on the seeded card, so the records tab opens with
        // exactly one row without going through the screens.
        String key = SessionKey.getKey(context);
        for (RepayCard c : Business.getRepayCardList(key, "", "").getList()) {
            if (c.getBankacco().equals(seededCard)) {
                assertTrue(Business.repayCard(key, "T0001", "", "", c.getPaymentaccono(), "", "1", "10.00", "", "", "")
                        .getGeneral().isSuccess());
            }
        }
        showTab(R.id.btn3);
        ListView lv = view(QUERY, R.id.card_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);

        // The list's one row is its last: letting go of a drag asks for page 2, which is empty.
        Fragment query = host.getSupportFragmentManager().findFragmentByTag(String.valueOf(QUERY));
        // After the drag, the fragment either shows a prompt or sets its lodingLast flag. Either
        // ends the wait; only the flag without a prompt, and an unchanged row count, pass.
        drag(lv);
        waitFor(() -> prompt() != null || ReflectionHelpers.<Boolean>getField(query, "lodingLast"));
        assertEquals(null, prompt());
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void deletedCardLeavesTheList() {
        showTab(R.id.btn2);
        ListView lv = view(MANAGER, R.id.card_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // The row view is built from the adapter, because the ListView may not have laid out any
        // children. Its delete button opens a confirm popup.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.delete).performClick();
        popup(R.id.btn_3).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && lv.getAdapter().getCount() == 0);

        showTab(R.id.btn1); // reloaded: no card left, the bind prompt
        // The single card is gone, so the reloaded repay tab shows this host's bind prompt.
        waitFor(() -> bindPrompt.equals(prompt()));
    }

    @Test
    public void leavingWhileTheCardListLoadsOnAnEndedSessionIsQuiet() throws InterruptedException {
        // Ends the session on the server first, so the card-list request that follows gets a
        // failed-session answer.
        assertTrue(Business.logoutSystem(SessionKey.getKey(context)).isSuccess());
        Handler handler;
        synchronized (server) { // the server answers under this lock, so only once the screen is gone
            showTab(R.id.btn2);
            Fragment manager = host.getSupportFragmentManager().findFragmentByTag(String.valueOf(MANAGER));
            // The manager fragment's handler is taken before the host is destroyed, so its queued
            // answer can still be checked.
            handler = ReflectionHelpers.getField(manager, "handler");
            controller.pause().stop().destroy();
        }
        // Polls up to 500 × 20 ms = 10 s for the answer (message 0) to be posted to the handler.
        for (int i = 0; i < 500 && !handler.hasMessages(0); i++) {
            Thread.sleep(20);
        }
        assertTrue(handler.hasMessages(0)); // the list's answer, handled only now
        shadowOf(Looper.getMainLooper()).idle();
        // Handling the answer on the destroyed screen must start no activity.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void amountEmptyOrAboveTheUsableShareIsRefused() {
        view(BACK, R.id.read_next).performClick();
        // An empty amount is refused before any other check.
        assertEquals("请输入金额", prompt());
        ((TextView) view(BACK, R.id.back_money)).setText("10000.01");
        view(BACK, R.id.read_next).performClick();
        assertEquals(overPrompt + "10000.00", prompt());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    /**
     * Idling after the click lets the tab's fragment switch and its posted work run before views
     * are looked up.
     */
    private void showTab(int button) {
        host.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast is unchecked: a wrong type fails at the caller. A missing tab fragment, or one
     * without a view, throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int tab, int id) {
        return (T) host.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab)).getView().findViewById(id);
    }

    private String text(int tab, int id) {
        return ((TextView) view(tab, id)).getText().toString();
    }

    /**
     * Builds a fresh row from the adapter rather than reading laid-out ListView children.
     */
    private static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** A view of the popup on screen (prompt or chooser), or null. */
    private static View popup(int id) {
        // Only the latest popup counts; if none was shown or it has been dismissed, the result is
        // null.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView().findViewById(id);
    }

    /** The message of the prompt on screen. */
    private static String prompt() {
        // Idling first lets popups posted to the main looper appear before reading.
        shadowOf(Looper.getMainLooper()).idle();
        View tv = popup(R.id.tv_1);
        return tv == null ? null : ((TextView) tv).getText().toString();
    }

    /** Drags a list a little and lets go, as a finger does at its end. */
    private static void drag(View v) {
        // The pointer moves 100 pixels down over 100 ms before it is released.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 105, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 105, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the chooser's wheel to its last item and confirms. */
    private static void pickLast() {
        // The touch goes from y 2000 to y 0, a 2000-pixel upward drag that the test relies on to
        // reach the wheel's last item. The chooser's sure button then confirms it.
        View wheel = popup(R.id.wheel);
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 2000, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        popup(R.id.sure).performClick();
    }
}
