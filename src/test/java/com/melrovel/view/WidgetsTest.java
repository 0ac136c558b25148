package com.melrovel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrovel.AppTestCase;
import com.melrovel.MainActivity;
import com.melrovel.R;
import com.melrovel.activity.FeedbackActivity;
import com.melrovel.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The shared windows and widgets, each through a screen that uses it. */
public class WidgetsTest extends AppTestCase {

    /** The splash screen's update prompt: cancel only closes it, sure asks for the update. */
    @Test
    public void updatePromptReportsCancelOrSure() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showUpdateWindow(main, "发现新版本，是否更新？");
        assertEquals("发现新版本，是否更新？", ((TextView) popup(R.id.tv_1)).getText().toString());
        popup(R.id.btn_2).performClick();
        assertNull(popup(R.id.tv_1));
        assertEquals("[" + MainActivity.PASS + "]", broadcasts().toString());

        main.showUpdateWindow(main, "发现新版本，是否更新？");
        popup(R.id.btn_3).performClick();
        assertNull(popup(R.id.tv_1));
        assertEquals("[" + MainActivity.PASS + ", " + MainActivity.PASS + ", " + MainActivity.UPDATE + "]",
                broadcasts().toString());
    }

    /** Sending feedback shows the loading window until the server has answered. */
    @Test
    public void loadingWindowShowsWhileFeedbackIsSent() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_1)).setText("取现什么时候到账？");
        ((EditText) a.findViewById(R.id.et_2)).setText("zhangsan@example.com");
        a.findViewById(R.id.btn_1).performClick();
        PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> shown = new ArrayList<View>();
        loading.getContentView().findViewsWithText(shown, "加载中…", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(loading.isShowing());
        assertEquals(1, shown.size());
        waitFor(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
    }

    /** The certificate type is picked on the wheel: a drag of 1.6 rows settles two rows on. */
    @Test
    public void certificateTypeIsPickedOnTheWheel() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button type = (Button) a.findViewById(R.id.certificate_type_btn);
        assertEquals("身份证", type.getText().toString());
        type.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lays the popup out
        View wheel = popup(R.id.wheel);
        int row = wheel.getHeight() / 5; // five rows show
        touch(wheel, MotionEvent.ACTION_DOWN, 10, 3 * row);
        touch(wheel, MotionEvent.ACTION_MOVE, 10, 2 * row);
        touch(wheel, MotionEvent.ACTION_UP, 10, 3 * row - row * 8 / 5);
        popup(R.id.sure).performClick();
        assertNull(popup(R.id.wheel));
        assertEquals("士兵证", type.getText().toString());
        assertEquals("3", type.getTag());
    }

    /** The account field shows its delete icon while it holds text; a tap on the icon clears it. */
    @Test
    public void accountFieldClearsOnItsIcon() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_type_2).performClick();
        EditTextWithDel acc = (EditTextWithDel) a.findViewById(R.id.login_acc_et);
        assertNull(acc.getCompoundDrawables()[2]);
        acc.setText("zhangsan");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(acc.getCompoundDrawables()[2]);
        touch(acc, MotionEvent.ACTION_DOWN, 20, acc.getHeight() / 2);
        touch(acc, MotionEvent.ACTION_UP, 20, acc.getHeight() / 2);
        assertEquals("zhangsan", acc.getText().toString()); // a tap on the text keeps it
        touch(acc, MotionEvent.ACTION_DOWN, acc.getWidth() - 2, acc.getHeight() / 2);
        touch(acc, MotionEvent.ACTION_UP, acc.getWidth() - 2, acc.getHeight() / 2);
        assertEquals("", acc.getText().toString());
        assertNull(acc.getCompoundDrawables()[2]);
    }

    private static void touch(View v, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A view of the popup on screen, or null. */
    private static View popup(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView().findViewById(id);
    }

    /** The actions of the update and pass broadcasts sent so far. */
    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (MainActivity.UPDATE.equals(i.getAction()) || MainActivity.PASS.equals(i.getAction()))
                actions.add(i.getAction());
        return actions;
    }
}
