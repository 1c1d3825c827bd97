/*
 * Declares the model call that submits a PingJia entry with three fraction scores, a photo and
 * ids, returning a nullable observable of SendBean.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface PingJiaModel:Model {
    fun commitPingJia(
        uid: String,
        username: String,
        comment: String,
        fraction1: String,
        fraction2: String,
        fraction3: String,
        photo: String,
        type: String,
        wid: String,
        eid: String
    ): Observable<SendBean>?
}
