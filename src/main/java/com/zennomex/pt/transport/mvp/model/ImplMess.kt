/*
 * Implements ModelMessage with getMess returning null; getResult only writes log lines.
 */
package com.zennomex.pt.transport.mvp.model

import android.util.Log

import com.zennomex.pt.transport.bean.SendBean

import io.reactivex.Observable

class ImplMess : ModelMessage {
    override fun getMess(): Observable<SendBean>?= null
    /**
     * Logs three fixed strings at error level in insertion order, each prefixed with "***".
     */
    fun getResult(){
       var list = ArrayList<String>()
        list.add("你好")
        list.add("世界")
        list.add("美丽")
        for (i in list){
            Log.e("返回的信息","***"+i)
        }
    }
}
