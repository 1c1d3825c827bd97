/*
 * Fetches bills for a time value and an id by delegating to listBills through a new ApiClient's
 * instance and api.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.ListBillBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplMyBill : ModelMyBill {
    override fun getData(time: String, id: String): Observable<ListBillBean>? {
        return ApiClient().instance?.api?.listBills(time, id)
    }
}
