/*
 * Shows a waybill detail screen whose behaviour is all wired in initData. The header's left area
 * closes it. Two links open ShippingInfoActivity and PingJiaActivity with a type extra, two phone
 * icons open a CallPhoneDialog, and a button copies the displayed order number to the clipboard.
 * It fits into BasicActivity through its layout id and a MainPresenter, and AutoDispose is tied to
 * ON_DESTROY.
 */
package com.zennomex.pt.transport.ui

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.dialog.CallPhoneDialog
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import org.jetbrains.anko.startActivity

/**
 * 运单详情
 */
class YunDanActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {
    override fun initData() {
        findViewById<TextView>(R.id.tv_title)?.setText("运单详情")
        findViewById<FrameLayout>(R.id.viewLeft)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_chakan_info)?.setOnClickListener {
            // The extra "type" is sent as the String "2", so the receiving activity has to read it
            // as a String, not an Int.
            startActivity<ShippingInfoActivity>("type" to "2")
        }
        findViewById<TextView>(R.id.tv_bianji)?.setOnClickListener {
            startActivity<PingJiaActivity>("type" to "2")
        }
        // Unlike the title and back lookups, this one and the two below have no safe call, so a
        // layout without these ids makes initData throw.
        findViewById<ImageView>(R.id.iv_call).setOnClickListener {
            // Both phone icons build the same dialog with empty strings for its last two
            // arguments, so neither passes a number of its own.
            val dialog = CallPhoneDialog(this@YunDanActivity, R.style.MyDialogStyle, "", "")
            dialog.show()
        }
        findViewById<ImageView>(R.id.iv_shouhuo_dianhua).setOnClickListener {
            val dialog = CallPhoneDialog(this@YunDanActivity, R.style.MyDialogStyle, "", "")
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_copy_no).setOnClickListener {
            // getSystemService returns a plain object, so the cast to ClipboardManager is needed
            // before setPrimaryClip can be called.
            val cipdata = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The order number is read when the button is tapped, so the copied text is whatever
            // tv_order_no shows at that moment. "Label" is only the clip's description and is not
            // part of the pasted text.
            cipdata.setPrimaryClip(ClipData.newPlainText("Label", findViewById<TextView>(R.id.tv_order_no).getText().toString()))
            Toast.makeText(this,"复制成功",Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yun_dan
    }

    override fun onLoadData(str: String) {

    }

    @SuppressLint("MissingPermission")
    private fun callPhone() {
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:10000000000")
        intent.setData(data)
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        startActivity(intent)
    }

    override fun onError(throwable: Throwable) {

    }

    /**
     * Binding to ON_DESTROY disposes any converted stream when the screen is destroyed, so no
     * result reaches the view after that.
     */
    override fun <T : Any?> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    override fun initPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun ongetCode(str: BaseObjectBean<*>) {
    }
}
