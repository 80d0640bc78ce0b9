/*
 * Shows a full-screen splash layout, plays a chain of four alpha animations on it, then opens
 * either the login screen or the main tabbed screen. Each animation's end callback starts the next
 * step until the step counter reaches the maximum. A touch release skips the rest of the chain and
 * routes straight away. mIdx is the state shared between startAnimation and onAnimationEnd.
 */
package com.prinevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.prinevex.R;
import com.prinevex.global.Utils;

public class SplashActivity extends BaseActivity implements Animation.AnimationListener {

    private LinearLayout mLayoutSplash = null;

    /**
     * Index of the next fade step to run; startAnimation increments it after starting a step, so
     * it reads 4 once the last step has begun.
     */
    private int mIdx = 0;
    /**
     * Number of steps compared against mIdx in onAnimationEnd; steps 0 to 3 run for 500 + 1000 +
     * 500 + 1000 = 3000 ms in total.
     */
    private static final int MAX_SPLASH_ANIMATION_CNT = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature and fullscreen flag are set before setContentView, because
        // requestWindowFeature must be called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        commonInit();

    }

    @Override
    public void initView() {
        mLayoutSplash = (LinearLayout) findViewById(R.id.layoutSplash);
        // mLayoutSplash must be assigned first, since startAnimation starts each animation on it;
        // mIdx is still 0 here, so the chain begins at the hidden step.
        startAnimation();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger lift ends the splash early; returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activityFinish();
        }
        return false;
    }

    // Runs one step of the fade sequence: hidden, fade in, hold, fade out
    private void startAnimation() {
        float fromAlpha = 0f, toAlpha = 1.0f;
        long duration = 1500;
        switch (mIdx) {
            case 0:
                fromAlpha = 0f;
                toAlpha = 0f;
                duration = 500;
                break;
            case 1:
                fromAlpha = 0f;
                toAlpha = 1f;
                duration = 1000;
                break;
            case 2:
                fromAlpha = 1f;
                toAlpha = 1f;
                duration = 500;
                break;
            case 3:
                fromAlpha = 1f;
                toAlpha = 0f;
                duration = 1000;
                break;
        }
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        // Fill-after keeps each step's final alpha once it ends, so the layout does not jump back
        // to full opacity between steps.
        alpha.setFillAfter(true);
        alpha.setAnimationListener(this);
        mLayoutSplash.startAnimation(alpha);

        // The increment happens after the animation starts, so onAnimationEnd sees the index of
        // the following step; when step 3 ends, mIdx is 4 and routing runs.
        ++mIdx;

    }

    @Override
    public void activityFinish() {
        finish();

        Log.e("Global.gAuthorization1", "Global.gAuthorization");
        // Routing depends on a stored string setting: an empty value opens LoginActivity, and any
        // other value opens MainActivityTab with the extra KEY set to "Login".
        if (Utils.getStringSetting(getApplicationContext(), "").isEmpty()) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        } else if (Utils.getStringSetting(getApplicationContext(), "").equals("")) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        } else {

            Intent i = new Intent(this, MainActivityTab.class);
            i.putExtra("KEY", "Login");
            // CLEAR_TOP removes any activities above an existing MainActivityTab in the task
            // instead of stacking another copy on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(i);
            overridePendingTransition(R.anim.start1, R.anim.start2);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With mIdx 1 to 3 the next step starts; at 4 the sequence is done and the activity routes
        // onward.
        if (mIdx < MAX_SPLASH_ANIMATION_CNT) {
            startAnimation();
        } else {
            activityFinish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
