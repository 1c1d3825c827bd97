/*
 * Lets the user replace the phone number kept in preferences. The current number is read from
 * preferences and shown on screen, and the two buttons check the form before calling the
 * presenter: the send button asks for a verification code, and the OK button submits the change.
 * The presenter reports back through changePhone, sendCode, showToast and showProgress, and the
 * first three of these dismiss the loading dialog. A successful change writes the new number under
 * KeyUitls.phone and closes the screen, and the shared countdown timer locks the send button for
 * 60 seconds after each code request.
 */
package com.zennomex.pt.transport.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplChangePhone
import com.zennomex.pt.transport.mvp.model.ModelChangePhone
import com.zennomex.pt.transport.mvp.p.ChangePhonePresenter
import com.zennomex.pt.transport.mvp.view.ViewChangePhone

import android.widget.Toast
import kotlinx.android.synthetic.main.activity_change_phone.*

class ChangePhoneActivity : BaseMvpActivity<ModelChangePhone, ViewChangePhone, ChangePhonePresenter>(),
    ViewChangePhone {

    // Filled in initData from preferences with an empty-string default. The change request takes
    // the old number from tv_phone's text, not from this field.
    private var muserPhone: String? = ""
    // The base class builds the model, view and presenter from these three factories. Returning
    // this as the view sends the presenter's callbacks to this activity.
    override fun createModel(): ModelChangePhone? {
        return ImplChangePhone()
    }

    override fun createView(): ViewChangePhone? {
        return this
    }

    override fun createPresenter(): ChangePhonePresenter? {
        return ChangePhonePresenter()
    }

    // Only code "0" counts as success. The saved number is et_phone's text at the moment the
    // response arrives, so it is whatever the field holds then.
    override fun changePhone(str: SendBean) {
        loadingDialog?.dismiss()
        if (str.code == "0") {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
            spHelper?.put(KeyUitls.phone, "" + et_phone?.text.toString())
            finish()
        } else {
            Toast.makeText(this, str.msg, Toast.LENGTH_SHORT).show()
        }
    }

    // Only reports the result. The countdown was already started on click and is not touched here.
    override fun sendCode(str: SendBean) {
        loadingDialog?.dismiss()
        if (str.code == "0") {
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, str.msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_phone
    }

    // Dismisses the dialog first, so an error message does not leave the spinner showing.
    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        loadingDialog?.show()
    }

    // 60-second countdown shown on the send button while the code can't be requested again
    var timer: CountDownTimer? = object : CountDownTimer(60000, 1000) {
        // Ticks once a second over 60000 ms. The label shows whole seconds by integer division, so
        // 45300 ms becomes "45S".
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Skips the update when the synthetic view lookup gives null.
            if (tv_send != null) {
                tv_send.isEnabled = false
                tv_send.text = "${millisUntilFinished / 1000}S"
            }
        }

        // Unlocks the button and puts the request label back when the full 60 seconds have run
        // out.
        override fun onFinish() {
            tv_send.isEnabled = true
            tv_send.text = "获取验证码"
        }
    }

    override fun initData() {
        viewLeft?.setOnClickListener {
            finish()
        }

        tv_title?.text = "更换手机号"

        // The preference getter returns a general type, so the value is cast to a nullable String.
        muserPhone = spHelper?.getSharedPreference(KeyUitls.phone, "") as String?
        tv_phone.text = muserPhone
        // The checks run in order: password, code, empty new number, length of exactly 11, then a
        // leading "1". The first one that fails shows a toast and stops. For example,
        // "21234567890" passes the length check but fails the leading-digit check.
        tv_ok?.setOnClickListener {
            if (et_pwd?.text.toString() == "") {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (et_yanzhengma?.text.toString() == "") {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (et_phone?.text.toString() == "") {
                Toast.makeText(this, "请输入新手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (et_phone?.text.toString().length != 11) {
                Toast.makeText(this, "请输入正确新手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (et_phone?.text.toString().substring(0, 1) != "1") {
                Toast.makeText(this, "请输入正确新手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (presenter != null) {
                // The arguments are the user id from preferences, the old number from tv_phone,
                // the new number, the code and the password, in that order.
                presenter?.changePhone(
                    spHelper?.getSharedPreference(KeyUitls.id, "") as String,
                    tv_phone.text.toString(),
                    et_phone?.text.toString(),
                    et_yanzhengma?.text.toString(),
                    et_pwd?.text.toString()

                )
            }
        }
        // Runs the same three checks on the new number as the OK button, but not the password or
        // code checks.
        tv_send?.setOnClickListener {
            if (et_phone?.text.toString() == "") {
                Toast.makeText(this, "请输入新手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (et_phone?.text.toString().length != 11) {
                Toast.makeText(this, "请输入正确新手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (et_phone?.text.toString().substring(0, 1) != "1") {
                Toast.makeText(this, "请输入正确新手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (presenter != null) {
                // The countdown starts before the request is sent, so the button locks at once
                // whatever the result turns out to be.
                timer?.start()
                presenter?.sendCode(et_phone?.text.toString())
            }
        }
    }


}
