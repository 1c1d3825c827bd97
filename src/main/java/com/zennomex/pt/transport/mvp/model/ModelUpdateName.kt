/*
 * Declares one profile update call that returns a nullable SendBean Observable.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

interface ModelUpdateName : Model {
    /**
     * Seven Strings are passed by position, so their order must match in implementations.
     */
    fun updateName(id:String, mobile:String,
                   headPhoto:String,
                   photoZheng:String,
                   photoFan:String,
                   name:String,username:String): Observable<SendBean>?
}
