/*
 * The shared OkHttp client and the form POST of the API calls. On the main thread a 2xx JSON body
 * goes to onResponse; any other answer to onError with its body, or the exception's message.
 */
package com.veltatix.SaveForInstagram.HTTP;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDataEngine {
    // The API's base address; runs and tests point it at the stand-in server
    public static final String API_BASE_PROPERTY = "api.base";
    private static final String API_BASE_DEFAULT = "https://i.instagram.com/api/v1/";
    private static final OkHttpClient mClient = new OkHttpClient();

    public interface JsonCallBack {
        void onError(Call call, String errorMessage, Exception e, int id);

        void onResponse(JSONObject json, int id);
    }

    // astrParams holds name, value pairs of the form
    protected static void post(String strPath, final JsonCallBack callBack, String... astrParams) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < astrParams.length; i += 2) {
            form.add(astrParams[i], astrParams[i + 1]);
        }
        Request request = new Request.Builder()
                .url(System.getProperty(API_BASE_PROPERTY, API_BASE_DEFAULT) + strPath)
                .post(form.build())
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(call, null, e.getMessage(), e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String strBody = null;
                try {
                    strBody = response.body().string();
                    answer(call, response.isSuccessful() ? new JSONObject(strBody) : null, strBody, null, callBack);
                } catch (IOException | JSONException e) {
                    answer(call, null, strBody != null ? strBody : e.getMessage(), e, callBack);
                }
            }
        });
    }

    private static void answer(final Call call, final JSONObject json, final String strError,
                               final Exception e, final JsonCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    callBack.onResponse(json, 0);
                } else {
                    callBack.onError(call, strError, e, 0);
                }
            }
        });
    }
}
