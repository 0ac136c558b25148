/*
 * Launches the app's launcher activity under Robolectric against a FundServer on loopback, then
 * follows it screen by screen. Each round idles the main looper, runs every service the current
 * screen started and opens the next activity it started. This repeats until a screen starts no
 * activity within five seconds. That screen must not be finishing, and the visible text of its
 * window is printed.
 */
package com.melrovel;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the backend stand-in on
 * loopback, launches the manifest's launcher activity under Robolectric pointed at it, runs the
 * services it starts and follows the screens it opens, then prints the screen it lands on.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + server.url());
        // getLaunchIntentForPackage resolves the manifest's launcher activity, and open() builds
        // the class named by the intent's component.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = open(intent);
        while (true) {
            Intent next = null;
            // Polls for up to five seconds. Each pass idles the main looper once, since waitFor
            // returns as soon as its condition holds. It then starts pending services and checks
            // for a started activity. The 50 ms sleep gives worker threads time to post back
            // before the next pass.
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
                waitFor(() -> true);
                // The shadow only records started services, so each is built and run here with
                // create and startCommand (flags 0, start id 1) to make its work actually happen.
                for (Intent s; (s = shadowOf(screen).getNextStartedService()) != null; ) {
                    Robolectric.buildService(Class.forName(s.getComponent().getClassName())
                            .asSubclass(android.app.Service.class), s).create().startCommand(0, 1);
                }
                next = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(50);
            }
            // A screen that opens nothing within five seconds is taken as the landing screen.
            if (next == null) {
                break;
            }
            screen = open(next);
        }
        assertFalse(screen.isFinishing());
        System.out.println("landed on: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * setup drives create, start, post-create, resume and visible; windowFocusChanged(true) then
     * also delivers window focus, so code that runs on gaining focus runs too.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().windowFocusChanged(true).get();
    }

    /**
     * Depth-first walk: a hidden view is skipped with its whole subtree, and every non-empty
     * TextView, buttons and edit texts included, is printed with its simple class name.
     */
    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
