/*
 * Shows the bundled xieyi.html asset page in a web view and sets a fixed title. The back button
 * closes the screen.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.zennomex.pt.transport.R

import kotlinx.android.synthetic.main.activity_xie_yi.*

class XieYiActivity : AppCompatActivity() {
    var list:MutableList<String>? = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xie_yi)

        viewLeft!!.setOnClickListener {
            finish()
        }

        web_views.loadUrl("file:///android_asset/xieyi.html")
        tv_title.text = "示例公司用户协议"
    }
}
