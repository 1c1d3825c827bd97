/*
 * Posts the loaded result as a sticky EventBus event and then opens PingJiaActivity with type "2".
 */
package com.zennomex.pt.transport.ui

import android.view.View

import com.zennomex.pt.transport.bean.YunDanInfo

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

internal class ReviewClickListener constructor(
        private val callback: GetInfoCallback,
        private val result: Ref.ObjectRef<YunDanInfo.ResultBean?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Posting sticky before starting the activity lets a subscriber that registers after
        // launch still receive the result.
        EventBus.getDefault().postSticky(result.element)
        callback.call.outer.activity.startActivity<PingJiaActivity>("type" to "2")
    }
}
