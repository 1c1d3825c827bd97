/*
 * Builds the updateDunWei call from the order id, mStartNum and mEndNum, then hands it to
 * enqueueUpdateTon on Main.
 */
package com.zennomex.pt.transport.ui

import com.zennomex.pt.transport.mvp.ApiClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderInfoActivity.updateTonRequest() {
    val response = ApiClient().getInstance()?.api?.updateDunWei(mResult?.id.toString() + "", "0", "0", mStartNum, mEndNum)
    withContext(Dispatchers.Main) {
        enqueueUpdateTon(response)
    }


}
