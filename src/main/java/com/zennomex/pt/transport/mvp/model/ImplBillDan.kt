/*
 * Implements ModelBill; getBillDan returns null for every id instead of an Observable.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

class ImplBillDan : ModelBill {

    override fun getBillDan(id: String): Observable<SendBean>? = null
}
