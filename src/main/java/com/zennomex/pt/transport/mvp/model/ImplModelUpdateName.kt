/*
 * Sends a user-profile update through a new ApiClient's api, passing id, mobile, three photo
 * fields and two name fields to updateUser in the same order; the result is null if api is null.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplModelUpdateName : ModelUpdateName {
    override fun updateName(id: String, mobile: String, headPhoto: String, photoZheng: String, photoFan: String, name: String, username: String): Observable<SendBean>? {
        return ApiClient().api?.updateUser(id, mobile, headPhoto, photoZheng, photoFan, name, username)
    }
}
