/*
 * View callback for a screen that receives a SendBean through setData.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

interface PingJiaView : View{
    fun setData(sendBean: SendBean)
}
