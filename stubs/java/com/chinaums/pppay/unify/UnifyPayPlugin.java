// Stand-in for com.chinaums.pppay.unify.UnifyPayPlugin (billing). There is no payment app here:
// every request ends as if the user cancelled (code "1000"), reported on the main thread to the
// listener set at that time. Only a test may make the next request answer otherwise
// (setNextResultForTest); no app code calls it.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {

    private static final String CODE_PAID = "0000";
    private static final String CODE_CANCELLED = "1000";

    private static UnifyPayPlugin instance;
    private static String nextResultForTest;

    private final Context appContext;
    private UnifyPayListener listener;

    private UnifyPayPlugin(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin(context);
        }
        return instance;
    }

    /** Test hook: the result code of the next sendPayRequest only (e.g. "0000"). */
    public static synchronized void setNextResultForTest(String resultCode) {
        nextResultForTest = resultCode;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    /** 结果稍后在主线程回调 (调用方先发请求再设 listener) */
    public void sendPayRequest(UnifyPayRequest request) {
        final String code;
        synchronized (UnifyPayPlugin.class) {
            code = nextResultForTest != null ? nextResultForTest : CODE_CANCELLED;
            nextResultForTest = null;
        }
        final String info;
        if (CODE_PAID.equals(code)) {
            info = "支付成功";
        } else if (CODE_CANCELLED.equals(code)) {
            info = "支付已取消";
        } else {
            info = "支付失败";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UnifyPayListener l = listener;
                if (l != null) {
                    l.onResult(code, info);
                }
            }
        });
    }
}
