/*
 * Robolectric tests of the splash, guide and home screens: how the splash routes to the guide or
 * to Home, how the update check it starts prompts for a newer server version and downloads it,
 * what Home shows and opens, how login state and broadcasts change its buttons, and how crashes
 * are recorded. `launch()` builds `MainActivity` and then creates the `UpdateServ` it asked for
 * and delivers a start command, because Robolectric only records a started service and does not
 * run it. `nextStarted` waits for screens that background work starts. Tests get their data from
 * `server` and share the app's preferences through `context`, both inherited from `AppTestCase`.
 */
package com.melrovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrovel.AppTestCase;
import com.melrovel.CrashHandler;
import com.melrovel.MainActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.FundNetWorth;
import com.melrovel.business.Business;
import com.melrovel.utils.SharedPreUtil;
import com.melrovel.utils.TimeFromt;
import com.melrovel.utils.VersionUtilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class HomeJobsTest extends AppTestCase {

    /** Launches the splash and runs the update check it starts, as the system would. */
    private MainActivity launch() {
        // `setup()` drives create, start and resume, and the window focus change is delivered too,
        // as it is for a visible screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // The service must already have been requested by the splash, so the test asserts its
        // class before running it; `getNextStartedService` consumes that record.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateServ.class.getName(), service.getComponent().getClassName());
        // Creates the service with the splash's own intent and delivers one start with flags 0 and
        // start id 1, which is the call the system would make.
        Robolectric.buildService(UpdateServ.class, service).create().startCommand(0, 1);
        return main;
    }

    private static android.widget.PopupWindow popup() {
        // Reads the popup recorded last on the application shadow, which stays null until any
        // popup window has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private Intent nextStarted(Activity a) {
        // The start comes from background work, so the test polls with `peek`, which leaves the
        // record in place, and only then takes it with `get`, which removes it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsGuideThenHome_laterLaunchGoesHome() throws Exception {
        MainActivity main = launch();
        // On a first launch nothing records that the guide was seen, so the splash opens
        // `GuideActivity` and then finishes itself.
        assertEquals(GuideActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        waitFor(main::isFinishing);
        // After 2.5 s, idling the main looper runs any delayed route still queued, so an empty
        // queue afterwards proves the splash started only one screen.
        Thread.sleep(2500); // a second route would be done by now
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("routed once", shadowOf(main).getNextStartedActivity());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Button begin = (Button) guide.findViewById(R.id.btn);
        // The button must stay hidden before each of the first three taps on `iv_1`, and it shows
        // only after the third.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, begin.getVisibility());
            guide.findViewById(R.id.iv_1).performClick();
        }
        assertEquals(View.VISIBLE, begin.getVisibility());
        begin.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second launch in the same test keeps the preferences the guide wrote, so the splash
        // now goes straight to Home.
        assertEquals(HomeActivity.class.getName(), nextStarted(launch()).getComponent().getClassName());
    }

    @Test
    public void newerServerVersionPromptsAndSureDownloadsIt() {
        // A server version above the installed one makes `VersionUtilities.update` report an
        // update, so the splash shows its prompt.
        server.setVersion("1.0.1");
        // The download needs mounted external storage to have somewhere to write the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launch();
        waitFor(() -> popup() != null);
        View prompt = popup().getContentView();
        // `btn_3` is the prompt's confirm button, and clicking it starts the download.
        prompt.findViewById(R.id.btn_3).performClick();

        // the downloaded file goes to the installer, and the splash goes on to the guide
        Intent install = null;
        boolean guide = false;
        // The installer intent and the guide route come from separate work and can arrive in
        // either order, so the loop takes started screens until it has seen both.
        while (install == null || !guide) {
            Intent i = nextStarted(main);
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                install = i;
            } else {
                guide = GuideActivity.class.getName().equals(i.getComponent().getClassName());
            }
        }
        // The install intent's data path must point at a file that really received bytes.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void versionPartsAreComparedInOrder() {
        server.setVersion("0.9.9");
        // `update` returns an array whose first element is the update flag as a `Boolean`: 0.9.9
        // is not newer than the installed version, and 1.1.0 is.
        assertFalse((Boolean) VersionUtilities.update(context)[0]);
        server.setVersion("1.1.0");
        assertTrue((Boolean) VersionUtilities.update(context)[0]);
        // installed 1.2.0: an older release with a larger last part is no update
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.2.0";
        server.setVersion("1.1.5");
        // 1.1.5 loses because 1 < 2 in the second part, even though its last part, 5, is larger
        // than 0; parts are compared from the left.
        assertFalse((Boolean) VersionUtilities.update(context)[0]);
    }

    @Test
    public void homeShowsServerYieldsAndOpensEachScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fetches the expected values straight from the server, and the first list entry is the
        // one Home shows.
        FundNetWorth latest = Business.getFundNetWorthList().getList().get(0);
        TextView earnings = (TextView) home.findViewById(R.id.earnings);
        // Home loads its yields in the background, so the test waits until the text view is
        // filled.
        waitFor(() -> earnings.getText().length() > 0);
        assertEquals(latest.getHf_incomeratio(), earnings.getText().toString());
        assertEquals(latest.getHx_f_incomeratio(),
                ((TextView) home.findViewById(R.id.earnings_2)).getText().toString());
        assertEquals(TimeFromt.formatDate(latest.getNavdate()),
                ((TextView) home.findViewById(R.id.date)).getText().toString());
        // SaveCash reads the yields through Home; they are cached for the next start
        assertEquals(latest.getHx_f_incomeratio(), HomeActivity.getIncomeratio().f_incomeratio);
        assertEquals(latest.getNavdate(), SharedPreUtil.getIncomeratios(context).navdate);

        // Tapping the yield block hands all three shown values to the earnings screen as the
        // `dataA`, `dataB` and `dataC` extras.
        home.findViewById(R.id.char_ll).performClick();
        Intent earningsScreen = shadowOf(home).getNextStartedActivity();
        assertEquals(FundsEarningsActivity.class.getName(), earningsScreen.getComponent().getClassName());
        assertEquals(latest.getHf_incomeratio(), earningsScreen.getStringExtra("dataA"));
        assertEquals(latest.getHx_f_incomeratio(), earningsScreen.getStringExtra("dataB"));
        assertEquals(TimeFromt.formatDate(latest.getNavdate()), earningsScreen.getStringExtra("dataC"));

        View lastRow = home.findViewById(R.id.home_3);
        // The fourth row of tiles starts hidden, and `btn_3_4` toggles it; the test taps it again
        // at the end to hide it.
        assertEquals(View.GONE, lastRow.getVisibility());
        home.findViewById(R.id.btn_3_4).performClick();
        assertEquals(View.VISIBLE, lastRow.getVisibility());

        // logged out, binding a card asks for the login first
        Object[][] tiles = { { R.id.btn_1_1, SaveCashActivity.class },
                { R.id.btn_1_2, EnchashmentBankListActivity.class }, { R.id.btn_1_3, RemainingActivity.class },
                { R.id.btn_1_4, RemainManagerActivity.class }, { R.id.btn_2_1, RepayCreditCardActivity.class },
                { R.id.btn_2_2, RepayActivity.class }, { R.id.btn_2_3, InterbankTransferActivity.class },
                { R.id.btn_2_4, PaymentActivity.class }, { R.id.btn_3_1, RechargeActivity.class },
                { R.id.btn_3_2, NewsListActivity.class }, { R.id.btn_4_1, FeedbackActivity.class },
                { R.id.btn_4_2, XianjintongActivity.class }, { R.id.btn_4_3, LoginActivity.class },
                { R.id.btn_4_4, OpenChinapayAccountActivity.class } };
        // `getNextStartedActivity` consumes each record, so every assertion sees only the screen
        // that its own tile started.
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // This tile opens a popup window rather than starting a screen.
        home.findViewById(R.id.btn_3_3).performClick();
        assertTrue(popup().isShowing());

        home.findViewById(R.id.btn_3_4).performClick();
        assertEquals(View.GONE, lastRow.getVisibility());
    }

    @Test
    public void loginButtonLogsInAndOut_messageButtonFollowsBroadcast() {
        // The controller is kept so that the test can pause and resume the same Home instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Button loginBtn = (Button) home.findViewById(R.id.login_btn);
        assertEquals("登录", loginBtn.getText().toString());
        loginBtn.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // as LoginActivity does after a login
        String key = login();
        HomeActivity.HAS_LOGIN_AGAIN = true;
        // On resume Home reads and clears the static `HAS_LOGIN_AGAIN` flag and then refreshes the
        // login button to its logged-in label.
        controller.pause().resume();
        assertFalse(HomeActivity.HAS_LOGIN_AGAIN);
        assertEquals("注销", loginBtn.getText().toString());
        // Once logged in, the same tile that opens login for a logged-out user opens card binding
        // instead.
        home.findViewById(R.id.btn_4_3).performClick();
        assertEquals(BindBankCardActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Button msg = (Button) home.findViewById(R.id.btn_msg);
        // Home's receiver for `CHECK_U_MSG` runs only when the main looper is idled, and `hasmsg`
        // 1 switches the message button to the `hasmsg` drawable.
        home.sendBroadcast(new Intent(HomeActivity.CHECK_U_MSG).putExtra("hasmsg", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.hasmsg, shadowOf(msg.getBackground()).getCreatedFromResId());
        msg.performClick();
        assertEquals(UserMessageListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // finishing a withdrawal or repayment flow leaves Home open
        home.sendBroadcast(new Intent("finishAction"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        // The logout runs in the background, so the test waits for the session key to be gone and
        // then checks that the server marks the old key as timed out.
        loginBtn.performClick();
        waitFor(() -> !SessionKey.isLogin(home));
        assertTrue(Business.getUserInfo(key).getGeneral().isSessionOutTime());
        // Logging out also resets the message icon and the button label, so the next tap leads to
        // login again.
        assertEquals(R.drawable.msg, shadowOf(msg.getBackground()).getCreatedFromResId());
        assertEquals("登录", loginBtn.getText().toString());
        loginBtn.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crashRecordsRestartAndTheNextLaunchResetsIt() throws Exception {
        // The JVM-wide default handler is saved and swapped for one that records what it receives,
        // and the `finally` block puts it back for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        try {
            // Building `MainActivity` installs `CrashHandler` after the recording handler is in
            // place, so the crash should reach the recorder through it.
            Robolectric.buildActivity(MainActivity.class).setup();
            Thread t = new Thread(() -> {
                throw new RuntimeException("crash");
            });
            t.start();
            // An exception thrown in a fresh thread goes to the default handler, and `join` waits
            // until that handling is done.
            t.join();
            assertTrue(context.getSharedPreferences(CrashHandler.APP_CRASH, 0).getBoolean("restart", false));
            // The recorder got the same exception, which shows that `CrashHandler` hands crashes
            // on after recording the `restart` flag.
            assertEquals("crash", handedOn[0].getMessage());
            Robolectric.buildActivity(MainActivity.class).setup();
            // The default of `true` makes the assertion fail if the key were missing, so it proves
            // the next launch wrote `false`.
            assertFalse(context.getSharedPreferences(CrashHandler.APP_CRASH, 0).getBoolean("restart", true));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
