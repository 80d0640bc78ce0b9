package com.prinevex;

import com.prinevex.activities.LoginActivity;
import com.prinevex.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class StartTest extends JobsBase {

    @Test
    public void splashFadesIntoLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        next(LoginActivity.class);
    }
}
