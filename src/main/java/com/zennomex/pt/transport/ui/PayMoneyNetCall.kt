/*
 * Handles the OkHttp reply to the pay-order request sent through NetUtils. On errCode "00" it
 * marks the activity as paid and forwards appPayRequest for payment. Any other code formats the
 * server's msg and sends it to the activity's handler as what 1. Network and JSON failures dismiss
 * the loading dialog and show a toast on the UI thread. It shares loadingdialog, isPay, payWay,
 * handler and payAliPay with PayMoneyActivity.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.os.Message
import android.util.Log
import android.widget.Toast
import com.dckj.android.errands.utils.NetUtils
import com.zennomex.pt.transport.R
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/** 处理下单接口返回：取出 appPayRequest 后发起支付，失败时提示 */
internal class PayMoneyNetCall(private val activity: PayMoneyActivity) : NetUtils.MyNetCall {

    /**
     * Network failure: the loading dialog is closed and the exception text is shown in a long
     * toast, both on the UI thread.
     */
    override fun failed(call: Call, e: IOException) {
        activity.runOnUiThread(Runnable {
            if (activity.loadingdialog != null) {
                activity.loadingdialog?.dismiss()
            }
            Toast.makeText(activity, "" + e.toString(), Toast.LENGTH_LONG).show()
        })
    }

    @Throws(IOException::class)
    override fun success(call: Call, response: Response) {
        try {
            // string() reads the whole body, and it can be read only once, so reply is the single
            // copy used for both logging and parsing.
            val reply = response.body()?.string()
            Log.e("支付返回", "${activity.strpaymoney}****$reply")
            // A reply that is not JSON, or has no errCode, throws JSONException and ends in the
            // catch below.
            val json = JSONObject(reply)
            if (json.getString("errCode").equals("00", ignoreCase = true)) {
                // isPay is set before appPayRequest is checked, so it stays true even when that
                // field turns out to be missing.
                activity.isPay = true
                // isNull is true both when the key is absent and when it holds JSON null.
                if (json.isNull("appPayRequest")) {
                    activity.runOnUiThread(Runnable {
                        activity.loadingdialog?.dismiss()
                        Toast.makeText(
                            activity,
                            "服务器返回数据格式有问题，缺少“appPayRequest”字段",
                            Toast.LENGTH_LONG
                        ).show()
                    })
                    // Leaves before the dialog-dismiss and dispatch steps below, so no payment is
                    // forwarded.
                    return
                }
                activity.runOnUiThread(Runnable {
                    if (activity.loadingdialog != null) {
                        activity.loadingdialog?.dismiss()
                    }
                })
                // payWay 94 passes appPayRequest to the handler as what 0; any other value calls
                // payAliPay directly on the OkHttp callback thread.
                if (activity.payWay == 94) {
                    val message = Message()
                    val bundle = Bundle()
                    bundle.putString("strmess", json.getString("appPayRequest"))
                    message.data = bundle
                    message.what = 0
                    activity.handler.sendMessage(message)
                } else {
                    val parms = json.getString("appPayRequest")
                    activity.payAliPay(parms)
                }
            } else {
                // get_prepayid_fail is used as a format string whose placeholder receives the
                // server's msg; getString("msg") throws JSONException if msg is absent.
                val mess = activity.getString(R.string.get_prepayid_fail)
                val str: String =
                    String.format(mess, json.getString("msg"))
                val message = Message()
                val bundle = Bundle()
                bundle.putString("strmess", str)
                message.data = bundle
                // what 1 carries this error text, while the success path uses what 0 for
                // appPayRequest.
                message.what = 1
                activity.handler.sendMessage(message)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Any malformed reply ends here, with a generic retry message instead of the server's
            // text.
            activity.runOnUiThread(Runnable {
                activity.loadingdialog?.dismiss()
                Toast.makeText(activity, "系统出错，请稍后重试", Toast.LENGTH_SHORT).show()
            })
        }
    }
}
