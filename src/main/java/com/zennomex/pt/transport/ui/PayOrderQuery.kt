package com.zennomex.pt.transport.ui

import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 根据订单号创建支付订单查询请求，并在主线程处理 */
internal suspend fun PayMoneyActivity.queryPayOrder() {
    // The request is only built here; enqueuePayOrderQuery receives it on the main thread and gets
    // null when the client or api is unavailable.
    val call = ApiClient().getInstance()?.getApi()?.queryBysystemcode(strorderno)
    withContext(Dispatchers.Main) {
        enqueuePayOrderQuery(this@queryPayOrder, call)
    }
}
