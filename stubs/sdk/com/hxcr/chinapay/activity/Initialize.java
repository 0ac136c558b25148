// Stand-in for the ChinaPay (UnionPay) payment plug-in's entry screen, which can't be had here.
// It takes the "xml" order extra and finishes without paying; Utils.getPayResult() then answers
// unpaid.
package com.hxcr.chinapay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.hxcr.chinapay.util.Utils;

public class Initialize extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.order = getIntent().getStringExtra("xml");
        Utils.finishOrder();
        finish();
    }
}
