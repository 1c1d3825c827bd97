/*
 * View contract with a single no-argument getViewMess callback.
 */
package com.zennomex.pt.transport.mvp.view

interface ViewMessage:View{
    fun getViewMess()
}
