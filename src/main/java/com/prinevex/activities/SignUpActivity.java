/*
 * Sign-up screen whose views send their clicks to this activity's onClick. Only Cancel and Sign Up
 * act there: Cancel returns to LoginActivity, and Sign Up shows a "Sign Up" message and opens
 * MainActivityTab. It does not send any form data. The other four views registered in initView
 * match no case and do nothing.
 */
package com.prinevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prinevex.R;
import com.prinevex.global.Utils;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        commonInit();
    }

    public void initView() {
        findViewById(R.id.txtCancel).setOnClickListener(this);
        findViewById(R.id.txtUploadPhoto).setOnClickListener(this);
        findViewById(R.id.txtSignUp).setOnClickListener(this);
        findViewById(R.id.txtConnectWithFacebook).setOnClickListener(this);
        findViewById(R.id.txtTerms).setOnClickListener(this);
        findViewById(R.id.txtPrivacy).setOnClickListener(this);
    }


    public void loadData() {

    }

    public void refreshPage() {
    }


    public void activityFinish() {
        finish();
        // Leaving this screen always starts LoginActivity rather than returning to whatever screen
        // came before.
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCancel:
                activityFinish();
                break;
            case R.id.txtSignUp:
                Utils.printDebug(mContext, "Sign Up");
                finish();
                startActivity(new Intent(SignUpActivity.this, MainActivityTab.class));
                overridePendingTransition(R.anim.start1, R.anim.start2);
                break;
        }
    }

}
