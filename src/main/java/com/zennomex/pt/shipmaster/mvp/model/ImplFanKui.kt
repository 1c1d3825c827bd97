/*
 * Submits a Feedback through the API client and returns the resulting Observable. The result is
 * null if instance or api yields null.
 */
package com.zennomex.pt.shipmaster.mvp.model

import com.zennomex.pt.transport.bean.Feedback
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Observable

class ImplFanKui : ModelFanKui {
    override fun commitFankui(feedback: Feedback): Observable<SendBean>? {
        return ApiClient().instance?.api?.feedback(feedback)
    }
}
