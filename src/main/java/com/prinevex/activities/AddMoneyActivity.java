/*
 * Screen that inflates activity_add_money and wires click handling for two views. It closes with a
 * custom transition on imgBack or on the system back key, which BaseActivity routes to
 * activityFinish.
 */
package com.prinevex.activities;

import android.os.Bundle;
import android.view.View;

import com.prinevex.R;

public class AddMoneyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        // Must follow setContentView: commonInit calls initView, whose findViewById lookups need
        // the inflated layout.
        commonInit();
    }

    @Override
    public void initView() {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.txtAdd).setOnClickListener(this);
    }

    @Override
    public void loadData() {}

    @Override
    public void refreshPage() {}

    @Override
    public void activityFinish() {
        finish();
        // Runs right after finish, so the finish1 and finish2 animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.finish1,R.anim.finish2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.imgBack:
                activityFinish();
                break;

            default:
                break;
        }
    }
}
