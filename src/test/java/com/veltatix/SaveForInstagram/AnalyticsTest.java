/*
 * Checks that the splash screen reports its session to the analytics library: after setup the
 * library's preferences gain a session id, and after pause an end time above 0 is written. Both
 * are polled with waitUntil because the writes need not happen at once.
 */
package com.veltatix.SaveForInstagram;

import static com.veltatix.SaveForInstagram.TestUtil.waitUntil;

import android.content.SharedPreferences;

import com.veltatix.SaveForInstagram.Activities.LaunchSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void screenReportsResumeAndPauseToAnalytics() throws Exception {
        ActivityController<LaunchSplashActivity> splash = Robolectric.buildActivity(LaunchSplashActivity.class).setup();
        final SharedPreferences prefs = splash.get().getSharedPreferences("umeng_general_config", 0);
        waitUntil(() -> prefs.contains("session_id"));
        splash.pause();
        waitUntil(() -> prefs.getLong("a_end_time", 0) > 0);
    }
}
