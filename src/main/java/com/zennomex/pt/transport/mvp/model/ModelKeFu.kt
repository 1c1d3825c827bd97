/*
 * Declares commit with uid, pid and action, and a getData with no parameters; both results are
 * nullable.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.KeFuBean
import com.zennomex.pt.transport.bean.ReultBean

import io.reactivex.Observable

interface ModelKeFu:Model {
    fun commit(uid:String,pid:String,action:String): Observable<ReultBean>?
   fun getData(): Observable<KeFuBean>?
}
