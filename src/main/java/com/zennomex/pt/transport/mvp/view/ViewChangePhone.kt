package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

/**
 * Two steps: sendCode for the code, then changePhone's result.
 */
interface ViewChangePhone:View{
    fun sendCode(sendBean: SendBean)
    fun changePhone(sendBean: SendBean)
}
