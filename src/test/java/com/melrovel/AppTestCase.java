package com.melrovel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melrovel.bean.LoginResult;
import com.melrovel.business.Business;
import com.melrovel.business.Constant;
import com.melrovel.utils.TipsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubs.backend.FundServer;

/**
 * Base of the screen tests: a fresh backend stand-in per test, the app pointed at it, and helpers
 * to log in and to wait for a screen's worker thread to post back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
    /** The seeded customer (stubs/backend/resources/fund-data.json). */
    public static final String FUND_ACCO = "F000001", NICKNAME = "zhangsan", PASSWORD = "123456",
            ID_NO = "110101199001011234", PHONE = "13800000000";

    protected FundServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new FundServer(0);
        server.start();
        Constant.BUSINESS_HOST = server.url();
        context = RuntimeEnvironment.getApplication();
        // TipsUtil keeps one toast for the process; a toast of an earlier test's application
        // would never show in this one.
        ReflectionHelpers.setStaticField(TipsUtil.class, "toast", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the seeded customer in as LoginActivity does: session key saved, user kept. */
    protected String login() {
        LoginResult result = Business.loginSystem("1", "", FUND_ACCO, PASSWORD);
        assertTrue(result.getGeneral().getMessage(), result.getGeneral().isSuccess());
        SessionKey.saveKey(context, result.getSessionKey());
        SessionKey.setUser(Business.getUserInfo(result.getSessionKey()));
        return result.getSessionKey();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
