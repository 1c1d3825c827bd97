/*
 * Fetches ratings and shipping details from the api object, and each method returns null when no
 * api is available.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.ChuanBoInfoBean
import com.zennomex.pt.transport.bean.PingJiaListBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplShippingInfo : ModelShippingInfo {
    override fun getPingJiaFromNet(uid: String, id: String): Observable<PingJiaListBean>? {
        val api = ApiClient().instance?.api
        api?.let {

            return api.selectByUidAndFraction(uid, id)
        }
        return null
    }

    /**
     * The id argument goes to getByUid as its only value.
     */
    override fun getChuanBoFromNet(id: String): Observable<ChuanBoInfoBean>? {
        val api = ApiClient().instance?.api
        api?.let {

            return api.getByUid(id)
        }
        return null
    }

    /**
     * Empty: no subscription or request is held here, so nothing is stopped.
     */
    override fun stopRequest() {

    }

}
