package com.prinevex;

import com.prinevex.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, with the server stand-in up, and prints the screen the
 * splash leads to (mvn -q test -Dtest=Start).
 */
public class Start extends JobsBase {

    @Test
    public void start() {
        // The splash waits before moving on; four seconds of main-looper time get past it. The
        // class printed is the screen started next.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        System.out.println(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
