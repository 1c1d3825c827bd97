/*
 * Handles broadcasts from Baidu Push. It reads the event_type extra and logs the fields that
 * belong to that event. Registration, connection, message, notification-received and
 * notification-opened events each get their own log line, and unknown types are ignored.
 */
package com.zennomex.pt.transport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * 接收百度Push的事件广播并打印日志
 *
 */
public class ViVoReceiver extends BroadcastReceiver {

 private static final String PUSH_ACTION = "com.baidu.techain.push.action.PUSH_EVENT";
 /**
  * Turns true on the first registration event and never goes back to false within the process; it
  * is public and static, so other code can read it.
  */
 public static boolean sShowedInitSuccess = false;
 private static final int TYPE_REGISTRATION = 1;
 private static final int TYPE_CONNECTION = 2;
 private static final int TYPE_MESSAGE_RECEIVED = 3;
 private static final int TYPE_NOTIFICATION_RECEIVED = 4;
 private static final int TYPE_NOTIFICATION_OPENED = 5;

 @Override
 public void onReceive(Context context, Intent intent) {
  // Broadcasts with any other action are dropped before their extras are read.
  if (!PUSH_ACTION.equals(intent.getAction())) {
   return;
  }

  Bundle datas = intent.getExtras();
  // A missing event_type yields -1, which matches no case and falls to default.
  int type = datas.getInt("event_type", -1);
  switch(type) {
   case TYPE_REGISTRATION:
    {
     Log.d("Push_Demo", "receive TYPE_REGISTRATION, uid=" + datas.getString("push_uid"));
     // The check only matters the first time, since afterwards the flag is already true.
     if (!sShowedInitSuccess) {
      sShowedInitSuccess = true;
     }
      break;
    }

   case TYPE_CONNECTION:
    {
     Log.d("Push_Demo", "receive TYPE_CONNECTION, status=" + datas.getBoolean("conn_status"));
     break;
    }

   case TYPE_MESSAGE_RECEIVED:{
    Log.d("Push_Demo",
      "receive TYPE_MESSAGE_RECEIVED, id=" + datas.getString("id") + ", "
        + "des="
        + datas.getString("description") + ", content=" + datas.getString("content"));
    break;
   }
   case TYPE_NOTIFICATION_RECEIVED: {
    Log.d("Push_Demo", "receive TYPE_NOTIFICATION_RECEIVED, id=" + datas.getString("id")
      + ", " + "title=" + datas.getString("title") + ", content="
      + datas.getString("content"));
    // The extra payload is logged only when it is neither null nor empty.
    String customConent = datas.getString("extra");
    if (!TextUtils.isEmpty(customConent)) {
     Log.d("Push_Demo", "TYPE_NOTIFICATION_RECEIVED extra=" + customConent);
    }
    break;
   }

   case TYPE_NOTIFICATION_OPENED: {
    Log.d("Push_Demo", "receive TYPE_NOTIFICATION_OPENED, id=" + datas.getString("id")
      + ", " + "title=" + datas.getString("title") + ", content="
      + datas.getString("content"));
    // Opened notifications log the same fields as received ones.
    String customConent = datas.getString("extra");
    if (!TextUtils.isEmpty(customConent)) {
     Log.d("Push_Demo", "TYPE_NOTIFICATION_RECEIVED extra=" + customConent);
    }

    break;
   }
   // Unrecognised types are silently ignored.
   default:
    break;
  }
 }

}
