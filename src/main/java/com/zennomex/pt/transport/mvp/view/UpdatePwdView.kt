/*
 * Callbacks for the code step and the final result, both accepting null.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

interface UpdatePwdView:View{
    fun getCode(sendBean: SendBean?)
    fun getResult(sendBean: SendBean?)
}
