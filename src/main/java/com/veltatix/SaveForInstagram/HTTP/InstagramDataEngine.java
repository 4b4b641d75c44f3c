/*
 * The service's private API calls that the app makes: sign-in and following a user.
 */
package com.veltatix.SaveForInstagram.HTTP;

import okhttp3.Call;

import org.json.JSONObject;

public class InstagramDataEngine extends BaseDataEngine {
    public interface SmartLoginCallback {
        void onFinishSmartLogin(boolean bIsOk, String strMsg, JSONObject jsonObject);
    }

    // Succeeds only when the answer says "status":"ok" and holds the signed-in user
    public static void doPrivateSmartLogin(String strUserName, String strPassword, final SmartLoginCallback callback) {
        post("accounts/login/", new JsonCallBack() {
            @Override
            public void onError(Call call, String errorMessage, Exception e, int id) {
                callback.onFinishSmartLogin(false, errorMessage, null);
            }

            @Override
            public void onResponse(JSONObject json, int id) {
                boolean bIsOk = "ok".equals(json.optString("status")) && json.optJSONObject("logged_in_user") != null;
                callback.onFinishSmartLogin(bIsOk, json.toString(), json);
            }
        }, "username", strUserName, "password", strPassword);
    }

    public static void doPrivateFollowUser(String strUserId, JsonCallBack callBack) {
        post("friendships/create/" + strUserId + "/", callBack);
    }
}
