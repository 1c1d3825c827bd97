/*
 * Routes phone-lookup and SMS-code calls to ApiClient().api, returning null when api is null.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplFindPhone : ModelFindPhone {
    /**
     * The arguments are reordered for the API: newTel and code move ahead of name and number, and
     * pwd stays last, so both signatures must change together.
     */
    override fun getPhone(oldTel: String, name: String, number: String, newTel: String, code: String, pwd: String): Observable<ReultBean>? {
        return ApiClient().api?.selectByNumMobile(oldTel, newTel, code, name, number, pwd)
    }

    override fun sendCode(phone: String): Observable<SendBean>? {
        return ApiClient().api?.sms(phone)
    }
}
