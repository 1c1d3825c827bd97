/*
 * Implements ModelAddCard with addCardCommit returning null for any id, so no Observable is
 * produced.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

class ImplAddCard : ModelAddCard {

    override fun addCardCommit(id: String): Observable<SendBean>? = null

}
