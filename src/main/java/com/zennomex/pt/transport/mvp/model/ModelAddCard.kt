/*
 * Declares one card-adding call keyed by id that returns a nullable Observable.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface ModelAddCard: Model {
    fun addCardCommit(id: String): Observable<SendBean>?
}
