/*
 * Fragment counterpart of BaseActivity's launch and exit helpers: each launch applies its
 * transition through the host activity, and ReLogin and goRiskT close the host activity rather
 * than only the fragment. The constructor gives each instance an empty arguments Bundle, so
 * getArguments returns a Bundle unless it is replaced.
 */
package com.melrovel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.melrovel.activity.LoginActivity;
import com.melrovel.activity.RiskEvaluateActivity;
import com.melrovel.utils.TipsUtil;

public class BaseFragment extends Fragment {

    public BaseFragment() {
        Bundle b = new Bundle();

        setArguments(b);
    }

    public void startActivityWithAnim(Class<?> tag) {
        Intent i = new Intent(getActivity(), tag);
        startActivityWithAnim(i);
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // getActivity() must be non-null here, since the transition is applied to the host.
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,
                R.anim.anim_static);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,
                R.anim.anim_static);
    }

    public void startActivityForResultWithAnim(Class<?> tag, int requestCode) {
        startActivityForResultWithAnim(new Intent(getActivity(), tag),
                requestCode);
    }


    /**
     * what 0 shows the re-login notice and any other value the risk-evaluation notice, both with
     * the host activity as context.
     */
    protected Handler reloginHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                TipsUtil.showToast(getActivity(), "您长时间未操作,请重新登录");
            }else {
                TipsUtil.showToast(getActivity(), "您需要进行风险评估");
            }
        }
    };

    /**
     * Ends the host activity, not just this fragment. A reply that comes after the screen was left
     * finds no activity and does nothing.
     */
    public void ReLogin(){
        if (getActivity() == null)
            return;
        reloginHandler.sendEmptyMessage(0);
        SessionKey.loginOut(getActivity());
        startActivityWithAnim(LoginActivity.class);
        getActivity().finish();
    }

    public void goRiskT(){
        // Keeps the session and calls getActivity() without a check, so it needs an attached
        // fragment.
        reloginHandler.sendEmptyMessage(1);
        startActivityWithAnim(RiskEvaluateActivity.class);
        getActivity().finish();
    }
}
