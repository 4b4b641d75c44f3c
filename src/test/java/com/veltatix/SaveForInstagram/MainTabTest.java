/*
 * Tests MainTabActivity's five tabs: the label colours, the delayed ad request, the toasts for the
 * storage-permission answer, and that an unrelated activity result is only logged. Several checks
 * read the lines logged under the "Debug" tag through ShadowLog, so they depend on the exact text
 * the activity logs.
 */
package com.veltatix.SaveForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.veltatix.SaveForInstagram.Activities.MainTabActivity;
import com.veltatix.SaveForInstagram.Util.PurchaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
    private MainTabActivity open() {
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    private boolean logged(String strPrefix) {
        // Searches every line logged under the Debug tag so far, by prefix.
        return ShadowLog.getLogsForTag("Debug").stream().anyMatch(item -> item.msg.startsWith(strPrefix));
    }

    private void assertLabels(TabHost host, int nSelected) {
        for (int i = 0; i < 5; i++) {
            // findViewWithTag compares with equals, so the autoboxed 10001 matches an Integer tag
            // of the same value.
            TextView tv = (TextView) host.getTabWidget().getChildAt(i).findViewWithTag(10001);
            assertEquals(i == nSelected ? Color.rgb(0, 138, 255) : 0xFF8C857E, tv.getCurrentTextColor());
        }
    }

    @Test
    public void selectedTabLabelIsBlueOthersGrey() {
        TabHost host = open().findViewById(R.id.tabhost);
        assertEquals(5, host.getTabWidget().getTabCount());
        assertLabels(host, 0);
        // Changing tab must recolour both the old label and the new one.
        host.setCurrentTab(3);
        assertLabels(host, 3);
    }

    @Test
    public void adIsRequestedAfterThreeSecondsUnlessPaid() {
        open();
        // 2900 ms then 100 ms pins the ad request to the 3 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(logged("Show Ads"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(logged("Show Ads"));

        ShadowLog.clear();
        // The handler is a process-wide singleton, so the flag is restored in finally for the
        // tests that follow.
        PurchaseHandler.getInstance().removeAdsPurchaseInfo.bIsPurchased = true;
        try {
            open();
            // 4 s is past the 3 s mark, so a request would have been logged by now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(logged("Show Ads"));
        } finally {
            PurchaseHandler.getInstance().removeAdsPurchaseInfo.bIsPurchased = false;
        }
    }

    @Test
    public void storagePermissionAnswerToasts() {
        MainTabActivity tabs = open();
        String[] astrPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Called directly rather than through a system dialog; request code 1 with a single grant
        // result decides which toast shows.
        tabs.onRequestPermissionsResult(1, astrPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Storage permission setting success", ShadowToast.getTextOfLatestToast());
        tabs.onRequestPermissionsResult(1, astrPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission setting fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unhandledActivityResultIsNotTakenByBilling() {
        MainTabActivity tabs = open();
        Intent request = new Intent(Intent.ACTION_VIEW);
        // Code 7 belongs to an ordinary view request, so billing must leave the result alone: it
        // is logged but never reported as handled.
        tabs.startActivityForResult(request, 7);
        // receiveResult delivers result code 0 with no data intent, which the log line shows as
        // 7,0,null.
        shadowOf(tabs).receiveResult(request, 0, null);
        assertTrue(logged("onActivityResult(7,0,null"));
        assertFalse(logged("onActivityResult handled"));
    }
}
