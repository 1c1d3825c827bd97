/*
 * Order screen callbacks: setData takes a SendBean, while zanOrder and stopOrder each take a
 * StopOrderBean.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.StopOrderBean

interface  ViewOrderInfo :View{
    fun setData(sendBean: SendBean)
    fun zanOrder(stopOrderBean: StopOrderBean)
    fun stopOrder(stopOrderBean: StopOrderBean)
}
