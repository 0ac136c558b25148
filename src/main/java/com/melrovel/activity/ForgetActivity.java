/*
 * Shows a static screen from its layout that explains how to reset the trading password. The title
 * bar gets a back icon and the title, its right text is emptied, and the back icon acts like the
 * system back key.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.view.View;

import com.melrovel.BaseActivity;
import com.melrovel.R;

/**
 * 忘记密码：说明如何重置交易密码
 * 
 */
public class ForgetActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        headLeft.setBackgroundResource(R.drawable.iconback);
        headCenter.setText("忘记密码");
        headRight.setText("");
        headLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initHandler()
    {
    }
}
