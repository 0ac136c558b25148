/*
 * Shows a web page in a WebView, chosen by the integer "data" intent extra, which defaults to 0. A
 * header button goes back. The extra picks both the header title and the page. 0 loads the bundled
 * about page from the app assets, and other numbers load the asset page named after the number.
 * The values -1 and 5 then switch to remote pages with titles of their own.
 */
package com.melrovel.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrovel.BaseActivity;
import com.melrovel.R;

/**
 * 查看信息、协议
 * 
 */
public class AboutActivity extends BaseActivity
{

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        headLeft.setBackgroundResource(R.drawable.iconback);
        headRight.setText("");
        headLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        // SINGLE_COLUMN lays the page content out in one column so it fits the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        int data = getIntent().getIntExtra("data", 0);
        String title = "关于我们";
        // Values with no case here, such as 0, -1 or 6, keep the default about title.
        switch (data)
        {
        case 1:
            title = "";
            break;
        case 2:
            title = "生活缴费服务协议";
            break;
        case 3:
            title = "快捷支付协议";
            break;
        case 4:
            title = "定期投资业务规则";
            break;
        case 5:
            title = "货币基金实时赎回业务规则";
            break;
        }
        headCenter.setText(title);

        String url = "file:///android_asset/" + (data == 0 ? "about" : data) + ".html";
        // These checks run after the asset URL and the switch title are set, so for -1 and 5 they
        // replace both of them.
        if (data == -1)
        {
            url = "http://www.fundhouse.example/m/";
            headCenter.setText("下载客户端");
        }
        if (data == 5)
        {
            url = "http://www.fundhouse.example/main/rules/201211222008782.shtml";
            headCenter.setText("快速赎回协议");
        }
        webView.loadUrl(url);
    }

    @Override
    protected void initHandler()
    {
    }
}
