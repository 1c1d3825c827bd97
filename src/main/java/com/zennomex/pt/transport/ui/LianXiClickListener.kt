/*
 * Offers to call the loaded result's relationnum through a CallPhoneDialog, with a toast fallback
 * when no number is present. The logic is the same as CallRelationClickListener.
 */
package com.zennomex.pt.transport.ui

import android.view.View
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.YunDanInfo
import com.zennomex.pt.transport.dialog.CallPhoneDialog

import kotlin.jvm.internal.Ref

internal class LianXiClickListener constructor(
        private val callback: GetInfoCallback,
        private val result: Ref.ObjectRef<YunDanInfo.ResultBean?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A missing result and a missing relationnum both take the toast branch because of the
        // safe call.
        if (result.element?.relationnum != null) {
            // The empty-string prefix turns the number into text for the dialog.
            val mobile = "" + result.element?.relationnum!!
            CallPhoneDialog(callback.call.outer.activity, R.style.MyDialogStyle, mobile, "").show()
        } else {
            Toast.makeText(callback.call.outer.activity, "号码为空", Toast.LENGTH_SHORT).show()
        }
    }
}
