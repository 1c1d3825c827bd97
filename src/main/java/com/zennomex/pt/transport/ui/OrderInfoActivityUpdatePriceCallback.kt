/*
 * Enqueues an already built price-update call and applies its result to the order screen. On
 * success the price field is disabled and the update label reset. Otherwise the server message or
 * the failure is toasted. A null call does nothing.
 */
package com.zennomex.pt.transport.ui

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SendOrderBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun OrderInfoActivity.enqueuePriceUpdate(call: Call<SendOrderBean>?) {
    call?.enqueue(object : Callback<SendOrderBean?> {
        override fun onResponse(call: Call<SendOrderBean?>, response: Response<SendOrderBean?>) {
            // A null body fails this check, and toString then turns the missing msg into the text
            // null.
            if (response.body()?.code == "0") {
                // The nullable lookups skip either view if it is absent from the current layout.
                findViewById<EditText?>(R.id.tv_dangqian_price)?.isEnabled = false
                findViewById<TextView?>(R.id.tv_update_price)?.text = "修改"
                Toast.makeText(this@enqueuePriceUpdate, "修改成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@enqueuePriceUpdate, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(call: Call<SendOrderBean?>, t: Throwable) {
            Toast.makeText(this@enqueuePriceUpdate, t.toString(), Toast.LENGTH_SHORT).show()
        }
    })
}
