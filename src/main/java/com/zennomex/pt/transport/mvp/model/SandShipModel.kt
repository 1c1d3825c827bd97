/*
 * Declares the model contract for creating and editing a shipping order, where both calls take the
 * same goods, parties, places, packaging, closure and two coordinate pairs. Submitting returns a
 * SendBean stream. Updating also takes a status and type and returns a SendOrderBean instead.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.SendOrderBean

import io.reactivex.Observable

interface SandShipModel : Model {
    /**
     * The lng/lat pair goes with one location and lng1/lat1 with a second one. Every value is
     * passed as a String, including the tonnage, money and coordinates.
     */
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

    fun updateOrder(
        userid: String,
        status: String,
        type: String,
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
    ): Observable<SendOrderBean>?
}
