/*
 * View callback that receives the bill result as a SendBean.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

interface BillDanView:View{
    fun getBill(result: SendBean)
}
