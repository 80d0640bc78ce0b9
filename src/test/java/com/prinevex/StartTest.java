package com.prinevex;

import android.widget.EditText;
import android.widget.TextView;

import com.prinevex.activities.LoginActivity;
import com.prinevex.activities.MainActivityTab;
import com.prinevex.activities.SplashActivity;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class StartTest extends JobsBase {

    @Test
    public void splashFadesIntoLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        next(LoginActivity.class);
    }

    @Test
    public void logInOpensMyProfile() throws Exception {
        register("ann");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editEmail)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.editPassword)).setText("secret");
        login.findViewById(R.id.txtLogin).performClick();
        MainActivityTab main = next(MainActivityTab.class);
        waitFor(() -> main.findViewById(R.id.txtUserName) != null);
        assertEquals("ann", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("ann@example.com", Global.gMyUserInfo.strEmail);
        assertEquals("ann@example.com", Utils.getStringSetting(RuntimeEnvironment.getApplication(), "MyEmail"));
    }
}
