package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

/**
 * Two steps: sendCode for the code, then ChangePhone's result.
 */
interface ViewChangePhone:View{
    fun sendCode(sendBean: SendBean)
    fun ChangePhone(sendBean: SendBean)
}
