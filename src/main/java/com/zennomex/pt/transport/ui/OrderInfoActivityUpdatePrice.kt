/*
 * Builds a price update call from the order id and the price typed on screen, then passes it on.
 */
package com.zennomex.pt.transport.ui

import android.widget.EditText

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.mvp.ApiClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderInfoActivity.updatePriceRequest() {
    val response = ApiClient().getInstance()?.api?.updatePrice(mResult?.id.toString() + "", "0", "0", findViewById<EditText>(R.id.tv_dangqian_price)?.text.toString())
    // The hand-off always runs on the main dispatcher, whatever context called this.
    withContext(Dispatchers.Main) {
        enqueuePriceUpdate(response)
    }


}
