/*
 * Forwards phone-change and SMS-code requests to the API reached through the instance of a newly
 * constructed ApiClient.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplChangePhone : ModelChangePhone {
    /**
     * Arguments pass through in the same order, and the result is null when either instance or api
     * is null.
     */
    override fun changePhone(id: String, mobile: String, mobile1: String, code: String, pwd: String): Observable<SendBean>? {
       return ApiClient().instance?.api?.changePhone(id, mobile, mobile1, code, pwd)
    }

    override fun sendCode(phone: String): Observable<SendBean>? {
        return ApiClient().instance?.api?.sms(phone)
    }
}
