/*
 * Robolectric tests of app start-up and sign-in against the stub server. They cover where the
 * splash leads with and without a saved token, email login and its checks, Facebook login, the
 * sign-up and password-reset screens, and switching between the main tabs. Login stores a bearer
 * token under the empty-key setting read through Utils; the tests use it both as the sign-in state
 * and as proof of a login. Screens the app starts are picked up with next(), and waits poll until
 * loaded data reaches the views.
 */
package com.prinevex;

import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.prinevex.activities.EmailResetPasswordActivity;
import com.prinevex.activities.LoginActivity;
import com.prinevex.activities.MainActivityTab;
import com.prinevex.activities.SignUpWebViewActivity;
import com.prinevex.activities.SplashActivity;
import com.prinevex.fragments.ChatsFragment;
import com.prinevex.fragments.Contactsfragment;
import com.prinevex.fragments.PeoplePageFragment;
import com.prinevex.fragments.ProfileFragment;
import com.prinevex.fragments.TagsExploreFragment;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starting the app, signing in and the main tabs.
 */
public class StartTest extends JobsBase {

    private LoginActivity logIn(String strEmail, String strPassword) {
        // Returns the screen without waiting, so callers can read field errors at once or wait for
        // whatever the tap brings up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editEmail)).setText(strEmail);
        ((EditText) login.findViewById(R.id.editPassword)).setText(strPassword);
        login.findViewById(R.id.txtLogin).performClick();
        return login;
    }

    @Test
    public void splashFadesIntoLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Four seconds of main-looper time covers the splash's delay before it starts the next
        // screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        next(LoginActivity.class);
    }

    @Test
    public void splashWithSavedTokenOpensMainTabs() throws Exception {
        // A stored token makes the splash skip login.
        signIn("ann");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        MainActivityTab main = next(MainActivityTab.class);
        // Global.gMyUserInfo is filled once the profile loads; the name view may appear before or
        // after it.
        waitFor(() -> Global.gMyUserInfo != null && main.findViewById(R.id.txtUserName) != null);
        assertEquals("ann", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
    }

    @Test
    public void logInOpensMyProfile() throws Exception {
        register("ann");
        logIn("ann@example.com", "secret");
        MainActivityTab main = next(MainActivityTab.class);
        waitFor(() -> main.findViewById(R.id.txtUserName) != null);
        assertEquals("ann", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("ann@example.com", Global.gMyUserInfo.strEmail);
        assertEquals("ann@example.com", Utils.getStringSetting(RuntimeEnvironment.getApplication(), "MyEmail"));
        // The email is kept for next time, but the password is stored as empty.
        assertEquals("", Utils.getStringSetting(RuntimeEnvironment.getApplication(), "MyPassword"));
        assertTrue(Utils.getStringSetting(RuntimeEnvironment.getApplication(), "").startsWith("Bearer "));
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        LoginActivity login = logIn("", "secret");
        // An empty email stops the login with the required_field error on the email field.
        assertEquals(login.getString(R.string.required_field), ((EditText) login.findViewById(R.id.editEmail)).getError());

        register("ann");
        logIn("ann@example.com", "wrong");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Username or password incorrect!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // A refused login leaves the token setting empty.
        assertEquals("", Utils.getStringSetting(RuntimeEnvironment.getApplication(), ""));
    }

    @Test
    public void facebookSignsInOnlyWithAnAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtConnectWithFacebook).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Without a current Facebook token the tap starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token-1"));
        login.findViewById(R.id.txtConnectWithFacebook).performClick();
        next(MainActivityTab.class);
        waitFor(() -> Global.gMyUserInfo != null);
        // The current token is static, so it is cleared here so that later tests are not affected.
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void joinNowAndForgotOpenTheirScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtJoinNow).performClick();
        SignUpWebViewActivity signUp = next(SignUpWebViewActivity.class);
        // The sign-up screen loads the server's user/register page in its web view.
        assertEquals(server.url() + "user/register", shadowOf((android.webkit.WebView) signUp.findViewById(R.id.webView)).getLastLoadedUrl());

        login.findViewById(R.id.txtForgot).performClick();
        EmailResetPasswordActivity reset = next(EmailResetPasswordActivity.class);
        reset.findViewById(R.id.Cancel_password).performClick();
        assertTrue(reset.isFinishing());
    }

    @Test
    public void tabsSwitchBetweenTheFiveScreens() throws Exception {
        signIn("ann");
        MainActivityTab main = Robolectric.buildActivity(MainActivityTab.class).setup().get();
        // Profile is the tab shown first, so the loop ends on it and checks that it can be reached
        // again.
        waitFor(() -> current(main) instanceof ProfileFragment);
        int[] tabs = {R.id.txtTabChats, R.id.txtTabContacts, R.id.txtTabPeople, R.id.txtTabTags, R.id.txtTabProfile};
        Class<?>[] screens = {ChatsFragment.class, Contactsfragment.class, PeoplePageFragment.class, TagsExploreFragment.class, ProfileFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A final copy of i for the lambda.
            int nIdx = i;
            waitFor(() -> screens[nIdx].isInstance(current(main)));
        }
    }

    private static Object current(MainActivityTab main) {
        // Commits the pending tab switch, so the fragment read is the one the tap chose.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.layoutContent);
    }
}
