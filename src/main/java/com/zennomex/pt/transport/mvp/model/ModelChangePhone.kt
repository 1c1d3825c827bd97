package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface ModelChangePhone: Model {
    /**
     * changePhone's mobile and mobile1 are both Strings, so swapping them still compiles.
     */
    fun sendCode(phone: String):Observable<SendBean>?
    fun changePhone(id: String, mobile: String, mobile1: String, code: String, pwd: String):Observable<SendBean>?
}
