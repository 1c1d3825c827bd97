/*
 * Registers the app ID from KeyUitls with the WeChat Open SDK each time any broadcast reaches this
 * receiver, whatever its action.
 */
package com.zennomex.pt.transport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennomex.pt.transport.config.KeyUitls;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The second argument is null, so the app ID is supplied only through the registerApp call
        // below.
        IWXAPI api= WXAPIFactory.createWXAPI(context,null);
        api.registerApp(KeyUitls.INSTANCE.getAPP_ID());

    }
}
