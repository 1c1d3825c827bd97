// Stand-in for com.sh.sdk.shareinstall.ShareInstall (install-attribution service): getInfo answers
// the query parameters of the intent's data URI as a JSON object of strings (?id=123 ->
// {"id":"123"}); an intent without such parameters gets no answer.
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInstall {

    private static final ShareInstall INSTANCE = new ShareInstall();
    private Context appContext;

    private ShareInstall() {
    }

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void getInfo(Intent intent, AppGetInfoListener listener) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !data.isHierarchical() || data.getQueryParameterNames().isEmpty()) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) {
                info.put(name, data.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return;
        }
        listener.onGetInfoFinish(info.toString());
    }
}
