/*
 * Implements IUpdateModel by passing SMS and password-change requests straight to the api of an
 * ApiClient instance.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class UpdatePwdImpl : IUpdateModel {
    override fun sms(phone: String): Observable<SendBean>? {
        // Each call constructs a new ApiClient and asks it for an instance. The safe-call chain
        // yields null if getInstance() or its api is null.
        return ApiClient().getInstance()?.api?.sms(phone)
    }

    override fun updatePwd(
        type: String,
        mobile: String,
        paypasswd: String,
        code: String,
        password: String
    ): Observable<SendBean>? {
        // The five arguments go to changePwd in the order they arrive, so callers must keep the
        // order type, mobile, paypasswd, code, password.
        return ApiClient().getInstance()?.api?.changePwd(type, mobile, paypasswd, code, password)
    }

}
