/*
 * Callbacks: updateYunDan receives a SendBean, and errmess receives an error message string.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

interface ViewYunDanInfo:View{
    fun updateYunDan(sendBean: SendBean)
    fun errmess(message:String)
}
