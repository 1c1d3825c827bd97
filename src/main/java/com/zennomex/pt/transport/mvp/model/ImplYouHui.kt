/*
 * Requests a user's coupon list by passing uid to listUserCoupon, and returns null when ApiClient
 * yields no api.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.YouHuiListBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplYouHui:ModelYouHui {
    override fun fromYouHuiUrl(uid: String): Observable<YouHuiListBean>? {
        val api = ApiClient().instance?.api
        api?.let {

            return api.listUserCoupon(uid)
        }
        return null
    }
}
