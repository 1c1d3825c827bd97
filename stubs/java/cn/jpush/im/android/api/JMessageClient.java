// Stand-in for cn.jpush.im.android.api.JMessageClient (messaging service): keeps the settings,
// talks to no server.
package cn.jpush.im.android.api;

import android.content.Context;

public class JMessageClient {

    private static boolean debugMode;
    private static Context appContext;
    private static boolean msgRoaming;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context, boolean msgRoaming) {
        appContext = context.getApplicationContext();
        JMessageClient.msgRoaming = msgRoaming;
    }
}
