/*
 * Declares seetPwd with userid, paypasswd and password, and seetNewPwd without password;
 * ImplSeetPwd implements both.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface ModelSeetPwd:Model {
    fun seetPwd(userid: String, paypasswd: String, password: String):Observable<SendBean>?
 fun seetNewPwd(userid:String, paypasswd:String): Observable<SendBean>?
}
