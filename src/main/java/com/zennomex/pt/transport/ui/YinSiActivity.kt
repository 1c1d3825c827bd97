/*
 * Loads a privacy-policy HTML page into a WebView under a fixed title, and tapping the header's
 * left area closes the screen.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import com.zennomex.pt.transport.R

import java.util.ArrayList

class YinSiActivity : AppCompatActivity() {
    var list: List<String>? = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xie_yi)

        findViewById<FrameLayout>(R.id.viewLeft).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }

        })
        val web = findViewById<WebView>(R.id.web_views)
        web.loadUrl("file:///android_asset/yinsi.html")
        findViewById<TextView>(R.id.tv_title).setText("示例物流隐私政策")
    }
}
