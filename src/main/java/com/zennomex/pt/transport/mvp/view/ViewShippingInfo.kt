/*
 * Callbacks for separate ChuanBoInfoBean and PingJiaListBean results, plus errmess for an error
 * message string.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.ChuanBoInfoBean
import com.zennomex.pt.transport.bean.PingJiaListBean

interface ViewShippingInfo:View{
    fun setChuanBo(chuanBoInfoBean: ChuanBoInfoBean)
    fun setPingJia(pingJiaListBean: PingJiaListBean)
    fun errmess(message:String)
}
