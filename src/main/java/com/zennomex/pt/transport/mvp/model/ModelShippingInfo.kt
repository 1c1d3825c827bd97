/*
 * Model contract for two Observable lookups plus stopRequest. A null return means no request was
 * built, so callers check before subscribing.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.ChuanBoInfoBean
import com.zennomex.pt.transport.bean.PingJiaListBean

import io.reactivex.Observable

interface ModelShippingInfo:Model {
   fun getPingJiaFromNet(uid:String,id:String) : Observable<PingJiaListBean>?
    fun stopRequest()
   fun  getChuanBoFromNet(id:String):Observable<ChuanBoInfoBean>?
}
