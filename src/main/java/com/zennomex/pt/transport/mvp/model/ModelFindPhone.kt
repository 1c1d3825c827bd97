/*
 * Declares getPhone, which takes old and new numbers, name, number, code and pwd, plus sendCode;
 * both may return null.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface ModelFindPhone : Model {
    fun getPhone(
        oldTel: String,
        name: String,
        number: String,
        newTel: String,
        code: String,
        pwd: String
    ): Observable<ReultBean>?

    fun sendCode(phone: String):Observable<SendBean>?
}
