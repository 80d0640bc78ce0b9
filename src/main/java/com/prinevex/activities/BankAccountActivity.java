package com.prinevex.activities;

import android.webkit.WebView;

import com.prinevex.R;
import com.prinevex.global.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's bank or PayPal page ("Account" = its URL), opened as the signed-in user.
 */
public class BankAccountActivity extends SignUpWebViewActivity {

    @Override
    public void loadData() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", Utils.getStringSetting(mContext, ""));
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("Account"), headers);
    }
}
