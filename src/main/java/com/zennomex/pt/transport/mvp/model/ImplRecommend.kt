/*
 * Requests share data for an id through the API's share call, returning null when ApiClient's
 * instance or api is null.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.SharedBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplRecommend : ModelRecommend {
    override fun modelRecommend(id: String): Observable<SharedBean>? {
        return ApiClient().instance?.api?.share(id)
    }
}
