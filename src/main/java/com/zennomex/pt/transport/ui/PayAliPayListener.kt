/*
 * Turns the UnifyPay SDK's payment result into UI feedback: on the UI thread it dismisses the
 * activity's loading dialog and toasts success or the SDK's message.
 */
package com.zennomex.pt.transport.ui

import android.util.Log
import android.widget.Toast
import com.chinaums.pppay.unify.UnifyPayListener

/** 支付结果回调：在 UI 线程关闭加载框并提示结果 */
internal class PayAliPayListener(
    private val activity: PayMoneyActivity,
    private val parms: String
) : UnifyPayListener {
    /**
     * Only "0000" counts as success; any other code, including null, shows resultMessage (or
     * "支付失败" when the SDK gives none).
     */
    override fun onResult(resultCode: String?, resultMessage: String?) {
        // Logs the request string given at construction, not the result code or message.
        Log.e("支付宝", "" + parms)
        if (resultCode == "0000") {
            // runOnUiThread runs the block at once on the UI thread and posts it otherwise, so the
            // dialog and toast are only touched there.
            activity.runOnUiThread(Runnable {
                if (activity.loadingdialog != null) {
                    activity.loadingdialog?.dismiss()
                }
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
            })
        } else {
            activity.runOnUiThread(Runnable {
                if (activity.loadingdialog != null) {
                    activity.loadingdialog?.dismiss()
                }
                Toast.makeText(activity, resultMessage ?: "支付失败", Toast.LENGTH_SHORT).show()
            })
        }
    }
}
