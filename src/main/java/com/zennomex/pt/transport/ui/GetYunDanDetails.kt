/*
 * Fetches the waybill details for the activity's yid and the user id from shared preferences, then
 * fills the coupon label and hands control back to the activity. On code "0" it stores the waybill
 * detail in mResult and the money in youhuiMoney before calling getResult(), so that method can
 * read both. A failure or any other code only shows a toast.
 */
package com.zennomex.pt.transport.ui

import android.widget.TextView
import android.widget.Toast
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.eventBean.YunDanDetails
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private suspend fun getYunDanDetails(context: PayMoneyActivity) {
    // The id defaults to an empty string when unset, and a null spHelper sends the text "null".
    val call = ApiClient().getInstance()?.api?.getByWaybill(context.yid, context.spHelper?.getSharedPreference(KeyUitls.id, "").toString())
    withContext(Dispatchers.Main) {
        call?.enqueue(object : Callback<YunDanDetails?> {
            override fun onFailure(call: Call<YunDanDetails?>, t: Throwable) {
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<YunDanDetails?>, response: Response<YunDanDetails?>) {
                if (response.body()?.code == "0") {
                    context.mResult = response.body()?.result?.waybillDetail
                    context.findViewById<TextView>(R.id.tv_youhuiquan)?.setText("¥" + response.body()?.result?.waybillDetail?.discount)
                    // Without money the !! throws, skipping both youhuiMoney and getResult().
                    context.youhuiMoney = response.body()?.result?.money!!
                    context.getResult()
                } else {
                    Toast.makeText(context, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
