/*
 * Receives push payloads through the Baidu push library's Huawei receiver base class. Each
 * onPushMsg overload decodes the raw bytes into a string and prints it to standard output, one
 * with the extras bundle and the other with the push user id. Nothing else is done with the
 * message.
 */
package com.zennomex.pt.transport.service;

import android.content.Context;
import android.os.Bundle;

import com.baidu.techain.push.HWPushReceiver;

public class HwReceiver extends HWPushReceiver {
    /**
     * Same action string that TranReceiver filters on.
     */
    private static final String PUSH_ACTION = "com.baidu.techain.push.action.PUSH_EVENT";
    private final static int TYPE_REGISTRATION = 1;
    private static final int TYPE_CONNECTION = 2;
    private static final int TYPE_MESSAGE_RECEIVED = 3;
    private static final int TYPE_NOTIFICATION_RECEIVED = 4;
    private static final int TYPE_NOTIFICATION_OPENED = 5;

    public static boolean sShowedInitSuccess;

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Decodes with the platform default charset.
        String content = new String(msg);
        System.out.println("MyReceiver3 onPushMsg->msg:" + content + ", extras:" + bundle);
        return true;
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String bpush_uid) {
        String content = new String(msg);
        System.out.println("MyReceiver3 onPushMsg->msg:" + content + ", token:" + bpush_uid);
    }
}
