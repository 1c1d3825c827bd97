/*
 * Extension functions on YunDanInfoActivity that send the waybill requests for its current orderid
 * and route the results back to the screen. Each suspend function builds its Retrofit call in the
 * caller's context, then switches to Dispatchers.Main before enqueueing or handing the call on.
 */
package com.zennomex.pt.transport.ui

import android.widget.Toast
import com.zennomex.pt.transport.bean.WeekBean
import com.zennomex.pt.transport.bean.YunDanInfo
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun YunDanInfoActivity.loadInfo() {
    // If ApiClient yields no instance or api, call is null, no request is sent and nothing is
    // shown.
    val call = ApiClient().instance?.api?.getById(orderid)
    withContext(Dispatchers.Main) { showInfo(call) }
}

suspend fun YunDanInfoActivity.payArrearsAndRefresh() {
    val call = ApiClient().instance?.api?.payArrears(orderid)
    withContext(Dispatchers.Main) {
        call?.enqueue(object : Callback<WeekBean> {
            override fun onFailure(call: Call<WeekBean>, t: Throwable) {
                if (call != null) {
                    val toast = Toast.makeText(this@payArrearsAndRefresh, "" + t.toString(), Toast.LENGTH_SHORT)
                    toast.show()
                }
            }

            override fun onResponse(call: Call<WeekBean>, response: Response<WeekBean>) {
                // A missing body, as on a non-2xx response, leaves mweekResult null, yet
                // getWeekData still runs afterwards.
                mweekResult = response.body()?.result
                getWeekData()
            }
        })
    }
}

/** Fills the screen from waybill/getById (from "-11": only the id is known). */
fun YunDanInfoActivity.showInfo(call: Call<YunDanInfo>?) {
    call?.enqueue(YunDanInfoCallback(this))
}
