/*
 * View callback that takes a SendBean result through setData.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

interface ViewFankui:View{
    fun setData(result: SendBean)
}
