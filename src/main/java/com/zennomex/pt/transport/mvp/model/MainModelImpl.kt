/*
 * Implements MainModel by forwarding to the api object from a new ApiClient on each call,
 * returning null when none is available.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.LoginBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class MainModelImpl : MainModel {
    /**
     * Does nothing; no request is tracked here.
     */
    override fun stopRequest() {

    }

    override fun loginFromNet(phone: String, code: String, pwd: String, recommend: String, aliasname: String, type: String):Observable<LoginBean>? {

        val api = ApiClient().instance?.api
        api?.let {
         // Passes all six values in order to userLogin.
         return api.userLogin(phone, code, pwd, recommend, aliasname, type)
        }

        return null
    }

    override fun sendCode(phone:String): Observable<SendBean>? {

        val api = ApiClient().instance?.api
        api?.let {
            return it.sms(phone)
        }
        return null
    }

    /**
     * Returns a fixed string without any network call.
     */
    override fun getDataFromString(): String {

        return "string data"
    }
}
