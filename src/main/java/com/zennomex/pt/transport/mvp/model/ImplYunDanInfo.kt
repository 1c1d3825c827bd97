/*
 * Sends a waybill's id, ton and status3 to updateWaybillByTon and returns the resulting
 * Observable, or null when ApiClient gives no api.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplYunDanInfo:ModelYunDanInfo {
    override fun updateDunWei(id: String, ton: String, status3: String): Observable<SendBean>? {
        val api = ApiClient().instance?.api
        api?.let {

            return api.updateWaybillByTon(id, ton, status3)
        }
        return null
    }


}
