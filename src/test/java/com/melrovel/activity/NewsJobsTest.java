/*
 * Robolectric tests of the news list and article screen, the user message list, feedback, the
 * agreement pages, the share chooser, bill payment with its city picker, phone top-up, and the
 * push notification receiver. Screens are built directly with their intents, and background loads
 * are awaited with `waitFor`. The helpers stand in for gestures Robolectric does not produce by
 * itself: `scrollToEnd` calls the list's own scroll listener to ask for the next page, and `pinch`
 * sends a two-finger touch sequence. Prompts and choosers are popup windows, read through
 * `latestPopup` and `popupText`.
 */
package com.melrovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrovel.AppTestCase;
import com.melrovel.MainActivity;
import com.melrovel.R;
import com.melrovel.business.Business;
import com.melrovel.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** News, messages, feedback, agreements, sharing, bill payment, top-up and the push receiver. */
public class NewsJobsTest extends AppTestCase {

    @Test
    public void newsListPagesAndArticleOpensWithZoomableText() {
        // These 21 articles come after the 4 the server already holds, 25 in all; the first page
        // shows 20, and scrolling to the end loads the remaining 5.
        for (int i = 0; i < 21; i++)
            server.addArticle("title " + i, "content " + i);
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().windowFocusChanged(true).get();
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter().getCount() == 20);
        assertEquals("货币基金收益如何计算？", rowText(lv, 0));
        scrollToEnd(lv);
        waitFor(() -> lv.getAdapter().getCount() == 25);
        // Row 24 is the last article added, so the test also checks that added articles follow the
        // existing ones in the order they were added.
        assertEquals("title 20", rowText(lv, 24));

        shadowOf(lv).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The first row carries the server address of article 1 as the `url` extra, and
        // `NewsActivity` is built from that same intent.
        assertEquals(server.url() + "/news/1", open.getStringExtra("url"));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        assertEquals("货币基金收益如何计算？", text(news, R.id.tv_2));
        assertTrue(text(news, R.id.tv_1).startsWith("货币基金每日公布万份收益"));
        TextView body = news.findViewById(R.id.tv_1);
        float size = body.getTextSize();
        // Moving the fingers from 100 px to 200 px apart doubles the text size.
        pinch(body, 100, 200);
        assertEquals(size * 2, body.getTextSize(), 0.5f);
        // A tenfold spread stops at three times the starting size, and closing the fingers to 10
        // px returns it to the starting size, so the size stays within 1× to 3×; the 0.5 px
        // tolerance allows for float rounding.
        pinch(body, 100, 1000);
        assertEquals(size * 3, body.getTextSize(), 0.5f);
        pinch(body, 400, 10);
        assertEquals(size, body.getTextSize(), 0.5f);
    }

    @Test
    public void messagesPageAndOpeningOneMarksItRead() {
        String key = login();
        // With the server's existing messages this makes 23 in all: a first page of 20 and 3 more
        // after scrolling.
        for (int i = 0; i < 21; i++)
            server.addReadMessage(FUND_ACCO, "title " + i, "content " + i);
        UserMessageListActivity list = Robolectric.buildActivity(UserMessageListActivity.class).setup()
                .windowFocusChanged(true).get();
        ListView lv = list.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter().getCount() == 20);
        scrollToEnd(lv);
        waitFor(() -> lv.getAdapter().getCount() == 23);

        // The message is unread on the server before it is opened, and opening row 0 (`M0002`)
        // makes the server report it as read.
        assertEquals("true", Business.getUserMsg(key, "1", "1").getIsNew());
        shadowOf(lv).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("M0002", open.getStringExtra("messageid"));
        UserMessageActivity msg = Robolectric.buildActivity(UserMessageActivity.class, open).setup().get();
        assertEquals("收益到账提醒", text(msg, R.id.tv_2));
        waitFor(() -> "false".equals(Business.getUserMsg(key, "1", "1").getIsNew()));
    }

    @Test
    public void feedbackPromptsForEmptyFieldsAndReachesTheServer() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Button send = a.findViewById(R.id.btn_1);
        // Fields are checked in order: the empty content gets a prompt first, then the missing
        // email, and only a full form is posted.
        send.performClick();
        assertEquals("请输入留言内容", popupText());
        ((EditText) a.findViewById(R.id.et_1)).setText("希望增加定投提醒");
        send.performClick();
        assertEquals("请输入您的邮箱", popupText());
        ((EditText) a.findViewById(R.id.et_2)).setText("li@example.com");
        send.performClick();
        // On success the screen shows a toast and finishes itself; the post reaches the server
        // with an empty `tel` because no phone number was entered.
        waitFor(() -> a.isFinishing() && "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> posted = server.feedbacks().get(0);
        assertEquals("希望增加定投提醒", posted.get("content"));
        assertEquals("li@example.com", posted.get("email"));
        assertEquals("", posted.get("tel"));
    }

    @Test
    public void eachAgreementPageLoads() throws Exception {
        String[] pages = {"about", "1", "2", "3", "4"};
        String[] titles = {"关于我们", "增值服务协议", "生活缴费服务协议", "快捷支付协议", "开放式基金电子直销定期投资业务规则"};
        for (int i = 0; i < pages.length; i++) {
            // The `data` extra selects the page by index, so index i must load `pages[i]` from the
            // app's assets.
            Intent intent = new Intent(context, AboutActivity.class).putExtra("data", i);
            AboutActivity a = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
            WebView web = a.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
            // The asset itself must contain the page's heading in an `h3` element and at least one
            // paragraph.
            try (InputStream in = a.getAssets().open(pages[i] + ".html")) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(pages[i], html.contains("<h3>" + titles[i] + "</h3>") && html.contains("<p>"));
            }
        }
    }

    @Test
    public void shareChooserButtonsEachTakeTheirPath() {
        Intent intent = new Intent(context, NewsActivity.class).putExtra("title", "端午节假期交易安排")
                .putExtra("content", "暂停申购赎回").putExtra("url", "http://news.example/4");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // The shared text is the title, a fixed label and the url, and every share path must carry
        // exactly this text.
        String text = "端午节假期交易安排,详情见链接:http://news.example/4";

        shareButton(news, R.id.csw_btn_sina).performClick();
        Intent weibo = shadowOf(news).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), weibo.getComponent().getClassName());
        // The same intent is reused for `action` 1 and 2; each time the text is filled in, and
        // sending without an authorization shows the error toast.
        for (int action = 1; action <= 2; action++) {
            weibo.putExtra("action", action);
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class, weibo).setup().get();
            assertEquals(text, text(share, R.id.et_1));
            share.findViewById(R.id.hean_right).performClick();
            assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
        }

        for (int id : new int[] {R.id.csw_btn_tweb, R.id.csw_btn_wx2}) {
            // Clearing `ShareUtil.api` makes each button create the messaging API again, and
            // resetting the toasts makes the wait see only this button's toast.
            ShareUtil.api = null;
            ShadowToast.reset();
            shareButton(news, id).performClick();
            waitFor(() -> "您还没有安装微信,无法分享".equals(ShadowToast.getTextOfLatestToast()));
        }

        // The SMS path hands the text to the system SMS app as `sms_body` on an empty `smsto:`
        // address.
        shareButton(news, R.id.csw_btn_msg).performClick();
        Intent sms = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));
    }

    @Test
    public void paymentCityAndRechargeScreensAndTheirChoosers() {
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        Button water = pay.findViewById(R.id.top_1), power = pay.findViewById(R.id.top_2);
        // The chosen tab turns white and the other goes back to the `deep_blue` colour.
        power.performClick();
        assertEquals(Color.WHITE, power.getCurrentTextColor());
        assertEquals(pay.getResources().getColor(R.color.deep_blue), water.getCurrentTextColor());
        pay.findViewById(R.id.unit).performClick();
        // The unit chooser shows only after a delay, so the test waits for its confirm button
        // before confirming the first unit.
        waitFor(() -> latestPopup().findViewById(R.id.sure) != null);
        latestPopup().findViewById(R.id.sure).performClick();
        assertEquals("深圳水务集团1", ((Button) pay.findViewById(R.id.unit)).getText().toString());
        pay.findViewById(R.id.city).performClick();
        // The city screen is started for a result, so the payment screen receives the chosen city
        // when it returns.
        assertEquals(ChooseCityActivity.class.getName(),
                shadowOf(pay).getNextStartedActivityForResult().intent.getComponent().getClassName());
        pay.findViewById(R.id.clause).performClick();
        // The terms link opens agreement page 2, the same index that `eachAgreementPageLoads`
        // checks.
        assertEquals(2, shadowOf(pay).getNextStartedActivity().getIntExtra("data", 0));

        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ExpandableListView elv = city.findViewById(R.id.city_elv);
        // The city list has 26 letter groups and expands them all, so the test waits for the last
        // one, index 25.
        waitFor(() -> elv.isGroupExpanded(25));
        View rl = city.findViewById(R.id.rl);
        // Touching at 3.5/26 of the index bar's height lands in the fourth of 26 equal bands,
        // index 3, which is the letter D.
        float y = rl.getHeight() * 3.5f / 26;
        city.findViewById(R.id.city_lv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("D", text(city, R.id.choose_tv));
        // The letter overlay hides itself after a delay, and by then the list has jumped so that
        // its second row is D's first entry.
        waitFor(() -> city.findViewById(R.id.choose_tv).getVisibility() == View.GONE);
        View row = elv.getChildAt(1);
        assertEquals("D -- 0", ((TextView) row.findViewById(R.id.child_tv)).getText().toString());
        // Choosing a city sets `RESULT_OK` and finishes the picker.
        row.performClick();
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());

        RechargeActivity top = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Button next = top.findViewById(R.id.read_next);
        // Tapping Next with no phone number shows a prompt and stays on the first step.
        next.performClick();
        assertEquals("请输入手机号码", popupText());
        ((EditText) top.findViewById(R.id.phone_number)).setText(PHONE);
        top.findViewById(R.id.huafei_100).performClick();
        next.performClick();
        assertEquals(View.VISIBLE, top.findViewById(R.id.second).getVisibility());
        assertEquals("100", text(top, R.id.recjarge_money));
        // Back on the second step returns to the first one instead of leaving the screen.
        top.onBackPressed();
        assertEquals(View.VISIBLE, top.findViewById(R.id.first).getVisibility());
        next.performClick();
        top.findViewById(R.id.sure_submit).performClick();
        // Submitting runs in the background, and the third step shows the number and amount that
        // were sent.
        waitFor(() -> top.findViewById(R.id.thirdly).getVisibility() == View.VISIBLE);
        assertEquals(PHONE, text(top, R.id.recjarge_num_1));
        assertEquals("100", text(top, R.id.recjarge_money_1));
    }

    @Test
    public void unitListDueAfterThePaymentScreenIsGoneOpensNoWindow() throws InterruptedException {
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class).setup();
        // The tap queues the delayed unit chooser, and the screen is then destroyed before the
        // chooser runs.
        c.get().findViewById(R.id.unit).performClick();
        c.pause().stop().destroy(); // as a turn of the phone does
        // 1.5 s and an idle main looper let the queued chooser run, and it must open no window
        // because the screen is gone.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, latestPopup().findViewById(R.id.sure));
    }

    @Test
    public void tappedPushNotificationIsStoredAndOpensTheApp() {
        // A tapped notification's broadcast makes the receiver save its title and content in the
        // `notification` preferences.
        context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("notification_title", "收益到账").putExtra("notification_content", "4月收益已结转"));
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences sp = context.getSharedPreferences("notification", 0);
        assertEquals("收益到账", sp.getString("title", null));
        assertEquals("4月收益已结转", sp.getString("content", null));
        // The receiver starts the app from the application context, so the start is recorded on
        // the application shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    // ---- helpers ----

    /** What the user's scroll does once it stops on the last row. */
    private static void scrollToEnd(ListView lv) {
        // ListView has no public getter for its scroll listener, so the private field is read by
        // reflection.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
        int n = lv.getAdapter().getCount();
        // First visible n-1 plus 1 visible equals n total, so the last row counts as on screen;
        // the idle state that follows matches a scroll that has stopped.
        l.onScroll(lv, n - 1, 1, n);
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String rowText(ListView lv, int i) {
        // A fresh row is built from the adapter with no recycled view, so it does not depend on
        // layout having run.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_1)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Prompt popups show their message in `tv_1`.
     */
    private String popupText() {
        return ((TextView) latestPopup().findViewById(R.id.tv_1)).getText().toString();
    }

    private View shareButton(NewsActivity news, int id) {
        // The right header button opens the share chooser popup, so each call shows a new chooser
        // before one of its buttons is returned.
        news.findViewById(R.id.hean_right).performClick();
        return latestPopup().findViewById(id);
    }

    /** Two fingers at a distance of `from` px move apart (or together) to `to` px. */
    private static void pinch(View v, float from, float to) {
        // All events share one timestamp, and only the order of steps matters here: first finger
        // down, second finger down, move, second finger up, first finger up.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, props, 1, 0));
        // The pointer index 1 is shifted into the action so the view sees the second finger,
        // pointer id 1, go down at `from` px.
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, 2, from));
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, props, 2, to));
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, 2, to));
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, props, 1, 0));
    }

    private static MotionEvent event(long t, int action, MotionEvent.PointerProperties[] props, int count, float gap) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The first finger stays at (10, 10), and the second sits `gap` px to its right, so the
        // gap alone sets the pinch distance.
        coords[0].x = 10;
        coords[0].y = 10;
        coords[1].x = 10 + gap;
        coords[1].y = 10;
        // `count` is 1 for single-finger events, so then only the first finger's data is used; the
        // 1s are the x and y precision.
        return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
