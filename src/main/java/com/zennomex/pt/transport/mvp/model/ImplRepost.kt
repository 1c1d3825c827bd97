/*
 * Updates the danjia value of the booking with the given id through updateBooking on a new
 * ApiClient's instance, returning null if instance or api is null.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendOrderBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplRepost : ModelRepost {
    override fun updateBooking(id: String,danjia: String): Observable<SendOrderBean>? {
        return ApiClient().instance?.api?.updateBooking(id,danjia)
    }
}
