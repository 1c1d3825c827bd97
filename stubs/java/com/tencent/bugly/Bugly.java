// Stand-in for com.tencent.bugly.Bugly (crash/upgrade service): keeps the settings; there is no
// report or upgrade server, so nothing is sent and no upgrade is offered.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private static Context appContext;
    private static String appId;
    private static boolean debug;

    public static void init(Context context, String appId, boolean isDebug) {
        appContext = context.getApplicationContext();
        Bugly.appId = appId;
        debug = isDebug;
    }
}
