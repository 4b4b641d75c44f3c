/*
 * Tests the launch and sign-in flow against an ApiServer started on port 0 with the account
 * alice:secret. startServer points BaseDataEngine at it through the api.base system property
 * before each test. launch runs the splash's 3 s timer in two steps. signIn opens LoginActivity,
 * fills both fields and clicks Login. Answers come back on OkHttp's thread and reach the main
 * looper as posted messages, so the tests wait with waitUntil. Robolectric starts each test with
 * empty preferences, so only storedAccountOpensTabs has a stored account at launch.
 */
package com.veltatix.SaveForInstagram;

import static com.veltatix.SaveForInstagram.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.veltatix.SaveForInstagram.Activities.LaunchSplashActivity;
import com.veltatix.SaveForInstagram.Activities.LoginActivity;
import com.veltatix.SaveForInstagram.Activities.MainTabActivity;
import com.veltatix.SaveForInstagram.HTTP.BaseDataEngine;
import com.veltatix.SaveForInstagram.model.IGUserVO;
import com.veltatix.SaveForInstagram.model.InstagramAccountManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {
    private ApiServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = new ApiServer(0, "alice:secret");
        // post reads the property on every request, so setting it here redirects every call made
        // during the test.
        System.setProperty(BaseDataEngine.API_BASE_PROPERTY, "http://127.0.0.1:" + mServer.getPort() + "/");
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    private Intent launch() {
        LaunchSplashActivity splash = Robolectric.buildActivity(LaunchSplashActivity.class).setup().get();
        // 2900 ms then 100 ms: nothing may start just before the 3 s mark, and the splash must
        // finish right at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensLoginFromStart() {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("bFromStart", false));
    }

    @Test
    public void storedAccountOpensTabs() throws Exception {
        // Stores an account as the current one, so isLogin is true when the splash checks it.
        InstagramAccountManager.getInstance().addNewAccount("alice", "secret",
                new IGUserVO(new JSONObject("{\"pk\":1,\"username\":\"alice\"}")));
        assertEquals(MainTabActivity.class.getName(), launch().getComponent().getClassName());
    }

    private LoginActivity signIn(boolean bFromStart, String strUserName, String strPassword) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("bFromStart", bFromStart)).setup().get();
        // The close button is hidden when the login comes from the start and shown otherwise.
        assertEquals(bFromStart ? View.GONE : View.VISIBLE, login.findViewById(R.id.loginClose).getVisibility());
        ((EditText) login.findViewById(R.id.loginEmail)).setText(strUserName);
        ((EditText) login.findViewById(R.id.loginPass)).setText(strPassword);
        // performClick runs the handler at once; the request itself finishes later on OkHttp's
        // thread.
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    private String waitForDialogMessage() throws Exception {
        // The dialog can appear only after an answer is posted back to the main looper, so it is
        // polled.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void rightPasswordFromStartStoresAccountAndOpensTabs() throws Exception {
        LoginActivity login = signIn(true, "alice", "secret");
        waitUntil(login::isFinishing);
        assertTrue(InstagramAccountManager.getInstance().isLogin());
        assertEquals(MainTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog, the one shown while signing in, must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signInOverOpenTabsRestartsThem() throws Exception {
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        LoginActivity login = signIn(false, "alice", "secret");
        waitUntil(login::isFinishing);
        // Runs whatever the finished sign-in posted to the main looper, so the open tabs have
        // reacted before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.get().isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(tabs.get()).getNextStartedActivity().getComponent().getClassName());

        // The destroyed copy no longer answers a later sign-in
        tabs.pause().stop().destroy();
        // The method reference takes the new LoginActivity from signIn before waiting starts, so
        // the wait is on this second login.
        waitUntil(signIn(false, "alice", "secret")::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(tabs.get()).getNextStartedActivity());
    }

    @Test
    public void failedSignInShowsServerMessageElseLoginError() throws Exception {
        LoginActivity login = signIn(true, "alice", "wrong");
        // The server's message text is what the dialog shows for a wrong password.
        assertEquals("The password you entered is incorrect.", waitForDialogMessage());
        assertFalse(InstagramAccountManager.getInstance().isLogin());
        // The button must be enabled again so the user can retry.
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());

        // No answer at all: the error text is no JSON, so the fallback stays
        mServer.stop();
        // Clears the earlier dialog so waitForDialogMessage can't return it again.
        ShadowAlertDialog.reset();
        signIn(true, "alice", "secret");
        // BaseDataEngine's onFailure passes the exception's message on as the error text.
        assertEquals("Login Error", waitForDialogMessage());
    }

    @Test
    public void emptyFieldsAreAskedForWithoutRequest() throws Exception {
        signIn(true, "", "");
        // An empty user name is reported before the password is looked at.
        assertEquals("Please input user name", waitForDialogMessage());
        LoginActivity login = signIn(true, "alice", "");
        assertEquals("Please input password", waitForDialogMessage());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        // The latest dialog of any kind is the alert, so no progress HUD was shown and no request
        // was sent.
        assertEquals(ShadowAlertDialog.getLatestAlertDialog(), ShadowDialog.getLatestDialog());
    }
}
