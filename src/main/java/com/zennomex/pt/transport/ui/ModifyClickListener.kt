/*
 * Shows an XiuGaiDialog over the activity with the fixed argument "1" on click, and reads nothing
 * from the loaded result.
 */
package com.zennomex.pt.transport.ui

import android.view.View

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.dialog.XiuGaiDialog

internal class ModifyClickListener constructor(
        private val callback: GetInfoCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        XiuGaiDialog(callback.call.outer.activity, R.style.MyDialogStyle, "1").show()
    }
}
