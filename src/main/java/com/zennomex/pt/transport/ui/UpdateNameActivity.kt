/*
 * Lets the user edit the nickname kept in prefs. initData fills the field and wires the buttons.
 * The ok button checks the input, then updateName sends it and handles the single reply.
 */
package com.zennomex.pt.transport.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BaseActivity
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.model.ImplModelUpdateName
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 修改昵称: sends the new nickname as username through user/updateUser (the other fields empty,
 * as PersonalCenterActivity does for the picture); on "0" saves it to prefs nickname and closes.
 */
class UpdateNameActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_update_name
    }

    override fun initData() {
        findViewById<View>(R.id.viewLeft)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title)?.text = "修改昵称"
        // With a null spHelper the "" prefix yields the text "null", which the next check screens
        // out so the field stays empty.
        val nickname = "" + spHelper?.getSharedPreference(KeyUitls.nickname, "")
        if (nickname != "null") {
            findViewById<EditText>(R.id.et_nickname)?.setText(nickname)
        }
        findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            // Trimming makes an all-space entry such as "  " count as empty, so no request is
            // sent.
            val name = findViewById<EditText>(R.id.et_nickname)?.text.toString().trim()
            if (name == "") {
                Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show()
            } else {
                updateName(name)
            }
        }
    }

    private fun updateName(name: String) {
        // The dialog shown here is dismissed in both onNext and onError, so it closes on either
        // outcome.
        loadingDialog?.show()
        // Id and phone come from prefs, the four middle arguments are sent empty, and the trimmed
        // name goes last.
        ImplModelUpdateName().updateName(
            "" + spHelper?.getSharedPreference(KeyUitls.id, ""),
            "" + spHelper?.getSharedPreference(KeyUitls.phone, ""),
            "", "", "", "", name
        )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<SendBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: SendBean) {
                    loadingDialog?.dismiss()
                    // Only code "0" saves the name to prefs and closes the screen. Any other code
                    // keeps it open and shows the server msg.
                    if (t.code == "0") {
                        spHelper?.put(KeyUitls.nickname, name)
                        Toast.makeText(this@UpdateNameActivity, "修改成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        // A null msg shows as the text "null".
                        Toast.makeText(this@UpdateNameActivity, "" + t.msg, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onError(e: Throwable) {
                    loadingDialog?.dismiss()
                    // The exception's toString text is shown as is, and the screen stays open for
                    // another try.
                    Toast.makeText(this@UpdateNameActivity, e.toString(), Toast.LENGTH_SHORT).show()
                }
            })
    }
}
