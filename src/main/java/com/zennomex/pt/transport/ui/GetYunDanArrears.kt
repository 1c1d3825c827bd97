package com.zennomex.pt.transport.ui

import android.widget.Toast
import com.zennomex.pt.transport.bean.WeekBean
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun getYunDanArrears(context: PayMoneyActivity) {
    // Uses the activity's yid; a null client or api leaves call null, so nothing is sent.
    val call = ApiClient().getInstance()?.api?.payArrears(context.yid)
    withContext(Dispatchers.Main) {
        call?.enqueue(object : Callback<WeekBean?> {
            override fun onFailure(call: Call<WeekBean?>, t: Throwable) {
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<WeekBean?>, response: Response<WeekBean?>) {
                // There is no code check, so any response, even an error or empty body, replaces
                // weekResult (possibly with null) before getWeekData(). The coupon taken for the
                // balance is deducted once, as getData does for the deposit.
                context.weekResult = response.body()?.result
                context.weekResult?.let { it.arrears2 = it.arrears2 - context.youhuiMoney }
                context.getWeekData()
            }
        })
    }
}
