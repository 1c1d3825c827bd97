/*
 * Gives activities a shared onCreate. It locks the screen to portrait, styles the status bar by
 * API level and inflates the subclass's layout. It then prepares a loading dialog and a
 * preferences helper before calling initData, which subclasses may override next to the required
 * getLayoutId.
 */
package com.zennomex.pt.transport.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.zennomex.pt.transport.utils.LoadingDialog
import com.zennomex.pt.transport.utils.SpHelper

abstract class BaseActivity : AppCompatActivity() {
    var loadingDialog: LoadingDialog? = null
    var spHelper: SpHelper? = null
    abstract fun getLayoutId(): Int
    open fun initData() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // On API 21 and above the status bar turns transparent with dark icons drawn over the
        // window's own background. API 19–20 fall back to translucent status and navigation bars,
        // and older devices keep the default look.
        if (Build.VERSION.SDK_INT >= 21) {
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView: View = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        setContentView(getLayoutId())
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        spHelper =
            SpHelper(this, "appSeeting")
        // Called last so overrides can already use the inflated views, loadingDialog and spHelper.
        initData()
    }
}
