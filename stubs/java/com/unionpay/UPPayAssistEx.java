// Stand-in for com.unionpay.UPPayAssistEx (billing). There is no UnionPay app here: startPay ends
// as if the user cancelled; the calling Activity gets onActivityResult with extra
// "pay_result" = "cancel" (posted on the main thread). Only a test may make the next payment
// answer otherwise (setNextResultForTest, e.g. "success"); no app code calls it.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;
    private static final String EXTRA_PAY_RESULT = "pay_result";
    private static final String RESULT_CANCEL = "cancel";

    private static String nextResultForTest;

    /** Test hook: the "pay_result" of the next startPay only ("success", "fail" or "cancel"). */
    public static synchronized void setNextResultForTest(String payResult) {
        nextResultForTest = payResult;
    }

    /** 云闪付：tn 为订单号，mode "00" 正式 / "01" 测试 */
    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        final String payResult;
        synchronized (UPPayAssistEx.class) {
            payResult = nextResultForTest != null ? nextResultForTest : RESULT_CANCEL;
            nextResultForTest = null;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra(EXTRA_PAY_RESULT, payResult);
                int resultCode = RESULT_CANCEL.equals(payResult) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
                deliverResult(activity, resultCode, data);
            }
        });
    }

    /** 像支付界面返回一样调用 Activity.onActivityResult */
    private static void deliverResult(Activity activity, int resultCode, Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE, resultCode, data);
        } catch (InvocationTargetException e) {
            // What the Activity's own onActivityResult throws goes on unchanged.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
