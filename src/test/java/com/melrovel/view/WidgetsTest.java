package com.melrovel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrovel.AppTestCase;
import com.melrovel.MainActivity;
import com.melrovel.R;
import com.melrovel.activity.FeedbackActivity;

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
    public void updatePromptReportsSureOrCancel() {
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
