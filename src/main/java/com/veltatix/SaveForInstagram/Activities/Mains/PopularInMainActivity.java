/*
 * The Popular tab's content, hosted by MainTabActivity.
 */
package com.veltatix.SaveForInstagram.Activities.Mains;

import android.app.Activity;

public class PopularInMainActivity extends Activity {
}
