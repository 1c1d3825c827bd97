package com.zennomex.pt.transport.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.zennomex.pt.transport.R

class LoadingDialog(context: Context?) : Dialog(context, R.style.loading_dialog) {

    private var hint = "请稍后..."

    init {
        init()
    }
    private fun init() {
        // Only outside taps are blocked; the back key still cancels the dialog.
        setCanceledOnTouchOutside(false) // 外部不可取消
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on first show, not at construction.
        setContentView(R.layout.loading_dialog_view)
    }

    fun setLoadingHint(hint: String) {
        this.hint = hint
    }

}
