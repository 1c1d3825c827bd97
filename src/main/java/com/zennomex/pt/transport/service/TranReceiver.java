/*
 * Handles the Baidu push library's event broadcast by reading an event type from the extras and
 * branching on it. Only registration and notification-opened events have effects. A registration
 * event sets a static flag. An opened notification has its JSON extra parsed, and its "type" field
 * selects between posting an EventBus message and starting one of three activities in a new task.
 * The other event types only read fields.
 */
package com.zennomex.pt.transport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennomex.pt.transport.eventBean.MessType;
import com.zennomex.pt.transport.ui.CouponActivity;
import com.zennomex.pt.transport.ui.MessageActivity;
import com.zennomex.pt.transport.ui.YunDanInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TranReceiver extends BroadcastReceiver {
    private static final String PUSH_ACTION = "com.baidu.techain.push.action.PUSH_EVENT";
    private final static int TYPE_REGISTRATION = 1;
    private static final int TYPE_CONNECTION = 2;
    private static final int TYPE_MESSAGE_RECEIVED = 3;
    private static final int TYPE_NOTIFICATION_RECEIVED = 4;
    private static final int TYPE_NOTIFICATION_OPENED = 5;

    public static boolean sShowedInitSuccess;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other broadcast delivered to this receiver is ignored.
        if (!PUSH_ACTION.equals(action)) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // A missing event_type yields -1, which matches no case, so nothing happens.
        int eventType = bundle.getInt("event_type", -1);
        switch (eventType) {
            case TYPE_REGISTRATION:
                String appId = bundle.getString("push_uid");
                // Static, so once the first registration event sets it, it stays true for the life
                // of the process.
                if (!sShowedInitSuccess) {
                    sShowedInitSuccess = true;
                }
                break;
            case TYPE_CONNECTION:
                boolean connected = bundle.getBoolean("conn_status");
                break;
            case TYPE_MESSAGE_RECEIVED:
                String msgId = bundle.getString("id");
                String msgDescription = bundle.getString("description");
                String msgContent = bundle.getString("content");

                break;
            case TYPE_NOTIFICATION_RECEIVED:
                String notId = bundle.getString("id");
                String notTitle = bundle.getString("title");
                String notContent = bundle.getString("content");
                String notExtra = bundle.getString("extra");
                break;
            case TYPE_NOTIFICATION_OPENED:
                String notId_ = bundle.getString("id");
                String notTitle_ = bundle.getString("title");
                String notContent_ = bundle.getString("content");
                String notExtra_ = bundle.getString("extra");
                // A notification with no extra, or an empty one, is opened with no further action.
                if (!TextUtils.isEmpty(notExtra_)) {
                    try {
                        JSONObject object = new JSONObject(notExtra_);
                        // getString throws JSONException when "type" is absent, which the catch
                        // below swallows. A numeric value such as 1 comes back as "1", so it still
                        // matches these string checks.
                        String type = object.getString("type");
                        if (type.equals("0")) {
                            // Type "0" opens nothing and only notifies EventBus subscribers with a
                            // MessType carrying "1".
                            EventBus.getDefault().post(new MessType("1"));
                        } else if (type.equals("1")) {
//                         跳转
                            String identifier = object.getString("identifier");
                            // For example, the extra {"type":"1","identifier":"A1"} opens this
                            // activity with orderid "A1" and from "-11".
                            Intent mIntent = new Intent(context, YunDanInfoActivity.class);
                            mIntent.putExtra("orderid", "" + identifier);
                            mIntent.putExtra("from", "-11");
                            // NEW_TASK is required because the activity is started from a
                            // receiver's context, not from an activity.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        } else if (type.equals("2")) {
//                            优惠券
                            Intent mIntent = new Intent(context, CouponActivity.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        } else if (type.equals("3")) {
//                            交易提醒
                            Intent mIntent = new Intent(context, MessageActivity.class);
                            mIntent.putExtra("from","1");
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
