// Stand-in for com.baidu.techain.ac.TH (push SDK facade), no push server: tinvoke answers
// "getPushUid" with this install's push id (random, made once, kept in SharedPreferences
// "techain_stub") and "isPushEnabled" with true once init and setAgreePolicy(true) have run;
// anything else, or getPushUid before init, goes to onError.
package com.baidu.techain.ac;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TH {

    private static final String PREFS = "techain_stub";
    private static final String KEY_PUSH_UID = "push_uid";

    private static Context appContext;
    private static boolean agreePolicy;

    public static synchronized void init(Context context, String appKey, String secretKey, int... pluginIds) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void setAgreePolicy(Context context, boolean agree) {
        agreePolicy = agree;
    }

    public static void tinvoke(int pluginId, String method, Callback callback) {
        if ("isPushEnabled".equals(method)) {
            callback.onEnd(appContext != null && agreePolicy);
        } else if ("getPushUid".equals(method)) {
            String uid = pushUid();
            if (uid == null) {
                callback.onError("not initialised");
            } else {
                callback.onEnd(uid);
            }
        } else {
            callback.onError("unknown method: " + method);
        }
    }

    /** 本次安装的 push id：第一次用时随机生成并保存 */
    private static synchronized String pushUid() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_PUSH_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_PUSH_UID, uid).apply();
        }
        return uid;
    }
}
