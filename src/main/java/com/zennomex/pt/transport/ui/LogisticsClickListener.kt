/*
 * Opens LogisticsActivity for the loaded waybill, passing its id and two coordinate pairs as
 * extras.
 */
package com.zennomex.pt.transport.ui

import android.view.View

import com.zennomex.pt.transport.bean.YunDanInfo

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.startActivity

internal class LogisticsClickListener constructor(
        private val callback: GetInfoCallback,
        private val result: Ref.ObjectRef<YunDanInfo.ResultBean?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // lng/lat go into the fahuo pair and lng1/lat1 into the shouhuo pair, and each value is
        // null when no result is loaded.
        callback.call.outer.activity.startActivity<LogisticsActivity>(
                "id" to result.element?.id,
                "fahuolng" to result.element?.lng,
                "fahuolat" to result.element?.lat,
                "shouhuolng" to result.element?.lng1,
                "shouhuolat" to result.element?.lat1
        )
    }
}
