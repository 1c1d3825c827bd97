/*
 * Opens a ShenQingDialog over the activity for the waybill in the shared result holder when a view
 * is clicked, reading the id only at click time.
 */
package com.zennomex.pt.transport.ui

import android.view.View

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.YunDanInfo
import com.zennomex.pt.transport.dialog.ShenQingDialog

import kotlin.jvm.internal.Ref

internal class ApplyClickListener constructor(
        private val callback: GetInfoCallback,
        private val result: Ref.ObjectRef<YunDanInfo.ResultBean?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The id is null if no result has been loaded yet, and "1" is passed as a fixed string
        // argument.
        ShenQingDialog(callback.call.outer.activity, R.style.MyDialogStyle, result.element?.id, "1").show()
    }
}
