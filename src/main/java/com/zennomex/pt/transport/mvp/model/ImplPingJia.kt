/*
 * Submits a review by forwarding all ten arguments in order to addPingJia: text, three scores, a
 * photo and the related ids. The result is null if instance or api is null.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplPingJia : PingJiaModel {
    override fun commitPingJia(uid: String, username: String, comment: String, fraction1: String, fraction2: String, fraction3: String, photo: String, type: String, wid: String, eid: String): Observable<SendBean>? {
       return ApiClient().instance?.api?.addPingJia(uid, username, comment, fraction1, fraction2, fraction3, photo, type, wid, eid)
    }
}
