/*
 * Builds WeChat web page share requests through one IWXAPI, which the constructor creates and
 * registers with the app id from KeyUitls. After that, shareUrl can be called any number of times.
 */
package com.zennomex.pt.transport.service;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennomex.pt.transport.config.KeyUitls;

/**
 * Shares a web page link through WeChat: scene 0 to a chat (session), 1 to the timeline.
 */
public class WXShare {
    private IWXAPI api;

    public WXShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, KeyUitls.INSTANCE.getAPP_ID());
        // Registration uses the same app id as creation and happens before any sendReq.
        api.registerApp(KeyUitls.INSTANCE.getAPP_ID());
    }

    public void shareUrl(int scene, Context context, String url, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp suffix gives each request a different transaction, unless two
        // shares start in the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 0, not only 1, goes to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
