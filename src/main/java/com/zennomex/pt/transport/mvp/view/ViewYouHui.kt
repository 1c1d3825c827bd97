/*
 * View callback that receives a YouHuiListBean through fromYouHuiUrl.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.YouHuiListBean

interface ViewYouHui:View{
    fun fromYouHuiUrl(youHuiListBean: YouHuiListBean)
}
