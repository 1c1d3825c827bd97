// Stand-in for com.baidu.techain.push.HWPushReceiver (push SDK): a BroadcastReceiver that hands a
// pass-through message (byte[] extra "msg_data") to onPushMsg: with the token overload when the
// intent carries extra "device_token", else with the intent's extras.
package com.baidu.techain.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HWPushReceiver extends BroadcastReceiver {

    private static final String EXTRA_MSG = "msg_data";
    private static final String EXTRA_TOKEN = "device_token";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] msg = intent.getByteArrayExtra(EXTRA_MSG);
        if (msg == null) {
            return;
        }
        String token = intent.getStringExtra(EXTRA_TOKEN);
        if (token != null) {
            onPushMsg(context, msg, token);
        } else {
            onPushMsg(context, msg, intent.getExtras());
        }
    }

    /** 透传消息；返回是否已处理 */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }
}
