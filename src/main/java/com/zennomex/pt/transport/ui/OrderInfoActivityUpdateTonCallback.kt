/*
 * Runs the call asynchronously; a "0" code sets dunwei, locks the field and its button, and toasts
 * success, while other codes or failures toast the message.
 */
package com.zennomex.pt.transport.ui

import android.widget.TextView
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SendOrderBean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun OrderInfoActivity.enqueueUpdateTon(call: Call<SendOrderBean>?) {
    // A null call, as when getInstance or api is null in updateTonRequest, sends nothing and shows
    // no toast.
    call?.enqueue(object : Callback<SendOrderBean> {
        override fun onResponse(call: Call<SendOrderBean>, response: Response<SendOrderBean>) {
            // A missing body gives a null code, so this falls to the else branch and toasts
            // "null".
            if (response.body()?.code == "0") {
                dunwei = "1"
                findViewById<TextView>(R.id.et_duiwei)?.isEnabled = false
                findViewById<TextView>(R.id.tv_update_dunwei)?.text = "修改"
                findViewById<TextView>(R.id.tv_update_dunwei)?.isEnabled = false
                Toast.makeText(this@enqueueUpdateTon, "修改成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@enqueueUpdateTon, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()

            }
        }

        override fun onFailure(call: Call<SendOrderBean>, t: Throwable) {
            Toast.makeText(this@enqueueUpdateTon, t.toString(), Toast.LENGTH_SHORT).show()
        }
    })
}
