/*
 * Callbacks for the sms step and the find result; both arguments may be null.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.bean.SendBean

interface ViewFindPhone : View{
    fun sms(sendBean: SendBean?)
    fun findResult(reultBean: ReultBean?)
}
