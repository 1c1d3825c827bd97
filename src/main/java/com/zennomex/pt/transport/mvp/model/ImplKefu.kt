/*
 * Submits a problem record and fetches a list, both through a new ApiClient's instance and api,
 * and yields null if either is null.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.KeFuBean
import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplKefu : ModelKeFu {
    override fun commit(uid: String, pid: String, action: String): Observable<ReultBean>? {
        return ApiClient().instance?.api?.problemInsert(uid, pid, action)
    }

    /**
     * Always queries with the fixed id "0", so callers cannot choose another.
     */
    override fun getData(): Observable<KeFuBean>? {
        return ApiClient().instance?.api?.selectListById("0")
    }
}
