/*
 * Declares getData taking time and id, returning a nullable ListBillBean Observable.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.ListBillBean

import io.reactivex.Observable

interface ModelMyBill:Model {
    fun getData(time:String,id:String):Observable<ListBillBean>?
}
