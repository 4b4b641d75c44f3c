/*
 * Logs messages at info level under the fixed tag "Debug".
 */
package com.veltatix.SaveForInstagram.Util;

import android.util.Log;

public class Debug {
    private static final String TAG = "Debug";

    public static void i(String strMsg) {
        Log.i(TAG, strMsg);
    }
}
