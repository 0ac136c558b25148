/*
 * Splash activity driven by broadcasts: onCreate starts crash handling, shows the splash image,
 * registers one receiver for the update service's two results and for PASS, then starts
 * UpdateServ. A found update opens ChooiceWindow; a no-update result sends PASS directly. PASS
 * starts a background thread that picks the next screen from this activity's preferences and
 * finishes the splash.
 */
package com.melrovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.NBSAppAgent;
import com.melrovel.activity.GuideActivity;
import com.melrovel.activity.HomeActivity;
import com.melrovel.activity.UpdateServ;
import com.melrovel.view.ChooiceWindow;

/**
 * Splash screen. It checks for an update, waits 2345 ms once the check has passed, then opens the
 * guide on first launch and home afterwards.
 */
public class MainActivity extends BaseActivity {
    /**
     * Action sent when the user accepts the update; this class only sends it.
     */
    public static String UPDATE = "com.melrovel.update";
    /**
     * Action that ends the update step; this activity both sends and receives it.
     */
    public static String PASS = "com.melrovel.pass";
    ImageView splashView;
    boolean checking = false;
    String title = "", content = "";

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CHECKOVER_Y carries the update text under the extra "message".
            if (intent.getAction().equals(UpdateServ.CHECKOVER_Y)) {
                showUpdateWindow(MainActivity.this, intent.getExtras().getString("message"));

            } else if (intent.getAction().equals(UpdateServ.CHECKOVER_N)) {
                // Re-enters this same receiver as PASS, so both outcomes share one path.
                sendBroadcast(new Intent(PASS));

            } else if (intent.getAction().equals(PASS)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The delay runs off the main thread, so the splash stays on screen
                            // without blocking it.
                            Thread.sleep(2345);
                        } catch (Exception e) {
                        }
                        // getPreferences is keyed by this activity's class, so the first-launch
                        // flag belongs to MainActivity alone.
                        SharedPreferences sp = getPreferences(MODE_PRIVATE);

                        boolean isFirstOpen = sp.getBoolean("first", true);

                        if (!isFirstOpen) {
                            startActivityWithAnim(HomeActivity.class);
                        } else {
                            startActivityWithAnim(GuideActivity.class);
                            // The flag is cleared only on the guide path; later launches read
                            // false and go home.
                            sp.edit().putBoolean("first", false).commit();
                        }

                        // Closes the splash so that going back from guide or home does not return
                        // here.
                        finish();
                    }
                }).start();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY") // 设置Token
                .withLocationServiceEnabled(true) // 打开定位信息
                .start(this);  // 启动


        CrashHandler.getInstance().init(this);
        // A restart flag in the APP_CRASH preferences is reset to false once read as true; the
        // value read is not used further in this method.
        SharedPreferences sp = getSharedPreferences(CrashHandler.APP_CRASH, MODE_PRIVATE);

        boolean restart = sp.getBoolean("restart", false);

        if (restart) {
            sp.edit().putBoolean("restart", false).commit();
        }


        splashView = new ImageView(this);
        splashView.setBackgroundResource(R.drawable.splash);
        // Goes through BaseActivity.setContentView, whose header lookup finds no header views in a
        // bare ImageView.
        setContentView(splashView);

        IntentFilter filter = new IntentFilter(UpdateServ.CHECKOVER_Y);
        filter.addAction(UpdateServ.CHECKOVER_N);
        filter.addAction(PASS);
        // Registered before the service starts, so the result broadcast has a listener when it
        // arrives.
        registerReceiver(broadcastReceiver, filter);
        startService(new Intent(this, UpdateServ.class));
    }

    @Override
    protected void onDestroy() {
        // Removes only this receiver; the finish receiver is removed by the parent.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void initHandler() {
        // The handler is installed but only defers to the default behaviour.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }

        };
    }

    /**
     * The window is anchored on splashView. Sure calls dismiss first, which fires the dismiss
     * listener, so accepting sends PASS and then UPDATE; closing the window any other way sends
     * PASS alone.
     */
    public void showUpdateWindow(Context context, String message) {
        final ChooiceWindow chooiceWindow = new ChooiceWindow(context, splashView, message);
        chooiceWindow.show();
        chooiceWindow.setOnSureClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chooiceWindow.dismiss();
                sendBroadcast(new Intent(UPDATE));
            }

        });

        chooiceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                sendBroadcast(new Intent(PASS));
            }
        });
    }
}
