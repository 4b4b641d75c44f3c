package com.veltatix.SaveForInstagram;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

// Robolectric's TabHost shadow keeps tabs out of the TabWidget and it can't run a
// LocalActivityManager: these let the real TabHost run and embed each tab's activity
public class TabShadows {
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class EmbeddingActivityManager {
        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String strId, Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> activityClass =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Resumed but not made visible, so its window's decor view can go into the tab content
            return Robolectric.buildActivity(activityClass, intent).create().start().resume().get().getWindow();
        }
    }
}
