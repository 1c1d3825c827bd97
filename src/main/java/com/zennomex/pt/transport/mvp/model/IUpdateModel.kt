/*
 * Declares the model contract for sending an SMS code and for updating a password, each returning
 * a nullable Observable of SendBean.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface IUpdateModel : Model {
    fun sms(phone: String): Observable<SendBean>?
    fun updatePwd(type: String, mobile: String, paypasswd: String, code: String, password: String): Observable<SendBean>?
}
