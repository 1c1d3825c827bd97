/*
 * Callbacks: getData receives a KeFuBean, and commit receives a ReultBean result.
 */
package com.zennomex.pt.transport.mvp.view

import com.zennomex.pt.transport.bean.KeFuBean
import com.zennomex.pt.transport.bean.ReultBean

interface ViewKeFu : View{
    fun getData(keFuBean: KeFuBean)
    fun commit(result: ReultBean)
}
