/*
 * View callback receiving the outcome of seetPwd as a SendBean.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

interface SeetPwdView:View{
    fun seetPwd(sendBean: SendBean)
}
