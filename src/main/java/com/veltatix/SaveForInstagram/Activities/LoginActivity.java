/*
 * Collects a user name and password, checks that both are filled in, and signs in through
 * InstagramDataEngine while a progress overlay blocks the screen. On success the returned
 * "logged_in_user" object is stored as a new account together with the credentials. The
 * "bFromStart" extra picks the next step: from the splash it opens the main tabs; otherwise it
 * closes itself and broadcasts a local login-success intent that the main tab screen listens for.
 * On failure it shows the server's "message" text when one can be read.
 */
package com.veltatix.SaveForInstagram.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veltatix.SaveForInstagram.HTTP.BaseDataEngine;
import com.veltatix.SaveForInstagram.HTTP.InstagramDataEngine;
import com.veltatix.SaveForInstagram.R;
import com.veltatix.SaveForInstagram.Util.DialogShowUtil;
import com.veltatix.SaveForInstagram.Util.MyApplication;
import com.veltatix.SaveForInstagram.Util.ProgressHUD;
import com.veltatix.SaveForInstagram.model.IGUserVO;
import com.veltatix.SaveForInstagram.model.InstagramAccountManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends Activity {
    /**
     * Read once from the "bFromStart" extra. It hides the close button and picks the success path,
     * since on first launch there is no earlier screen to close back to.
     */
    private boolean mbFromStart;
    private ImageButton mbtnClose;
    private EditText mtxtUserName;
    private EditText mtxtPassword;
    private Button mbtnLogin;
    private ProgressHUD mHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        mbFromStart = getIntent().getExtras().getBoolean("bFromStart", false);

        mbtnClose = (ImageButton) findViewById(R.id.loginClose);
        mbtnClose.setVisibility(mbFromStart ? View.GONE : View.VISIBLE);
        mbtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mtxtUserName = (EditText) findViewById(R.id.loginEmail);
        mtxtPassword = (EditText) findViewById(R.id.loginPass);
        mbtnLogin = (Button) findViewById(R.id.loginButton);
        mbtnLogin.setEnabled(true);
        mbtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String strUserName = mtxtUserName.getText().toString();
                final String strPassword = mtxtPassword.getText().toString();

                // The user name is checked before the password, so with both fields empty only the
                // user-name prompt appears.
                if (strUserName.equals("")) {
                    DialogShowUtil.showOneButtonDialog(LoginActivity.this, "",
                            "Please input user name",
                            "OK", null);
                    return;
                }
                if (strPassword.equals("")) {
                    DialogShowUtil.showOneButtonDialog(LoginActivity.this, "",
                            "Please input password",
                            "OK", null);
                    return;
                }
                // The button stays disabled until the callback runs, which stops a second tap from
                // sending a parallel login request.
                mbtnLogin.setEnabled(false);
                mHud = ProgressHUD.show(LoginActivity.this, "Loging in...", false, false, null);
                InstagramDataEngine.doPrivateSmartLogin(strUserName, strPassword, new InstagramDataEngine.SmartLoginCallback() {
                    @Override
                    public void onFinishSmartLogin(boolean bIsOk, String strMsg, JSONObject jsonObject) {
                        // The overlay is dismissed and the button re-enabled before branching, so
                        // both success and failure leave the screen usable again.
                        if (mHud != null) {
                            mHud.dismiss();
                            mHud = null;
                        }
                        mbtnLogin.setEnabled(true);
                        if (bIsOk) {
                            // Save login information
                            JSONObject jsonLoginInfo = jsonObject.optJSONObject("logged_in_user");
                            IGUserVO user = new IGUserVO(jsonLoginInfo);
                            InstagramAccountManager.getInstance().addNewAccount(strUserName, strPassword, user);

                            if (mbFromStart) {
                                Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // The activity finishes before the broadcast is sent. The main tab
                                // screen's receiver reacts to this action by starting a new copy
                                // of itself and finishing the old one, which reloads it for the
                                // new account.
                                finish();

                                Intent intent = new Intent("android.intent.action.COMMON_LOGIN_SUCCESS_BROADCAST");
                                LocalBroadcastManager localBroadcastMgr = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
                                localBroadcastMgr.sendBroadcast(intent);
                            }
                        } else {
                            // The generic text is the fallback. It is replaced only when strMsg
                            // parses as a JSON object with a non-empty "message" field; a parse
                            // error or a non-object value, which makes the cast throw, is caught
                            // and keeps the fallback.
                            String strMessage = "Login Error";
                            if (strMsg != null) {
                                try {
                                    JSONObject obj = (JSONObject)new JSONTokener(strMsg).nextValue();
                                    String strMsgInController = obj.optString("message");
                                    if (strMsgInController != null && !strMsgInController.equals("")) {
                                        strMessage = strMsgInController;
                                    }
                                } catch (Exception e) {

                                }
                            }
                            DialogShowUtil.showOneButtonDialog(LoginActivity.this, "Error", strMessage, "OK", null);
                        }
                    }
                });
            }
        });
    }

    private void tranversFollowMe(final List<String> aryIds, final int nIndex) {
        if (nIndex >= aryIds.size()) {
            return;
        }
        InstagramDataEngine.doPrivateFollowUser(aryIds.get(nIndex), new BaseDataEngine.JsonCallBack() {
            @Override
            public void onError(Call call, String errorMessage, Exception e, int id) {
                tranversFollowMe(aryIds, nIndex + 1);
            }

            @Override
            public void onResponse(JSONObject json, int i) {
                tranversFollowMe(aryIds, nIndex + 1);
            }
        });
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
