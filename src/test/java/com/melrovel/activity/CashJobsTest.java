package com.melrovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrovel.AppTestCase;
import com.melrovel.R;
import com.melrovel.bean.Dividend;
import com.melrovel.bean.FundNWHistory;
import com.melrovel.business.Business;
import com.melrovel.utils.TimeFromt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The cash fund's jobs, logged in against the backend stand-in. */
public class CashJobsTest extends AppTestCase {

    @Test
    public void depositShowsItsResultThenTheBalanceAndTheTradeWithItsDetail() {
        login();
        SaveCashActivity save = open(SaveCashActivity.class, null);
        waitFor(() -> save.findViewById(R.id.cash_from).getTag() != null); // the one bound card
        ((EditText) save.findViewById(R.id.amount)).setText("0250.5");
        save.findViewById(R.id.save_in).performClick();
        assertEquals("250.5", text(save, R.id.amount_tv));
        // The confirm step shows the amount in Chinese capital numerals as well as in digits.
        assertEquals("贰佰伍拾元伍角", text(save, R.id.up_amount_tv));
        save.findViewById(R.id.sure_submit).performClick();
        waitFor(() -> save.findViewById(R.id.thirdly).getVisibility() == View.VISIBLE);
        assertEquals("250.5", text(save, R.id.save_in_amount_tv));
        // Only the presence of a transfer number is checked, not its value.
        assertFalse(text(save, R.id.transfer_no_tv).isEmpty());

        RemainingActivity rem = open(RemainingActivity.class, null);
        // 10000.00 shares and 1.52 unpaid income before the deposit
        waitFor(() -> text(rem, R.id.capital).equals("10252.02"));
        waitFor(() -> rem.findViewById(R.id.top_ll2).getVisibility() == View.VISIBLE); // dividends first
        assertEquals("16.87", text(row(rem.findViewById(R.id.remain_lv), 0), R.id.tv2));
        // type_2 switches the list to trades, whose header is top_ll1.
        rem.findViewById(R.id.type_2).performClick();
        waitFor(() -> rem.findViewById(R.id.top_ll1).getVisibility() == View.VISIBLE);
        View row = row(rem.findViewById(R.id.remain_lv), 0);
        assertEquals("250.50", text(row, R.id.amount));
        assertEquals("1234", text(row, R.id.bank_account));
        // Tapping a trade row starts the detail screen, which is then built from that intent.
        row.performClick();
        Intent detail = shadowOf(rem).getNextStartedActivity();
        assertEquals(TransferDetailActivity.class.getName(), detail.getComponent().getClassName());
        TransferDetailActivity d = open(TransferDetailActivity.class, detail);
        assertEquals("250.50", text(d, R.id.tv2_51));
        assertEquals("工商银行", text(d, R.id.tv2_9));
    }

    @Test
    public void dividendRecordsKeepTheirCurrencyFundAndConfirmationSerial() {
        login();
        RemainingActivity rem = open(RemainingActivity.class, null);
        ListView lv = rem.findViewById(R.id.remain_lv);
        waitFor(() -> rem.findViewById(R.id.top_ll2).getVisibility() == View.VISIBLE); // dividends first
        // The first tab's adapter holds Dividend items, so its first item is cast and read field
        // by field.
        Dividend d = (Dividend) lv.getAdapter().getItem(0);
        assertEquals("16.87", d.getBonustotalsum());
        assertEquals("156", d.getBalancecoin());
        assertEquals("000001", d.getFundcode());
        assertEquals("TA20240501000001", d.getTaconfirmserial());
    }

    @Test
    public void scrollingTheDividendsWhileTheTradesLoadKeepsTheScreen() {
        login();
        RemainingActivity rem = open(RemainingActivity.class, null);
        waitFor(() -> rem.findViewById(R.id.top_ll2).getVisibility() == View.VISIBLE);
        ListView lv = rem.findViewById(R.id.remain_lv);
        // Laying out the rows first gives the list children for the touch to act on.
        row(lv, 0);
        synchronized (server) { // the trades are still on their way
            rem.findViewById(R.id.type_2).performClick();
            long t = SystemClock.uptimeMillis();
            // A 60-pixel upward drag on the dividend rows while the trade list is switching in.
            // The test passes only if the trades header then shows.
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 60, 0));
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        }
        waitFor(() -> rem.findViewById(R.id.top_ll1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedFirstPagesAreAskedForAgainFromTheirTabs() {
        login();
        server.failOnce("S005", "S003");
        RemainingActivity rem = open(RemainingActivity.class, null);
        // The dividend load that opening started has failed and cleared loading2; tapping type_1
        // asks again and succeeds.
        waitFor(() -> !rem.loading2);
        rem.findViewById(R.id.type_1).performClick();
        waitFor(() -> rem.findViewById(R.id.top_ll2).getVisibility() == View.VISIBLE);
        // The first type_2 tap loads trades, which fail once and clear loading1; the second tap
        // loads them again.
        rem.findViewById(R.id.type_2).performClick();
        waitFor(() -> !rem.loading1);
        rem.findViewById(R.id.type_2).performClick();
        waitFor(() -> rem.findViewById(R.id.top_ll1).getVisibility() == View.VISIBLE);
        assertEquals("1234", text(row(rem.findViewById(R.id.remain_lv), 0), R.id.bank_account));
    }

    @Test
    public void withdrawalReducesTheHoldingAndIsRefusedAboveTheUsableShare() {
        login();
        // The holding starts with 10000.00 usable.
        EnchashmentActivity e = openWithdrawal("10000.00");
        // 20000 is above the usable 10000.00, so the screen refuses it with its up_money text.
        type(e, "20000", R.id.btn_way1);
        assertEquals(e.getString(R.string.up_money), popupText());
        // 6000 passes and moves to the second step showing that amount.
        type(e, "6000", R.id.btn_way1);
        assertEquals("6000", text(e, R.id.enchashment2));
        e.findViewById(R.id.sure_submit).performClick();
        waitFor(() -> e.findViewById(R.id.thirdly).getVisibility() == View.VISIBLE);
        assertEquals("取现提交成功，请到查询中查看历史交易", text(e, R.id.title));

        // "continue" keeps the old usable share, so only the server stops a second 6000
        e.findViewById(R.id.continue_enchashment).performClick();
        type(e, "6000", R.id.btn_way2);
        e.findViewById(R.id.sure_submit).performClick();
        // The agreement box must be checked before any submit.
        assertEquals("请确认您已阅读并接受协议", popupText());
        ((CheckBox) e.findViewById(R.id.cb)).setChecked(true);
        e.findViewById(R.id.sure_submit).performClick();
        // The server refuses the second 6000, since only 4000 remains. A toast appears and the
        // screen stays on its second step.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, e.findViewById(R.id.second).getVisibility());

        // 3000 fits in the remaining 4000, leaving 1000.00, which the reopened list must show.
        type(e, "3000", R.id.btn_way2);
        e.findViewById(R.id.sure_submit).performClick();
        waitFor(() -> e.findViewById(R.id.thirdly).getVisibility() == View.VISIBLE);
        assertEquals("实时取现提交成功，请到查询中查看历史交易", text(e, R.id.title));
        openWithdrawal("1000.00");
    }

    @Test
    public void accountsThatArriveBeforeTheWindowHasFocusLeaveNoLoadingWindow() {
        login();
        // Both screens are resumed without focus. They get it only after their data has arrived,
        // and then no loading window may be left showing.
        ActivityController<SaveCashActivity> save = Robolectric.buildActivity(SaveCashActivity.class).create().start().resume();
        waitFor(() -> save.get().findViewById(R.id.cash_from).getTag() != null);
        save.visible().windowFocusChanged(true);
        ActivityController<EnchashmentBankListActivity> list = Robolectric.buildActivity(EnchashmentBankListActivity.class)
                .create().start().resume();
        waitFor(() -> ((ListView) list.get().findViewById(R.id.enchashment_lv)).getAdapter().getCount() > 0);
        list.visible().windowFocusChanged(true);
        PopupWindow w = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(w == null || !w.isShowing());
    }

    @Test
    public void emptyZeroAndBadAmountsShowTheScreensOwnPrompts() {
        login();
        SaveCashActivity save = open(SaveCashActivity.class, null);
        waitFor(() -> save.findViewById(R.id.cash_from).getTag() != null);
        // Empty, zero and more than two decimals each have their own deposit prompt.
        String[][] saveCases = { { "", "金额不能为空" }, { "000", "金额不能为0" }, { "1.234", "金额格式不正确" } };
        for (String[] c : saveCases) {
            type(save, c[0], R.id.save_in);
            assertEquals(c[1], popupText());
        }
        EnchashmentActivity e = openWithdrawal("10000.00");
        String[][] withdrawCases = { { "", "取现金额不能为空" }, { "0.00", "金额不能为0" } };
        for (String[] c : withdrawCases) {
            type(e, c[0], R.id.btn_way1);
            assertEquals(c[1], popupText());
            // A refused amount never moves the withdrawal to its second step.
            assertEquals(View.GONE, e.findViewById(R.id.second).getVisibility());
        }
    }

    @Test
    public void chartDrawsTheServersHistoryForEachPeriodAndDraggingReadsAPoint() {
        login();
        // The extras are shown reformatted: 1.23 with four decimals, 2.5 with three and a percent
        // sign.
        Intent intent = new Intent(context, FundsEarningsActivity.class)
                .putExtra("dataA", "1.23").putExtra("dataB", "2.5").putExtra("dataC", "2024-01-01");
        FundsEarningsActivity f = open(FundsEarningsActivity.class, intent);
        assertEquals("1.2300", text(f, R.id.tv_4));
        assertEquals("2.500%", text(f, R.id.tv_6));
        ViewGroup chart = f.findViewById(R.id.rl_2);
        int[] months = { 1, 3, 6, 12 };
        int[] buttons = { R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6 };
        for (int i = 0; i < months.length; i++) {
            // Fetches the same history the chart asks for (months, "1", "400"). Items run newest
            // first, so the last one is the start date and the first the end date.
            List<FundNWHistory> h = Business.getFundNWHistoryList(months[i] + "", "1", "400").getList();
            String start = TimeFromt.formatDate(h.get(h.size() - 1).getNavdate()), end = TimeFromt.formatDate(h.get(0).getNavdate());
            f.findViewById(buttons[i]).performClick();
            // The chart redraws asynchronously; one drawn path and the start label mean the new
            // period is in.
            waitFor(() -> draw(chart.getChildAt(0)).getPathPaintHistoryCount() == 1
                    && texts(draw(chart.getChildAt(0))).contains(start));
            ShadowCanvas c = draw(chart.getChildAt(0));
            assertTrue(texts(c).contains(end));
            // Every history entry is one point of the drawn path.
            assertEquals(h.size(), shadowOf(c.getDrawnPath(0)).getPoints().size());
        }
        // the newest point of the 12-month series, at the right end, in the 七日年化 series
        List<FundNWHistory> h = Business.getFundNWHistoryList("12", "1", "400").getList();
        // btn_2 switches to the 七日年化 series. Child 1 of the chart holder is the layer that reads a
        // point under the finger.
        f.findViewById(R.id.btn_2).performClick();
        shadowOf(f.getMainLooper()).idle();
        View popup = chart.getChildAt(1);
        assertTrue(texts(draw(popup)).contains("七日年化收益率"));
        // A move at the right edge (width − 1) lands on the newest point, h.get(0).
        popup.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                popup.getWidth() - 1, 10, 0));
        List<String> t = texts(draw(popup));
        assertTrue(t.toString(), t.contains(TimeFromt.formatDate(h.get(0).getNavdate())));
        // The rate is drawn with three decimals and a percent sign. Locale.US keeps the decimal
        // point a dot.
        assertTrue(t.toString(), t.contains(String.format(Locale.US, "%.3f%%",
                Float.valueOf(h.get(0).getHx_f_incomeratio()))));
    }

    @Test
    public void helpPageOpens() {
        // The help page is the one screen tested without logging in.
        XianjintongActivity x = open(XianjintongActivity.class, null);
        assertEquals("帮助说明", text(x, R.id.hean_center));
        assertNotNull(x.findViewById(R.id.head_rl));
    }

    @Test
    public void depositWithNoAccountOffersBindingOne() {
        login();
        // With the user's accounts removed, the deposit screen's account request returns none.
        server.removeAccounts(FUND_ACCO);
        SaveCashActivity save;
        synchronized (server) { // the stand-in answers once the screen is up, as a real network would
            save = open(SaveCashActivity.class, null);
        }
        waitFor(() -> shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.tv_1) != null);
        View prompt = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        assertEquals("您没有可用的支付账户,请先进行绑卡操作", ((TextView) prompt.findViewById(R.id.tv_1)).getText());
        // btn_3 accepts the offer: the binding screen starts and the deposit screen finishes.
        prompt.findViewById(R.id.btn_3).performClick();
        assertEquals(BindBankCardActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertTrue(save.isFinishing());
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> c, Intent intent) {
        // Focus is given as a user's window would have it, since some screens act only once
        // focused.
        return Robolectric.buildActivity(c, intent).setup().windowFocusChanged(true).get();
    }

    /** Opens the holding list, checks its usable share and taps "取现" on it. */
    private EnchashmentActivity openWithdrawal(String usable) {
        // Waits for the holding rows and checks the first one's usable share before tapping its 取现
        // button. The intent that tap started opens the withdrawal screen.
        EnchashmentBankListActivity list = open(EnchashmentBankListActivity.class, null);
        ListView lv = list.findViewById(R.id.enchashment_lv);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        View row = row(lv, 0);
        assertEquals(usable, text(row, R.id.market_value));
        row.findViewById(R.id.enchashment_btn).performClick();
        return open(EnchashmentActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private static View row(ListView lv, int i) {
        // populateItems lays out the list's children; getChildAt returns null if there are fewer
        // rows than i + 1.
        shadowOf(lv).populateItems();
        return lv.getChildAt(i);
    }

    /** Types the amount into the screen's amount field and taps the button. */
    private static void type(Activity a, String amount, int button) {
        // SaveCashActivity takes its amount in R.id.amount; the withdrawal screen uses
        // R.id.enchashment.
        int field = a instanceof SaveCashActivity ? R.id.amount : R.id.enchashment;
        ((EditText) a.findViewById(field)).setText(amount);
        a.findViewById(button).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The message of the prompt window on screen. */
    private String popupText() {
        PopupWindow w = shadowOf((Application) context).getLatestPopupWindow();
        // The window must be showing. Dismissing it before reading keeps a stale prompt from being
        // read by a later call; its content view still holds the text.
        assertTrue(w != null && w.isShowing());
        w.dismiss();
        return ((TextView) w.getContentView().findViewById(R.id.tv_1)).getText().toString();
    }

    private static ShadowCanvas draw(View v) {
        // Each side is at least 1 pixel, because Bitmap.createBitmap rejects zero sizes for a view
        // not yet laid out.
        Canvas c = new Canvas(Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        // Drawing onto the shadowed canvas records paths and text, which the tests read back.
        v.draw(c);
        return shadowOf(c);
    }

    /**
     * Collects every drawn text in drawing order.
     */
    private static List<String> texts(ShadowCanvas c) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < c.getTextHistoryCount(); i++) {
            t.add(c.getDrawnTextEvent(i).text);
        }
        return t;
    }
}
