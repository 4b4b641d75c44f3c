/*
 * Shows a splash layout for three seconds and then sends the user on. A stored login opens the
 * main tabs; otherwise the login screen opens with "bFromStart" set, which hides its close button
 * and makes it open the main tabs after a successful login. The splash finishes itself either way,
 * so Back never returns to it.
 */
package com.veltatix.SaveForInstagram.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.veltatix.SaveForInstagram.R;
import com.veltatix.SaveForInstagram.model.InstagramAccountManager;
import com.umeng.analytics.MobclickAgent;

public class LaunchSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handleMainProcess();
            }
        }, 3000);
    }

    private void handleMainProcess() {

        //check account data
        if (InstagramAccountManager.getInstance().isLogin()) {
            Intent it = new Intent(LaunchSplashActivity.this, MainTabActivity.class);
            startActivity(it);
        } else {
            Bundle bd = new Bundle();
            bd.putBoolean("bFromStart", true);
            Intent it = new Intent(LaunchSplashActivity.this, LoginActivity.class);
            it.putExtras(bd);
            startActivity(it);
        }

        // Runs after either startActivity call, so the splash is removed from the back stack
        // whichever screen was opened.
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
