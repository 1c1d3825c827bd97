/*
 * Fetches the booking record for the id in spHelper and, when the reply code is "0", copies its
 * values into the fragment's form fields and properties. The call is built on the caller's
 * dispatcher and only enqueued on Main. loadBookingInfo returns before any reply arrives. Each
 * value is copied only if present, so older values stay when a reply is partial.
 */
package com.zennomex.pt.transport.fragment

import android.widget.EditText
import android.widget.TextView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SaveInfoBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun NeedBoatFragment.loadBookingInfo() {
    // The stored id defaults to "", and prefixing "" makes the argument a String.
    val mcall = ApiClient().getInstance()?.api?.bookingInfo(
        "" + spHelper?.getSharedPreference(
            KeyUitls.id,
            ""
        )
    )
    // Enqueue is asynchronous, so nothing below has run by the time loadBookingInfo returns.
    withContext(Dispatchers.Main) {
        mcall?.enqueue(object : Callback<SaveInfoBean> {
            override fun onFailure(call: Call<SaveInfoBean>, t: Throwable) {

            }

            override fun onResponse(call: Call<SaveInfoBean>, response: Response<SaveInfoBean>) {
                // Any other code, or a missing body, leaves every field and property unchanged.
                if (response.body()?.code == "0") {
                    val bean = response.body()?.result
                    // Text values must be neither null nor the literal "null"; a goodname of
                    // "null" keeps the field's current text.
                    if (bean?.goodname != null && bean.goodname != "null") {
                        // A reply landing after the fragment's view is gone fills no field.
                        view?.findViewById<EditText>(R.id.et_huowu)?.setText(bean.goodname)
                    }
                    if (bean?.goodton != null && bean.goodton != "null") {
                        // Prefixing "" turns goodton, and goodmoney below, into text for setText.
                        view?.findViewById<EditText>(R.id.et_zongdun)?.setText("" + bean.goodton)
                    }
                    if (bean?.goodmoney != null && bean.goodmoney != "null") {
                        view?.findViewById<EditText>(R.id.et_unit_price)
                            ?.setText("" + bean.goodmoney)
                    }
                    if (bean?.unloadingplace != null && bean.unloadingplace != "null") {
                        view?.findViewById<TextView>(R.id.et_xie_address)
                            ?.setText(bean.unloadingplace)
                    }
                    if (bean?.loadingplace != null && bean.loadingplace != "null") {
                        view?.findViewById<TextView>(R.id.et_zhuang_address)
                            ?.setText(bean.loadingplace)
                    }
                    // The "1" places go to properties rather than views: unloadingplace1 to
                    // xieaddress and loadingplace1 to zhuangaddress.
                    if (bean?.unloadingplace1 != null && bean.unloadingplace1 != "null") {
                        xieaddress = bean.unloadingplace1
                    }
                    if (bean?.loadingplace1 != null && bean.loadingplace1 != "null") {
                        zhuangaddress = bean.loadingplace1
                    }
                    if (bean?.consignee != null && bean.consignee != "null") {
                        Sname = bean.consignee
                    }
                    if (bean?.mobile2 != null && bean.mobile2 != "null") {
                        Stel = bean.mobile2
                    }
                    // Coordinates are only null-checked and stored as strings: lat1 and lng1 go to
                    // mxlat and mxlng, lat and lng to mlat and mlng.
                    if (bean?.lat1 != null) {
                        mxlat = "" + bean.lat1
                    }
                    if (bean?.lng1 != null) {
                        mxlng = "" + bean.lng1
                    }
                    if (bean?.lat != null) {
                        mlat = "" + bean.lat
                    }
                    if (bean?.lng != null) {
                        mlng = "" + bean.lng
                    }
                }
            }

        })
    }
}
