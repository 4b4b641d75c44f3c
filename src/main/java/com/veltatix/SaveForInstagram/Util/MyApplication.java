/*
 * The application that the manifest names. It keeps the application context for code that has
 * none of its own and makes the app-wide download manager when the app starts.
 */
package com.veltatix.SaveForInstagram.Util;

import android.app.Application;
import android.content.Context;

import com.xckevin.download.DownloadManager;

public class MyApplication extends Application {
    private static Context mAppContext;
    public static DownloadManager downloadMgr;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
        downloadMgr = new DownloadManager();
    }

    public static Context getAppContext() {
        return mAppContext;
    }
}
