/*
 * The signed-in user as the login answer's "logged_in_user" object gives it, with only the fields
 * that the account store keeps.
 */
package com.veltatix.SaveForInstagram.model;

import org.json.JSONException;
import org.json.JSONObject;

public class IGUserVO {
    private String mstrPk;
    private String mstrUserName;
    private String mstrFullName;
    private String mstrProfilePicUrl;

    public IGUserVO(JSONObject json) {
        mstrPk = json.optString("pk");
        mstrUserName = json.optString("username");
        mstrFullName = json.optString("full_name");
        mstrProfilePicUrl = json.optString("profile_pic_url");
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("pk", mstrPk)
                .put("username", mstrUserName)
                .put("full_name", mstrFullName)
                .put("profile_pic_url", mstrProfilePicUrl);
    }
}
