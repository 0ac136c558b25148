/*
 * Robolectric tests of the sweep-plan screens in `RemainManagerActivity`: its `btn1` tab sets up a
 * plan, and its `btn2` tab lists plans that can be opened or ended. Plans are created either
 * through the set-up form or by calling `Business.getI006` directly, and the tests then check the
 * confirm, result and detail screens, deletions (including two overlapping ones), leaving while a
 * load is pending, the no-account prompt and the form's validation prompts. The `host` field is
 * shared by the helpers and is set by `openHost` or by the test itself. `choose` drags the
 * chooser's `WheelView` with raw touch events until it reports the wanted index.
 */
package com.melrovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrovel.AppTestCase;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.activity.fragment.yuelicai.YuelicaiDetail;
import com.melrovel.activity.fragment.yuelicai.YuelicaiMakeSure;
import com.melrovel.activity.fragment.yuelicai.YuelicaiResult;
import com.melrovel.business.Business;
import com.melrovel.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sweep plans (余额理财) against the backend stand-in: set up, confirm, list, view and end a plan,
 * and the set-up screen's prompts.
 */
public class SweepJobsTest extends AppTestCase {

    /**
     * Every helper reads this field, so each test must assign it before calling any of them.
     */
    private RemainManagerActivity host;

    /** Logs in, opens the plan screens and waits until the only funding source is chosen. */
    private String openHost() {
        String key = login();
        host = Robolectric.buildActivity(RemainManagerActivity.class).setup().get();
        waitForSource();
        return key;
    }

    private void waitForSource() {
        // The funding-source view gets a tag once a source is chosen, and the null check covers
        // the time before the tab is inflated.
        waitFor(() -> host.findViewById(R.id.cash_from) != null && host.findViewById(R.id.cash_from).getTag() != null);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the prompt window on screen. */
    private static String prompt() {
        // Asserting that the popup is showing keeps a dismissed earlier popup's text from being
        // read.
        assertTrue(popup().isShowing());
        return text(popup().getContentView(), R.id.tv_1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Going through the decor view lets activities share the `View`-based lookup.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps a chooser button, drags its wheel to the index-th option and confirms. */
    private void choose(int button, int index) {
        host.findViewById(button).performClick();
        View content = popup().getContentView();
        WheelView wheel = (WheelView) content.findViewById(R.id.wheel);
        // The listener stores the index the wheel has moved to; it starts at 0, so asking for
        // index 0 skips the drag altogether.
        int[] at = {0};
        wheel.addChangingListener((w, from, to) -> at[0] = to);
        float y = 10000;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        // The press starts at y = 10000 and moves up one pixel at a time until the wheel reports
        // the index or y reaches 0, and the release at that y leaves the wheel on that option.
        while (at[0] != index && y > 0) {
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, --y, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
        content.findViewById(R.id.sure).performClick();
    }

    /** Shows the manage tab and waits for its list to hold the given number of plans. */
    private ListView managedPlans(int count) {
        // Tapping the manage tab reloads its list, and the list view may not exist or have an
        // adapter yet, which is why the wait checks for both.
        host.findViewById(R.id.btn2).performClick();
        waitFor(() -> {
            ListView lv = host.findViewById(R.id.card_lv);
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == count;
        });
        return host.findViewById(R.id.card_lv);
    }

    @Test
    public void planIsConfirmedWithItsNumberListedAndShownInDetail() {
        openHost();
        // This first confirms that the account starts with no plan.
        managedPlans(0);
        host.findViewById(R.id.btn1).performClick();
        // The set-up tab loads its funding source again when it is shown, so the test waits for it
        // before choosing.
        waitForSource();
        // Wheel indexes start at 0, so period index 2 shows as the monthly option and day index 14
        // shows as 15.
        choose(R.id.save_in_period, 2);
        choose(R.id.save_in_date, 14);
        ((EditText) host.findViewById(R.id.bank_leave)).setText("100");
        ((EditText) host.findViewById(R.id.most_save_in)).setText("5000");
        host.findViewById(R.id.read_next).performClick();

        YuelicaiMakeSure sure = Robolectric.buildActivity(YuelicaiMakeSure.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("工商银行1234", text(sure, R.id.cash_from));
        assertEquals("每月", text(sure, R.id.save_in_period));
        assertEquals("15", text(sure, R.id.save_in_date));
        sure.findViewById(R.id.read_next).performClick();
        waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null);

        YuelicaiResult result = Robolectric.buildActivity(YuelicaiResult.class,
                shadowOf(sure).getNextStartedActivity()).setup().get();
        assertEquals("提交成功", text(result, R.id.title));
        assertFalse(text(result, R.id.transfer_no_tv).isEmpty());
        assertEquals("100", text(result, R.id.save_in_amount_tv));
        assertEquals("5000", text(result, R.id.save_in_amount_tv_1));

        ListView list = managedPlans(1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工商银行", text(row, R.id.back_name));
        list.performItemClick(row, 0, 0);
        YuelicaiDetail detail = Robolectric.buildActivity(YuelicaiDetail.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("工商银行1234", text(detail, R.id.tv_a));
        assertEquals("每月", text(detail, R.id.tv_b));
        assertEquals("15", text(detail, R.id.tv_c));
        // The detail screen formats amounts with two decimals, so the entered 100 shows as 100.00.
        assertEquals("100.00", text(detail, R.id.tv_d));
        assertEquals("5000.00", text(detail, R.id.tv_e));
    }

    @Test
    public void endingAPlanRemovesItFromTheList() {
        String key = openHost();
        assertTrue(Business.getI006(key, "T0001", "1", "2", "3", "0", "100", "5000").getGeneral().isSuccess());
        ListView list = managedPlans(1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        // `btn_3` confirms the deletion prompt, and the wait needs both the emptied list and the
        // success toast.
        popup().getContentView().findViewById(R.id.btn_3).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server must have removed the plan too, not only the list.
        assertEquals(0, Business.getI005List(key).getList().size());
    }

    @Test
    public void aPlanConfirmedWhileAnotherIsEndingIsTheOneEnded() {
        String key = openHost();
        for (String day : new String[] {"1", "2", "3"}) {
            // The three plans differ only in their day, so the plan that remains shows which two
            // were ended.
            assertTrue(Business.getI006(key, "T0001", "1", "1", day, "0", "100", "5000").getGeneral().isSuccess());
        }
        ListView list = managedPlans(3);
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        popup().getContentView().findViewById(R.id.btn_3).performClick();
        // The second plan's prompt opens while the first is still being ended, and is confirmed after.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        View sure = popup().getContentView().findViewById(R.id.btn_3);
        waitFor(() -> list.getAdapter().getCount() == 2);
        sure.performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The plan that remains has day 3, so the confirmed prompt ended the day-2 plan it was
        // opened for, not the row now at that position.
        assertEquals("3", Business.getI005List(key).getList().get(0).getJyrq());
    }

    @Test
    public void leavingWhileThePlansLoadOnAnEndedSessionIsQuiet() throws InterruptedException {
        login();
        ActivityController<RemainManagerActivity> controller =
                Robolectric.buildActivity(RemainManagerActivity.class).setup();
        host = controller.get();
        waitForSource();
        // Ending the session directly on the server makes the next list request answer for a
        // session that has ended.
        assertTrue(Business.logoutSystem(SessionKey.getKey(context)).isSuccess());
        Handler handler;
        synchronized (server) { // the server answers under this lock, so only once the screen is gone
            host.findViewById(R.id.btn2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment's handler is read by reflection before the screen is destroyed, so the
            // test can still see the answer arrive.
            handler = ReflectionHelpers.getField(
                    host.getSupportFragmentManager().findFragmentById(R.id.content), "handler");
            controller.pause().stop().destroy();
        }
        // The test polls for up to 500 × 20 ms, 10 s, for the answer's message `what` 0 to be
        // queued.
        for (int i = 0; i < 500 && !handler.hasMessages(0); i++) {
            Thread.sleep(20);
        }
        assertTrue(handler.hasMessages(0)); // the list's answer, handled only now
        shadowOf(Looper.getMainLooper()).idle();
        // With the screen gone, handling the answer must start no screen, such as a login screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void withNoAccountThePlanScreenSaysSo() {
        login();
        // Without accounts the screen has no funding source, and it shows the `yelc_tips1` prompt.
        server.removeAccounts(FUND_ACCO);
        host = Robolectric.buildActivity(RemainManagerActivity.class).setup().get();
        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals(context.getString(R.string.yelc_tips1), prompt());
    }

    @Test
    public void aMissingChoiceOrAmountShowsItsPromptAndGoesNoFurther() {
        openHost();
        View next = host.findViewById(R.id.read_next);
        next.performClick();
        assertEquals("请选择扣款日期", prompt());
        // A new period clears the day chosen under the old one.
        choose(R.id.save_in_date, 4);
        choose(R.id.save_in_period, 2);
        next.performClick();
        assertEquals("请选择扣款日期", prompt());
        choose(R.id.save_in_date, 4);
        next.performClick();
        // After the day, the two amount fields are checked in order, each with its own prompt.
        assertEquals("银行卡保留金额(元)不能为空", prompt());
        ((EditText) host.findViewById(R.id.bank_leave)).setText("100");
        next.performClick();
        assertEquals("最高转入金额(元)不能为空", prompt());
        // None of these prompts let the form start the confirm screen.
        assertNull(shadowOf(host).getNextStartedActivity());

        host.findViewById(R.id.hean_left).performClick();
        assertTrue(host.isFinishing());
    }
}
