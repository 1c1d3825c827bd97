/*
 * Sends a delete request for the booking whose id comes from mResult and reports the outcome with
 * toasts, closing the activity on success. The Retrofit call is built on the caller's coroutine
 * context and then enqueued on the main dispatcher. Because enqueue is asynchronous, the function
 * returns before any response arrives.
 */
package com.zennomex.pt.transport.ui

import android.widget.Toast
import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun OrderInfoActivity.delDanRequest() {
    // If any link in this chain is null, call is null and nothing is sent or shown.
    val call = ApiClient().getInstance()?.api?.deleteBooking(mResult?.id)
    withContext(Dispatchers.Main) {
        call?.enqueue(object : Callback<ReultBean> {
            override fun onResponse(call: Call<ReultBean>, response: Response<ReultBean>) {
                // Only code "0" counts as success. A missing body also reaches the else branch,
                // where concatenation shows the text null.
                if (response.body()?.code == "0") {
                    Toast.makeText(this@delDanRequest, ("删除成功"), Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this@delDanRequest, ("" + response.body()?.msg), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ReultBean>, t: Throwable) {
                Toast.makeText(this@delDanRequest, t.toString(), Toast.LENGTH_SHORT).show()
            }

        })
    }

}
