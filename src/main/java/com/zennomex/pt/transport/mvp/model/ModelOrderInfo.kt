/*
 * Contract for order actions: pausing with a status and type, stopping by id, and submitting a
 * full order; implementations may return null for any of them.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.StopOrderBean

import io.reactivex.Observable

interface ModelOrderInfo:Model {
    /**
     * Pausing and stopping both yield StopOrderBean; submitOrder has the same 20-String signature
     * and SendBean type as ImplSandShip.submitOrder.
     */
    fun zantingOrder(id: String, status: String, type: String):Observable<StopOrderBean>?
    fun stopOrder(id: String):Observable<StopOrderBean>?
    fun submitOrder(
        userid: String,
        goodname: String,
        goodton: String,
        goodmoney: String,
        fahuosi: String,
        fahuoren: String,
        mobile1: String,
        loadingplace: String,
        receivingcompany: String,
        consignee: String,
        mobile2: String,
        unloadingplace: String,
        packagingType: String,
        loadingplace1: String,
        unloadingplace1: String,
        closureType: String,
        lng: String,
        lat: String,
        lng1: String,
        lat1: String
    ): Observable<SendBean>?
}
