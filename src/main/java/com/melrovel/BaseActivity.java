/*
 * Shared base for the app's screens: it ties each activity to a finish broadcast, binds the common
 * header after every setContentView, adds slide-from-bottom transitions to launches and back
 * presses, and provides the session-expired and risk-evaluation exits. onCreate registers the
 * receiver when receivered is true and then calls the subclass's initHandler, so a subclass that
 * wants no receiver must clear receivered before super.onCreate runs. Any activity calling
 * sendFinishBroadcast closes every registered instance, itself included. handler is set by
 * subclasses and dropped on finish or back when cleanHandler is true.
 */
package com.melrovel;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melrovel.activity.LoginActivity;
import com.melrovel.activity.RiskEvaluateActivity;
import com.melrovel.utils.TipsUtil;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    MyBroadcastReceiver rec;
    protected RelativeLayout headLL;
    protected Button headLeft, headCenter, headRight;

    protected final String FINISH_ACTION = "finishAction";
    /**
     * Read only in onCreate; changing it afterwards has no effect on registration.
     */
    protected boolean receivered = true;
    protected boolean cleanHandler = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(receivered){
            rec = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(FINISH_ACTION);
            registerReceiver(rec, filter);
        }
        initHandler();
    }

    protected abstract void initHandler();

    @Override
    protected void onDestroy() {
        // rec stays null when receivered was false; the try absorbs the exception
        // unregisterReceiver throws for a receiver that is no longer registered.
        if(rec != null) {
            try {
                unregisterReceiver(rec);
            } catch (Exception ex) {
            }
        }
        super.onDestroy();
    }

    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every activity that registered this receiver closes on one FINISH_ACTION broadcast,
            // the sender included.
            finish();
        }

    }

    protected void sendFinishBroadcast(){
        sendBroadcast(new Intent(FINISH_ACTION));
    }

    /**
     * Each of the three overloads rebinds the header fields right after the layout is set, so
     * findViewById can see the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initHead();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initHead();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initHead();
    }

    /**
     * Looks up the shared header by id; on a layout without it the fields become null, and if a
     * user is logged in the setText call then throws, which the catch absorbs. With a logged-in
     * user, the right button shows that user's customerappellation.
     */
    private void initHead(){

        try{

            headLL = (RelativeLayout)findViewById(R.id.head_rl);
            headLeft = (Button)findViewById(R.id.hean_left);
            headCenter = (Button)findViewById(R.id.hean_center);
            headRight = (Button)findViewById(R.id.hean_right);
            if(SessionKey.getUser()!=null){
                headRight.setText(SessionKey.getUser().getCustomerappellation());
            }
        }catch(Exception ex){
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(cleanHandler){
            handler = null;
        }
        // Slides this screen out downward while the one beneath stays still, the reverse of the
        // launch animation.
        overridePendingTransition(R.anim.anim_static, R.anim.slide_out_from_bottom);
    }

    @Override
    public void finish() {
        super.finish();
        if(cleanHandler){
            handler = null;
        }
    }

    public void startActivityWithAnim(Class<?> tag) {
        Intent i = new Intent(BaseActivity.this, tag);
        startActivityWithAnim(i);
    }

    /**
     * The class-based overload ends here, and the result variants follow the same pattern,
     * applying the slide-in-from-bottom enter animation just after the start call.
     */
    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_static);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_static);
    }

    public void startActivityForResultWithAnim(Class<?> tag, int requestCode) {
        startActivityForResultWithAnim(new Intent(BaseActivity.this, tag),
                requestCode);
    }


    protected Handler handler;

    /**
     * Created on the activity's thread; what 0 shows the re-login notice and any other value the
     * risk-evaluation notice.
     */
    protected Handler reloginHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                TipsUtil.showToast(BaseActivity.this, "您长时间未操作,请重新登录");
            }else {
                TipsUtil.showToast(BaseActivity.this, "您需要进行风险评估");
            }
        }

    };

    /**
     * The toast is only queued, so it appears after this method returns, by which time SessionKey
     * has been cleared and LoginActivity started.
     */
    public void ReLogin(){
        reloginHandler.sendEmptyMessage(0);
        SessionKey.loginOut(BaseActivity.this);
        startActivityWithAnim(LoginActivity.class);
        finish();
    }

    /**
     * Same exit as ReLogin, but the session is kept and RiskEvaluateActivity opens with the what 1
     * toast.
     */
    public void goRiskT(){
        reloginHandler.sendEmptyMessage(1);
        startActivityWithAnim(RiskEvaluateActivity.class);
        finish();
    }

    /**
     * True only if a running process named like the app package reports foreground importance; a
     * null process list counts as background. Example: the package process at
     * IMPORTANCE_FOREGROUND gives true, at any other importance false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        boolean isForeground = false;

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground = true;
                break;
            }
        }
        return isForeground;
    }

}
