/*
 * View callback that receives a message list as a ListMessBean.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.ListMessBean

interface ViewMain:View{
    fun getMess(result: ListMessBean)
}
