/*
 * The Profile tab's content, hosted by MainTabActivity.
 */
package com.veltatix.SaveForInstagram.Activities.Mains;

import android.app.Activity;

public class ProfileInMainActivity extends Activity {
}
