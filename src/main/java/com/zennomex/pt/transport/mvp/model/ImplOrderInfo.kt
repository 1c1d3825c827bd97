/*
 * Groups three order operations, each delegated to the API through a new ApiClient's instance:
 * submitting a shipment, changing an order's status, and stopping an order. A null instance or api
 * makes any of them return null.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.StopOrderBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplOrderInfo : ModelOrderInfo {

    /**
     * All twenty fields pass to sandShip by position in the same order, so adding or reordering a
     * parameter must be mirrored on both sides.
     */
    override fun submitOrder(userid: String, goodname: String, goodton: String, goodmoney: String, fahuosi: String, fahuoren: String, mobile1: String, loadingplace: String, receivingcompany: String, consignee: String, mobile2: String, unloadingplace: String, packagingType: String, loadingplace1: String, unloadingplace1: String, closureType: String, lng: String, lat: String, lng1: String, lat1: String): Observable<SendBean>? {
        return ApiClient().instance?.api?.sandShip(userid, goodname, goodton, goodmoney, fahuosi, fahuoren, mobile1, loadingplace, receivingcompany, consignee, mobile2, unloadingplace, packagingType, loadingplace1, unloadingplace1, closureType, lng, lat, lng1, lat1)
    }

    /**
     * Maps to stoBooking with id, status and type passed unchanged.
     */
    override fun zantingOrder(id: String, status: String, type: String): Observable<StopOrderBean>? {
        return ApiClient().instance?.api?.stoBooking(id, status, type)
    }

    /**
     * Unlike zantingOrder, this sends only the id, and it sends it to stopBooking.
     */
    override fun stopOrder(id: String): Observable<StopOrderBean>? {
        return ApiClient().instance?.api?.stopBooking(id)
    }

}
