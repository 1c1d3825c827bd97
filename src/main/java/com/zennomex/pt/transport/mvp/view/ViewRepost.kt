/*
 * Callbacks: updateBooking receives a SendOrderBean that may be null, and errorMsg receives a
 * message.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendOrderBean

interface ViewRepost:View{
    fun updateBooking(sendOrderBean: SendOrderBean?)
    fun errorMsg(message:String)
}
