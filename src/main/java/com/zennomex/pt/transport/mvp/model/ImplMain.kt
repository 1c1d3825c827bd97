/*
 * Implements ModelMain; getData returns null, so no ListMessBean stream is produced.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.ListMessBean

import io.reactivex.Observable

class ImplMain : ModelMain {


    override fun getData(): Observable<ListMessBean>? = null
}
