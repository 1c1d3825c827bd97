/*
 * Sends a status update for the current order carrying newJishi. When the server accepts it, the
 * function flips the activity's jishi flag between "1" and "0" and swaps the tv_jishi image to
 * match. The call is built on the caller's coroutine context and enqueued on the main dispatcher.
 * The flag changes only inside the success callback, so a failed or rejected request leaves jishi
 * and the image untouched.
 */
package com.zennomex.pt.transport.ui

import android.widget.ImageView
import android.widget.Toast
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SendOrderBean
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun OrderInfoActivity.updateJiShiRequest(newJishi: String?) {
    // The id is sent as a string together with the two fixed "0" arguments. A null mResult yields
    // the text null.
    val call = ApiClient().getInstance()?.api?.updateStatue("" + mResult?.id, "0", "0", newJishi)
    withContext(Dispatchers.Main) {
        call?.enqueue(object : Callback<SendOrderBean?> {
            override fun onResponse(call: Call<SendOrderBean?>, response: Response<SendOrderBean?>) {
                if (response.body()?.code == "0") {
                    // The new state comes from jishi, not from newJishi. "1" becomes "0" with
                    // bao_cha, and any other value becomes "1" with xuanze_yes.
                    if (jishi.equals("1")) {
                        findViewById<ImageView>(R.id.tv_jishi).setBackgroundResource(R.mipmap.bao_cha)
                        jishi = "0"
                        return
                    } else {
                        findViewById<ImageView>(R.id.tv_jishi).setBackgroundResource(R.mipmap.xuanze_yes)
                        jishi = "1"
                    }

                } else {
                    Toast.makeText(this@updateJiShiRequest, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<SendOrderBean?>, t: Throwable) {
                Toast.makeText(this@updateJiShiRequest, t.toString(), Toast.LENGTH_SHORT).show()
            }

        })
    }
}
