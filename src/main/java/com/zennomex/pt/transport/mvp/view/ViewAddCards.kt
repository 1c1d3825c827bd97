/*
 * View contract AddCardsActivity implements; setData receives a SendBean result.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SendBean

interface ViewAddCards:View{
    fun setData(result:SendBean)
}
