/*
 * Shows a single web view that loads the bundled index.html page from the app's assets, with no
 * other behavior.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView

import com.zennomex.pt.transport.R

class WEBactivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webactivity)
        findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/index.html")
    }
}
