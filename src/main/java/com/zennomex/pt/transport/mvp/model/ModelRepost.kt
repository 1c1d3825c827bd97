/*
 * Declares updateBooking, taking id and danjia and returning a nullable SendOrderBean Observable.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendOrderBean

import io.reactivex.Observable

interface ModelRepost:Model {

    fun updateBooking(id: String, danjia: String):Observable<SendOrderBean>?
}
