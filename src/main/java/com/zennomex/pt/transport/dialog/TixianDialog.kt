/*
 * Shows a dialog that sits at the bottom of the screen, inflated from tixian_layout_item. The init
 * block stores the context and creates an SpHelper for "appSeeting" at construction. onCreate then
 * calls initView, which sets the content and sizes the window.
 */
package com.zennomex.pt.transport.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.utils.SpHelper

class TixianDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    var content: Context? = null
    private val sp: SpHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.tixian_layout_item, null, false))
        this.setCancelable(true)
        // The `!!` throws NullPointerException if the dialog has no window.
        val window = this.window!!
        window.setGravity(Gravity.BOTTOM)// 对话框从底部弹出效果
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back applies the full width and wrapped height.
        window.attributes = lp
    }

    init {
        this.content = context
        sp = SpHelper(context, "appSeeting")
    }
}
