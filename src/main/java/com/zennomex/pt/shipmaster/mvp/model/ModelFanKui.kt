/*
 * Model contract for sending user feedback. Implementations return an Observable of SendBean, or
 * null when no request could be made.
 */
package com.zennomex.pt.shipmaster.mvp.model

import com.zennomex.pt.transport.bean.Feedback
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.model.Model

import io.reactivex.Observable

interface ModelFanKui : Model {
    /**
     * 提交反馈
     */
    fun commitFankui(feedback: Feedback): Observable<SendBean>?
}
