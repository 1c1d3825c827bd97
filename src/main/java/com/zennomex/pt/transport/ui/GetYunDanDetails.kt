package com.zennomex.pt.transport.ui

import android.content.Context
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
    var call = ApiClient().getInstance()?.api?.getByWaybill(context.yid, context.spHelper?.getSharedPreference(KeyUitls.id, "").toString())
    // Callbacks touch views, so the request is enqueued from the main thread; Retrofit on Android
    // also delivers its callbacks there.
    withContext(Dispatchers.Main) {
        call?.enqueue(object : Callback<YunDanDetails?> {
            override fun onFailure(call: Call<YunDanDetails?>, t: Throwable) {
                var toast: Toast
                val mContext: Context = context
                toast = Toast.makeText(mContext, t.toString(), Toast.LENGTH_SHORT)
                toast.show()
            }

            override fun onResponse(call: Call<YunDanDetails?>, response: Response<YunDanDetails?>) {
                // Code "0" is success; any other code, or a missing body, shows the server msg
                // instead.
                if (response.body()?.code == "0") {
                    // Set before getResult() runs at the end of this branch.
                    context.mResult = response.body()?.result?.waybillDetail
                    context.findViewById<TextView>(R.id.tv_youhuiquan)?.setText("¥" + response.body()?.result?.waybillDetail?.discount)
                    var money = response.body()?.result?.money
                    // Without money the throw skips both youhuiMoney and getResult().
                    if (money == null) {
                        throw NullPointerException()
                    } else {
                        context.youhuiMoney = money
                    }
                    context.getResult()
                } else {
                    var toast: Toast
                    val mContext: Context = context
                    val s: String = response.body()?.msg.toString()
                    toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }
}
