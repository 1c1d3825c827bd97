/*
 * Requests the bookings for the saved user id and hands the call to getData on the main thread.
 */
package com.zennomex.pt.transport.fragment

import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载客户订单
 */
 suspend fun HomeFragment.loadOrders(){
    // A missing saved id becomes an empty string.
    val call = ApiClient().api?.listBookings(sp?.getSharedPreference(KeyUitls.id, "").toString(),"0")
    withContext(Dispatchers.Main) { getData(call) }
}
