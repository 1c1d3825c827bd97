/*
 * View callback that receives a SharedBean through recommend.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.SharedBean

interface  ViewRecommend:View{
    fun recommend(result: SharedBean)
}
