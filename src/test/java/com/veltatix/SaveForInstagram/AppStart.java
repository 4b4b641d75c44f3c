/*
 * Prints, rather than asserts, the short class name of the screen the splash starts, so a run
 * shows where a fresh start goes.
 */
package com.veltatix.SaveForInstagram;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltatix.SaveForInstagram.Activities.LaunchSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// The app's start under Robolectric: the splash, its 3 s timer, and the screen it opens
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        LaunchSplashActivity splash = Robolectric.buildActivity(LaunchSplashActivity.class).setup().get();
        // idleFor advances Robolectric's fake clock, running the splash's delayed task without a
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Opened: " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
    }
}
