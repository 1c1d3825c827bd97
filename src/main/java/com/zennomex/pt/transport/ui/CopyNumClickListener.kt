/*
 * Copies the waybill number shown in the activity's tv_yundan_num TextView to the system clipboard
 * and then shows a short toast.
 */
package com.zennomex.pt.transport.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.zennomex.pt.transport.R

import org.jetbrains.anko.find

internal class CopyNumClickListener constructor(
        private val callback: GetInfoCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The text comes from the on-screen view at click time, not from the loaded result, so the
        // copy matches whatever is displayed.
        val cm = callback.call.outer.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // 将文本内容放到系统剪贴板里。
        cm.primaryClip = ClipData.newPlainText("Label", callback.call.outer.activity.find<TextView>(R.id.tv_yundan_num).text.toString())
        Toast.makeText(callback.call.outer.activity, "复制成功", Toast.LENGTH_SHORT).show()
    }
}
