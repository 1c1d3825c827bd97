/*
 * Sends password changes through the api object, returning its Observable, or null when no api is
 * available.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplSeetPwd : ModelSeetPwd {
    override fun seetNewPwd(userid: String, paypasswd: String): Observable<SendBean>? {
        val api = ApiClient().instance?.api
        api?.let {

            return api.updateNewPasswd(userid, paypasswd)
        }
        return null
    }

    /**
     * Unlike seetNewPwd, also passes password, here to updatePasswd; inside let, api is already
     * non-null, so it stands in for it.
     */
    override fun seetPwd(userid: String, paypasswd: String, password: String): Observable<SendBean>? {
        val api = ApiClient().instance?.api
        api?.let {

            return api.updatePasswd(userid, paypasswd, password)
        }
        return null
    }
}
