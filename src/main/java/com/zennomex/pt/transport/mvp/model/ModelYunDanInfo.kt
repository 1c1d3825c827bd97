/*
 * Declares updateDunWei with id, ton and status3; ImplYunDanInfo implements it.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface ModelYunDanInfo:Model {
   fun updateDunWei(id: String, ton: String, status3: String):Observable<SendBean>?
}
