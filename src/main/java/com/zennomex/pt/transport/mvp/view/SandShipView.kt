/*
 * Screen callbacks for SendBean data, an updated SendOrderBean order, or an error message string.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.SendOrderBean

interface SandShipView:View{
    fun setData(sendBean: SendBean)
    fun updateOrder(result: SendOrderBean)
    fun errorMess(message:String)
}
