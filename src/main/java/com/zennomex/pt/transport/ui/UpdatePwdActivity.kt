/*
 * Runs the password reset screen: it checks the phone, code and password fields locally, then
 * hands valid input to the presenter, which reports back through getCode for the send-code request
 * and getResult for the reset itself. Both callbacks and showToast close the loading dialog that
 * showProgress opens. A 60-second countdown disables the send button after each accepted send
 * request. tempPwd tracks whether the password field is shown as plain text.
 */
package com.zennomex.pt.transport.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.IUpdateModel
import com.zennomex.pt.transport.mvp.model.UpdatePwdImpl
import com.zennomex.pt.transport.mvp.p.UpdatePwdPresenter
import com.zennomex.pt.transport.mvp.view.UpdatePwdView

import kotlinx.android.synthetic.main.activity_update_pwd.*

class UpdatePwdActivity : BaseMvpActivity<IUpdateModel, UpdatePwdView, UpdatePwdPresenter>(), UpdatePwdView {
    override fun createModel(): IUpdateModel? {
        return UpdatePwdImpl()
    }

    // The activity serves as its own view, so presenter results arrive in the callbacks below.
    override fun createView(): UpdatePwdView? {
        return this
    }

    override fun createPresenter(): UpdatePwdPresenter? {
        return UpdatePwdPresenter()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_update_pwd
    }

    override fun getCode(str: SendBean?) {

        loadingDialog?.dismiss()
        // Only codes "0" and "1" produce a toast; any other code, or a null bean, just closes the
        // dialog.
        when (str?.code) {
            "0" -> {
                var toast = Toast.makeText(this@UpdatePwdActivity, "发送成功", Toast.LENGTH_SHORT)
                toast.show()
            }
            "1" -> {
                var toast = Toast.makeText(this@UpdatePwdActivity, str.msg, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    override fun getResult(str: SendBean?) {
        loadingDialog?.dismiss()
        // Any code other than "0", including a null bean, shows the returned message and keeps the
        // screen open; only success closes it.
        if (str?.code != "0") {
            var toast = Toast.makeText(this@UpdatePwdActivity, str?.msg.toString(), Toast.LENGTH_SHORT)
            toast.show()
        } else {
            var toast = Toast.makeText(this@UpdatePwdActivity, "重置成功", Toast.LENGTH_SHORT)
            toast.show()
            finish()
        }
    }

    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        var toast = Toast.makeText(this@UpdatePwdActivity, info, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun showProgress() {
        loadingDialog?.show()
    }

    override fun initData() {
        tv_title.text = getString(R.string.forget_pwd)

        viewLeft!!.setOnClickListener {
            finish()
        }

        // Checks run in order and stop at the first failure, so each toast names one problem. The
        // first-digit substring is reached only after the length is known to be 11. For example,
        // "13800000000" passes every phone check, while "23800000000" fails the leading-digit
        // check.
        tv_login.setOnClickListener {
            if (et_phone?.text.toString().length == 0) {
                var toast = Toast.makeText(this@UpdatePwdActivity, getString(R.string.please_enter_phone), Toast.LENGTH_SHORT)
                toast.show()
            } else if (et_phone?.text.toString().length != 11) {
                var toast = Toast.makeText(this@UpdatePwdActivity, getString(R.string.please_enter_right_mobile), Toast.LENGTH_SHORT)
                toast.show()
            } else if (et_phone?.text.toString().substring(0, 1) != "1") {
                var toast = Toast.makeText(this@UpdatePwdActivity, getString(R.string.right_phone), Toast.LENGTH_SHORT)
                toast.show()
            } else if (et_pwd.text.toString().length == 0) {
                var toast = Toast.makeText(this@UpdatePwdActivity, getString(R.string.hint_pwd), Toast.LENGTH_SHORT)
                toast.show()
            } else if (et_pwd.text.toString().length < 6 || et_pwd.text.toString().length > 16) {
                var toast = Toast.makeText(this@UpdatePwdActivity, getString(R.string.please_enter_pwd), Toast.LENGTH_SHORT)
                toast.show()
            } else if (et_code.text.toString().length == 0) {
                var toast = Toast.makeText(this@UpdatePwdActivity, R.string.please_enter_code, Toast.LENGTH_SHORT)
                toast.show()
            } else if (et_new_pwd.text.toString() != et_pwd.text.toString()) {
                var toast = Toast.makeText(this@UpdatePwdActivity, R.string.password_consistency, Toast.LENGTH_SHORT)
                toast.show()
            } else {
                presenter?.updatePwd("0", et_phone.text.toString(), "", et_code.text.toString(), et_pwd.text.toString())
            }

        }

        // Toggles only et_pwd between masked and plain text, and swaps the icon to match.
        iv_xianshi!!.setOnClickListener {
            when (tempPwd) {
                0 -> {
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    iv_xianshi.setBackgroundResource(R.mipmap.xianshi)
                    tempPwd = 1
                }
                1 -> {
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    iv_xianshi.setBackgroundResource(R.mipmap.yincang)
                    tempPwd = 0
                }
            }
        }

        tv_send.setOnClickListener {
            if (et_phone.text.toString().length != 11) {
                var toast = Toast.makeText(this@UpdatePwdActivity, getString(R.string.please_enter_right_mobile), Toast.LENGTH_SHORT)
                toast.show()
            } else if (et_phone?.text.toString().substring(0, 1) != "1") {
                var toast = Toast.makeText(this@UpdatePwdActivity, getString(R.string.right_phone), Toast.LENGTH_SHORT)
                toast.show()
            } else {
                // The countdown starts when the request is issued, not when getCode reports
                // success, so the button stays locked for the full minute either way.
                timer?.start()
                presenter?.sendCode(et_phone.text.toString())
            }
        }

    }

    // 0 while the password is masked and 1 while it is shown; the field starts masked.
    private var tempPwd = 0

    // Counts down 60 seconds in one-second ticks; with 42000 ms remaining the button reads "42S".
    // The null check skips ticks once the view is gone.
    private var timer: CountDownTimer? = object : CountDownTimer(1000 * 60, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            if (tv_send != null) {
                tv_send.isEnabled = false
                tv_send.text = (millisUntilFinished / 1000).toString() + "S"
            }
        }

        // Re-enables the send button and restores its label after the minute ends.
        override fun onFinish() {
            tv_send.isEnabled = true
            tv_send.text = getString(R.string.code_name)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling stops pending ticks and the finish callback from touching views after the
        // activity is destroyed.
        timer?.cancel()
    }
}
