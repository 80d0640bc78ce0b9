package com.prinevex.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinevex.R;

/**
 * Shows a page of the server in a web view; this one is the sign-up page.
 */
public class SignUpWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        commonInit();
    }

    @Override
    public void initView() {
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityFinish();
            }
        });
        ((WebView) findViewById(R.id.webView)).setWebViewClient(new WebViewClient());
        loadData();
    }

    @Override
    public void loadData() {
        ((WebView) findViewById(R.id.webView)).loadUrl(CommonFunctions.str_Globel_url + "user/register");
    }

    @Override
    public void refreshPage() {
    }

    @Override
    public void activityFinish() {
        finish();
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }
}
