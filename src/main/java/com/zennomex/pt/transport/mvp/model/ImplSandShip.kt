/*
 * Forwards order data for creating or updating a shipment to the api object and hands back its
 * Observable without subscribing to it. Both methods follow the same steps: build an ApiClient,
 * read its instance and api, pass every argument through, and fall back to null when no api is
 * available. Nothing is cached between calls, so callers subscribe, choose threads and handle both
 * errors and a null result themselves.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.SendOrderBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplSandShip : SandShipModel {
    /**
     * Takes the same fields as submitOrder plus status and type, sends them to api.updateOrder and
     * is typed as SendOrderBean rather than SendBean.
     */
    override fun updateOrder(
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
    ): Observable<SendOrderBean>? {
        // Each call makes a new ApiClient; if instance or api is null, the let block is skipped.
        val api = ApiClient().instance?.api
        api?.let {
            // All 22 values are Strings passed by position, so the compiler cannot catch a swapped
            // pair; keep this order matched to the api method's parameters.
            return it.updateOrder(
                userid,
                status,
                type,
                goodname,
                goodton,
                goodmoney,
                fahuosi,
                fahuoren,
                mobile1,
                loadingplace,
                receivingcompany,
                consignee,
                mobile2,
                unloadingplace,
                packagingType,
                loadingplace1,
                unloadingplace1,
                closureType,
                lng,
                lat,
                lng1,
                lat1
            )
        }
        // Reached only when no api was obtained.
        return null
    }


    override fun submitOrder(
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
    ): Observable<SendBean>? {
        val api = ApiClient().instance?.api
        api?.let {
            // Forwards to sandShip with the 20 String arguments in declaration order.
            return it.sandShip(
                userid,
                goodname,
                goodton,
                goodmoney,
                fahuosi,
                fahuoren,
                mobile1,
                loadingplace,
                receivingcompany,
                consignee,
                mobile2,
                unloadingplace,
                packagingType,
                loadingplace1,
                unloadingplace1,
                closureType,
                lng,
                lat,
                lng1,
                lat1
            )
        }
        return null
    }

}
