/*
 * Queries the state of a pay order and reports the outcome on the given PayMoneyActivity. The call
 * is enqueued from the main thread, and its callback shows a toast. A network failure shows the
 * exception text. When code is "0" and the result's status is TRADE_SUCCESS, it shows a success
 * message and closes the activity. Any other response shows the server's msg.
 */
package com.zennomex.pt.transport.ui

import android.widget.Toast
import com.zennomex.pt.transport.bean.PayOrderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Returns as soon as the call is queued, not when the reply arrives.
 */
suspend fun enqueuePayOrderQuery(context: PayMoneyActivity, call: Call<PayOrderBean?>?) {
    withContext(Dispatchers.Main) {
        // A null call sends nothing and shows no message.
        call?.enqueue(object : Callback<PayOrderBean?> {
            override fun onFailure(call: Call<PayOrderBean?>, t: Throwable) {
                var toast: Toast
                val mContext = context
                val s: String = t.toString()
                toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT)
                toast.show()
            }

            override fun onResponse(call: Call<PayOrderBean?>, response: Response<PayOrderBean?>) {
                // A missing body gives a null code and falls to the else branch, whose toast then
                // reads "null".
                when (response.body()?.code) {
                    "0" -> {
                        // result must hold a JSON string; a missing or unparsable result or a missing
                        // status field counts as not paid.
                        if (try { JSONObject(response.body()?.result).getString("status") } catch (e: Exception) { null } == "TRADE_SUCCESS") {
                            var toast: Toast
                            val mContext = context
                            toast = Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT)
                            toast.show()
                            // Only a confirmed payment closes the activity; every other outcome
                            // leaves it open.
                            context.finish()
                        } else {
                            var toast: Toast
                            val mContext = context
                            val s: String = response.body()?.msg.toString()
                            toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                    else -> {
                        var toast: Toast
                        val mContext = context
                        val s: String = response.body()?.msg.toString()
                        toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        })
    }
}
