/*
 * Declares fromYouHuiUrl, taking uid; ImplYouHui implements it through listUserCoupon.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.YouHuiListBean

import io.reactivex.Observable

interface ModelYouHui:Model {

    fun fromYouHuiUrl(uid:String): Observable<YouHuiListBean>?
}
