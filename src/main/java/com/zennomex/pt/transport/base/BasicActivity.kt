/*
 * Works like BaseActivity, but also builds a presenter through initPresenter, attaches this
 * activity to it as the view and detaches it in onDestroy. The presenter is attached before
 * setContentView, so attachView runs before any views exist. initData runs last, once the layout,
 * loading dialog and preferences helper are ready. setBarColor offers an alternative full-screen
 * status bar style for subclasses to call.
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

/**
 * The concrete subclass must implement V, because onCreate hands this to the presenter as V.
 */
abstract class BasicActivity<V : BaseContract.BaseView, P : BaseContract.BasePresenter<in V>> :
    AppCompatActivity() {
    protected var mPresenter: P? = null
    var loadingdialog: LoadingDialog? = null
    var spHelper: SpHelper? = null
    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's view reference so it no longer points at the destroyed activity.
        mPresenter!!.detachView()
    }

    protected abstract fun initPresenter(): P
    abstract fun getLayoutId(): Int
    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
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
        mPresenter=initPresenter()
        if (mPresenter!=null)
            mPresenter!!.attachView(this as V)
        if (loadingdialog == null) {
            loadingdialog = LoadingDialog(this)
        }
        setContentView(getLayoutId())
        spHelper = SpHelper(this, "appSeeting")
        initData()
    }

    fun setBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView: View = window.decorView
            // Assigning systemUiVisibility replaces the light-status-bar flag set in onCreate, so
            // status bar icons return to their default color while content is laid out under the
            // transparent status bar.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }
}
