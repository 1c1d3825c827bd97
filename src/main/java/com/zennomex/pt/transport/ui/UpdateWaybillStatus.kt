/*
 * Asks the server to set the current order's waybill, identified by mResult?.id, to status "2".
 * The request is enqueued on the main thread, and the result is reported only by toast, on failure
 * or when the reply's code is not "0".
 */
package com.zennomex.pt.transport.ui

import android.widget.Toast
import com.zennomex.pt.transport.bean.UpdateYundan
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal suspend fun PayMoneyActivity.updateWaybillStatus() {
    // If api is null, call stays null and the update is skipped without any message.
    val call = ApiClient().api?.updateWaybill(mResult?.id, "2")
    withContext(Dispatchers.Main) {
        if (call != null) {
            call.enqueue(object : Callback<UpdateYundan> {
                override fun onFailure(call: Call<UpdateYundan>, t: Throwable) {
                    Toast.makeText(this@updateWaybillStatus, t.toString(), Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(
                    call: Call<UpdateYundan>,
                    response: Response<UpdateYundan>
                ) {
                    // A null body also gives a code other than "0"; msg.toString() on null then
                    // shows the toast text "null".
                    if (response.body()?.code != "0") {
                        Toast.makeText(
                            this@updateWaybillStatus,
                            response.body()?.msg.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }
}
