/*
 * Declares modelRecommend, taking an id and returning a nullable SharedBean Observable.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SharedBean

import io.reactivex.Observable

interface ModelRecommend:Model {
    fun modelRecommend(id: String):Observable<SharedBean>?
}
