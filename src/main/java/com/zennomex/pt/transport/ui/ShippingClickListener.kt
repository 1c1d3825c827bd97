/*
 * Launches ShippingInfoActivity with from set to "3" and the loaded waybill's id, uid and
 * shipowner as string extras.
 */
package com.zennomex.pt.transport.ui

import android.content.Intent
import android.view.View

import com.zennomex.pt.transport.bean.YunDanInfo

import kotlin.jvm.internal.Ref

internal class ShippingClickListener constructor(private val callback: GetInfoCallback, private val result: Ref.ObjectRef<YunDanInfo.ResultBean?>) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(callback.call.outer.activity, ShippingInfoActivity::class.java)
        intent.putExtra("from", "3")
        // The id is stored under the key type. Each value gets an empty-string prefix, so a
        // missing result or field arrives as the text "null" rather than a null extra.
        intent.putExtra("type", "" + result.element?.id)
        intent.putExtra("uid", "" + result.element?.uid)
        intent.putExtra("shipowner", "" + result.element?.shipowner)
        callback.call.outer.activity.startActivity(intent)
    }
}
