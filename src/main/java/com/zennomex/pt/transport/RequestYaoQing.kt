/*
 * Asks for new coupons for the user id saved in spHelper under KeyUitls.id, building the call on
 * the IO dispatcher and passing it, possibly null, to getYaoQingData.
 */
package com.zennomex.pt.transport

import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 获取新优惠券
 */
fun MainActivity.getYaoQing() {
    CoroutineScope(Dispatchers.IO).launch {
        val call = ApiClient().getInstance()?.api?.getNewCoupon(spHelper?.getSharedPreference(KeyUitls.id, "").toString() + "")

        withContext(Dispatchers.IO) {
            getYaoQingData(call)
        }
    }
}
