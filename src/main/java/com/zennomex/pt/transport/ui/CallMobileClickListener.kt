/*
 * Starts a phone call through the activity's callPhone, using the loaded result's mobile2 value,
 * on each click.
 */
package com.zennomex.pt.transport.ui

import android.view.View

import com.zennomex.pt.transport.bean.YunDanInfo

import kotlin.jvm.internal.Ref

internal class CallMobileClickListener constructor(
        private val callback: GetInfoCallback,
        private val result: Ref.ObjectRef<YunDanInfo.ResultBean?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Adding an empty string turns a null element or null mobile2 into the text "null" instead
        // of failing.
        callback.call.outer.activity.callPhone("" + result.element?.mobile2)
    }
}
