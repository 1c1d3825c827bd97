/*
 * Contract for sending a code and logging in, each returning a nullable Observable that callers
 * must null-check.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.LoginBean
import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

/**
 *登陆接口
 */
interface MainModel : Model {
    fun getDataFromString(): String
    fun sendCode(phone:String):Observable<SendBean>?
    fun stopRequest()
    /**
     * All six values are Strings, so argument order matters.
     */
    fun loginFromNet(phone: String, code: String, pwd: String, recommend: String, aliasname: String, type: String):Observable<LoginBean>?
}
