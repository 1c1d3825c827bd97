/*
 * Runs a form that checks locally the old phone, name, card code, new phone, SMS code and a
 * twice-typed password, then passes them to the presenter's findNumber. It can also ask the
 * presenter to send a code to the new phone, with a 60-second countdown on the send button. The
 * base class builds the model, view and presenter through the three create methods, and the
 * presenter calls back into sms and findResult. initData creates the loading dialog and wires
 * every click listener, and the timer, the dialog and tempPwd are shared by those listeners and
 * callbacks.
 */
package com.zennomex.pt.transport.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplFindPhone
import com.zennomex.pt.transport.mvp.model.ModelFindPhone
import com.zennomex.pt.transport.mvp.p.PresenterFindPhone
import com.zennomex.pt.transport.mvp.view.ViewFindPhone
import com.zennomex.pt.transport.utils.LoadingDialog

/**
 * Acts as its own ViewFindPhone, so presenter callbacks arrive on this activity.
 */
class FindPhoneActivity : BaseMvpActivity<ModelFindPhone, ViewFindPhone, PresenterFindPhone>(), ViewFindPhone {

    /**
     * Password visibility flag toggled by the eye icon: 0 means masked, 1 means shown.
     */
    var tempPwd: Int = 0

    /**
     * Callback for the send-code request. The dialog is dismissed only when the avi view exists in
     * the layout.
     */
    override fun sms(sstr: SendBean?) {
        if (findViewById<View>(R.id.avi) != null) {
            if (loadingDialog != null) loadingDialog!!.dismiss()
        }
        // Only codes "0" and "1" give feedback. A null bean or any other code leaves the screen
        // silent.
        when (sstr?.code) {
            "0" -> {
                val toast = Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT)
                toast.show()
            }
            "1" -> {
                val toast = Toast.makeText(this, sstr.msg, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * Callback for the final submission. Code "0" closes the screen and shows a success toast, and
     * "1" shows the server's msg.
     */
    override fun findResult(str: ReultBean?) {
        if (loadingDialog != null) loadingDialog!!.dismiss()
        when (str?.code) {
            "0" -> {
                finish()
                val toast = Toast.makeText(this, "找回成功", Toast.LENGTH_SHORT)
                toast.show()
            }
            "1" -> {
                var toast = Toast.makeText(this, str.msg, Toast.LENGTH_SHORT)
                toast.show()

            }
        }

    }

    /**
     * Hides the loading dialog before showing the message, so the toast is not covered by it.
     */
    override fun showToast(info: String) {
        if (loadingDialog != null) loadingDialog!!.hide()
        var toast = Toast.makeText(this, info, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Does nothing until initData has created loadingDialog.
     */
    override fun showProgress() {
        if (loadingDialog != null) loadingDialog!!.show()
    }

    override fun createModel(): ModelFindPhone? {
        return ImplFindPhone()
    }

    override fun createView(): ViewFindPhone? {
        return this
    }

    override fun createPresenter(): PresenterFindPhone? {
        return PresenterFindPhone()
    }


    override fun initData() {
        findViewById<TextView>(R.id.tv_title).setText(getString(R.string.title_findphone))
        // Creates the dialog only once, so a repeated initData keeps the same instance.
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        findViewById<FrameLayout>(R.id.viewLeft).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        //提交信息
        findViewById<TextView>(R.id.tv_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // checkInput returns an empty string when every rule passes. Otherwise it returns
                // the first failing message, which is shown as a toast.
                when (this@FindPhoneActivity.checkInput()) {
                    "" -> {
                        // Submission also needs the avi view present. Without it, a valid form is
                        // silently ignored.
                        if (presenter != null && findViewById<View>(R.id.avi) != null) {
                            presenter?.findNumber(
                                findViewById<EditText>(R.id.et_phone)?.getText().toString(),
                                findViewById<EditText>(R.id.et_name)?.getText().toString(),
                                findViewById<EditText>(R.id.et_card_code)?.getText().toString(),
                                findViewById<EditText>(R.id.et_new_phone)?.getText().toString(),
                                findViewById<EditText>(R.id.et_code)?.getText().toString(),
                                findViewById<EditText>(R.id.et_pwd)?.getText().toString()

                            )
                        }
                    }
                    else -> {
                        var toast = Toast.makeText(
                            this@FindPhoneActivity,
                            checkInput(),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                }
            }
        })
        //更改密码可见
        findViewById<ImageView>(R.id.iv_xianshi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Switches between plain and masked text and swaps the icon. For example, the
                // first tap takes tempPwd from 0 to 1 and reveals the password.
                when (tempPwd) {
                    0 -> {
                        findViewById<EditText>(R.id.et_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                        findViewById<ImageView>(R.id.iv_xianshi).setBackgroundResource(R.mipmap.xianshi)
                        tempPwd = 1
                    }
                    1 -> {
                        findViewById<EditText>(R.id.et_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                        findViewById<ImageView>(R.id.iv_xianshi).setBackgroundResource(R.mipmap.yincang)
                        tempPwd = 0
                    }
                }
            }
        })

        //发送验证码
        if (findViewById<TextView>(R.id.tv_send) != null) {
            // The new number is checked in order: not empty, exactly 11 characters, first
            // character "1". For example, "23800000000" fails only the last check and gets the
            // wrong-number toast.
            findViewById<TextView>(R.id.tv_send).setOnClickListener {
                when (findViewById<EditText>(R.id.et_new_phone)?.getText().toString()) {
                    "" -> {
                        var toast = Toast.makeText(this, getString(R.string.please_enter_mobile), Toast.LENGTH_SHORT)
                        toast.show()
                    }
                    else -> when {
                        findViewById<EditText>(R.id.et_new_phone)?.getText().toString().length != 11 -> {
                            val toast = Toast.makeText(this, "请输入正确新手机号", Toast.LENGTH_SHORT)
                            toast.show()
                        }
                        else -> when (findViewById<EditText>(R.id.et_new_phone)?.getText().toString().substring(0, 1)) {
                            "1" -> {
                                if (presenter != null) {
                                    if (findViewById<View>(R.id.avi) != null) {
                                        // The countdown starts before the request is sent, so the
                                        // button is disabled even if the request later fails.
                                        timer?.start()
                                    }
                                    presenter?.sendCode(findViewById<EditText>(R.id.et_new_phone)?.getText().toString())
                                }
                            }
                            else -> {
                                val toast = Toast.makeText(this, "请输入正确新手机号", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Rules are checked top to bottom and only the first failure is reported. For example, with a
     * valid old phone, name and card but an empty new phone, the result is please_enter_mobile
     * even if the password is also bad.
     */
    private fun checkInput(): String {
        var result: String = ""
        when {
            findViewById<EditText>(R.id.et_phone).getText().toString().length == 0 -> result = this.getString(R.string.please_enter_old_mobile)
            findViewById<EditText>(R.id.et_phone).getText().toString().length != 11 -> result = this.getString(R.string.please_enter_right_old_mobile)
            findViewById<EditText>(R.id.et_name).getText().toString().length == 0 -> result = this.getString(R.string.please_enter_name)
            findViewById<EditText>(R.id.et_card_code).getText().toString().length == 0 -> result = this.getString(R.string.please_enter_card)
            findViewById<EditText>(R.id.et_new_phone).getText().toString().length == 0 -> result = this.getString(R.string.please_enter_mobile)
            findViewById<EditText>(R.id.et_new_phone).getText().toString().length != 11 -> result = this.getString(R.string.please_enter_right_new_mobile)
            findViewById<EditText>(R.id.et_code).getText().toString().length == 0 -> result = this.getString(R.string.please_enter_code)
            // The password must be 6 to 16 characters long, so lengths 5 and 17 both fail.
            findViewById<EditText>(R.id.et_pwd).getText().toString().length < 6 || findViewById<EditText>(R.id.et_pwd).getText().toString().length > 16 -> result = this.getString(R.string.please_enter_pwd)
            // The confirmation field must match et_pwd exactly.
            findViewById<EditText>(R.id.et_new_pwd).getText().toString() != findViewById<EditText>(R.id.et_pwd).getText().toString() -> result = this.getString(R.string.password_consistency)
        }
        return result
    }

    /**
     * Counts 60000 ms in 1000 ms steps, so there are about sixty ticks per send.
     */
    var timer: CountDownTimer? = object : CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            if (findViewById<TextView>(R.id.tv_send) != null) {
                findViewById<TextView>(R.id.tv_send).setEnabled(false)
                // Shows whole seconds left. For example, 59400 ms becomes "59S" through integer
                // division.
                findViewById<TextView>(R.id.tv_send).setText((millisUntilFinished / 1000).toString() + "S")
            }

        }

        // Restores the send label and re-enables the button so another code can be requested.
        override fun onFinish() {

            findViewById<TextView>(R.id.tv_send).setText(getString(R.string.code_name))
            findViewById<TextView>(R.id.tv_send).setEnabled(true)
        }
    }

    /**
     * Cancelling stops pending ticks from touching views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) timer?.cancel()
    }

    /**
     * Supplies the layout that holds every view ID this class looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_find_phone
    }
}
