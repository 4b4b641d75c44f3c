/*
 * Stores the signed-in accounts in SharedPreferences, one JSON entry per user name, and which of
 * them is the current one. A stored current account means the user is logged in.
 */
package com.veltatix.SaveForInstagram.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltatix.SaveForInstagram.Util.Debug;
import com.veltatix.SaveForInstagram.Util.MyApplication;

import org.json.JSONException;

public class InstagramAccountManager {
    private static final String KEY_CURRENT = "current";
    private static final String KEY_ACCOUNT = "account_";
    private static InstagramAccountManager mInstance;

    public static synchronized InstagramAccountManager getInstance() {
        if (mInstance == null) {
            mInstance = new InstagramAccountManager();
        }
        return mInstance;
    }

    private SharedPreferences getPrefs() {
        return MyApplication.getAppContext().getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        SharedPreferences prefs = getPrefs();
        return prefs.contains(KEY_ACCOUNT + prefs.getString(KEY_CURRENT, ""));
    }

    public void addNewAccount(String strUserName, String strPassword, IGUserVO user) {
        try {
            String strAccount = user.toJSON().put("password", strPassword).toString();
            getPrefs().edit()
                    .putString(KEY_ACCOUNT + strUserName, strAccount)
                    .putString(KEY_CURRENT, strUserName)
                    .apply();
        } catch (JSONException e) {
            Debug.i("addNewAccount: " + e);
        }
    }
}
