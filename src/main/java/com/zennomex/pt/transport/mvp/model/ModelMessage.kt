/*
 * Declares getMess, with no parameters, returning a nullable SendBean Observable.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface ModelMessage:Model {
    fun getMess():Observable<SendBean>?
}
