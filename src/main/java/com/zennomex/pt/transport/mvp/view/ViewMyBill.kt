/*
 * View callback that receives a bill list as a ListBillBean.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.ListBillBean

interface   ViewMyBill:View{
    fun getMyBill(result:ListBillBean)
}
