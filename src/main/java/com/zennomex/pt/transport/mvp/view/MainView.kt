/*
 * Main screen callbacks: one takes a SendBean, the other a LoginBean.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.LoginBean
import com.zennomex.pt.transport.bean.SendBean

interface MainView:View {
    fun setData(sendBean: SendBean)
    fun login(loginBean: LoginBean)
}
