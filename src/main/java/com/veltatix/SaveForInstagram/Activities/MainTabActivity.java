/*
 * Hosts the app's five main screens, Stories, Popular, Likes, Profile and Settings, as activities
 * embedded in a TabHost through a LocalActivityManager. Each tab header is a built icon-over-label
 * view, and the labels are recoloured whenever the selected tab changes. Three seconds after
 * creation it requests an interstitial ad unless the remove-ads purchase is recorded, and the ad
 * is shown as soon as it loads. It also restarts itself on the local login-success broadcast,
 * answers the storage permission request, and passes activity results to the purchase helper.
 */
package com.veltatix.SaveForInstagram.Activities;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.veltatix.SaveForInstagram.Activities.Mains.LikesInMainActivity;
import com.veltatix.SaveForInstagram.Activities.Mains.PopularInMainActivity;
import com.veltatix.SaveForInstagram.Activities.Mains.ProfileInMainActivity;
import com.veltatix.SaveForInstagram.Activities.Mains.SettingsInMainActivity;
import com.veltatix.SaveForInstagram.Activities.Mains.StoriesInMainActivity;
import com.veltatix.SaveForInstagram.R;
import com.veltatix.SaveForInstagram.Util.Debug;
import com.veltatix.SaveForInstagram.Util.PurchaseHandler;
import com.umeng.analytics.MobclickAgent;

public class MainTabActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private TabHost mHost;
    /**
     * Owns the lifecycles of the tab content activities. It must be created and given
     * dispatchCreate before mHost.setup, and it receives pause and resume calls from this
     * activity's own lifecycle methods.
     */
    LocalActivityManager lam;
    private InterstitialAd mInterstitialAd;
    private BroadcastReceiver mLoginReceiver;

    /**
     * Only sets up the ad object and its listener; no request is made here. Because onAdLoaded
     * calls show() right away, each successful load in showInterstitial ends with the ad appearing
     * on screen.
     */
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load is only logged; no retry is scheduled, so that chance to show an
                // ad is skipped.
                Debug.i("onAdFailedToLoad:" + i);
            }
        });
    }
    /**
     * Returns without doing anything when the remove-ads purchase is marked as bought. Otherwise
     * it starts a load, and the listener set in initAd shows the ad when the load completes.
     */
    public void showInterstitial() {
        if (PurchaseHandler.getInstance().removeAdsPurchaseInfo.bIsPurchased) {
            return;
        }
        if (mInterstitialAd != null) {
            Debug.i("Show Ads");

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        mHost = (TabHost) findViewById(R.id.tabhost);

        // cuz i use activity in another activity i must use local activity
        // manager. else i can't start activity in another activity
        lam = new LocalActivityManager(this, false);
        lam.dispatchCreate(savedInstanceState);
        mHost.setup(lam);

        mHost.addTab(mHost.newTabSpec("Stories")
                        .setIndicator(composeLayout("Stories", R.drawable.radio_feedstory_selector))
                        .setContent(new Intent(this, StoriesInMainActivity.class)));
        mHost.addTab(mHost.newTabSpec("Popular")
                        .setIndicator(composeLayout("Popular", R.drawable.radio_popular_selector))
                        .setContent(new Intent(this, PopularInMainActivity.class)));
        mHost.addTab(mHost.newTabSpec("Likes")
                        .setIndicator(composeLayout("Likes", R.drawable.radio_like_selector))
                        .setContent(new Intent(this, LikesInMainActivity.class)));
        mHost.addTab(mHost.newTabSpec("Profile")
                        .setIndicator(composeLayout("Profile", R.drawable.radio_profile_selector))
                        .setContent(new Intent(this, ProfileInMainActivity.class)));
        mHost.addTab(mHost.newTabSpec("Settings")
                        .setIndicator(composeLayout("Settings", R.drawable.radio_settings_selector))
                        .setContent(new Intent(this, SettingsInMainActivity.class)));

        mHost.getTabWidget().setDividerDrawable(null);
        mHost.setBackgroundColor(0xFFF8F8F8);

        mHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTab(mHost);
            }
        });
        // Runs once by hand because the change listener does not fire for the tab that is selected
        // at startup.
        updateTab(mHost);

        initAd();

        LocalBroadcastManager localBroadcastMgr = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // LoginActivity sends this action after a login made while the tabs already exist. The
        // receiver starts a new instance of this activity and finishes the current one, so every
        // tab is rebuilt for the new account.
        intentFilter.addAction("android.intent.action.COMMON_LOGIN_SUCCESS_BROADCAST");
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                startActivity(new Intent(MainTabActivity.this, MainTabActivity.class));
                finish();
            }
        };
        localBroadcastMgr.registerReceiver(mLoginReceiver, intentFilter);

        Handler handler = new Handler();
        // The three-second delay lets the tabs draw before an ad is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitial();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the embedded tab activities, passing along whether this host is
        // finishing so that they can finish too.
        lam.dispatchPause(isFinishing());
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Forwards the resume to whichever embedded activity is currently showing.
        lam.dispatchResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Goes through every tab header and finds the label by the tag 10001 set in composeLayout. The
     * selected tab gets blue, rgb(0, 138, 255), and the others get grey. A header built any other
     * way would have no tagged label, and the cast result would be null.
     */
    private void updateTab(TabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            // The int 10001 is boxed to an Integer equal to the tag set in composeLayout, so the
            // equals-based lookup matches.
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewWithTag(10001);
            if (tabHost.getCurrentTab() == i) {
                tv.setTextColor(Color.rgb(0, 138, 255));
            } else {
                tv.setTextColor(0xFF8C857E);
            }
        }
    }

    private View composeLayout(String strTitle, int nImageId) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ImageView img = new ImageView(this);
        img.setImageResource(nImageId);
        LinearLayout.LayoutParams lpimg = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimg.setMargins(0, 5, 0, 0);
        ll.addView(img, lpimg);

        TextView v = new TextView(this);
        v.setTag(10001);
        v.setGravity(Gravity.CENTER);
        v.setSingleLine(true);
        v.setText(strTitle);
        v.setTextColor(Color.BLACK);
        v.setTextSize(12f);
        ll.addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return ll;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Request code 1 is treated as the storage permission request. It succeeds only
                // when exactly one permission was asked for and it was granted; any other result
                // shows the failure message.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage permission setting success", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Storage permission setting fail", Toast.LENGTH_SHORT).show();
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Debug.i("onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Nothing is handled when the purchase helper is not ready, and in that case the
        // superclass is not called either.
        if (PurchaseHandler.getInstance().getHelper() == null) {
            return;
        }
        // Pass on the activity result to the helper for handling
        if (!PurchaseHandler.getInstance().getHelper().handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Debug.i("onActivityResult handled by IABUtil.");
        }
    }
}
