/*
 * Lets the user set a login password, or change one if the shared preferences already show one,
 * and sends the request through the MVP presenter. initData reads the stored password flag once to
 * decide whether the old-password row is shown and which presenter call the OK button makes. The
 * presenter answers through seetPwd or showToast, and both close the loading dialog that
 * showProgress opened.
 */
package com.zennomex.pt.transport.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplSeetPwd
import com.zennomex.pt.transport.mvp.model.ModelSeetPwd
import com.zennomex.pt.transport.mvp.p.PresenterSeetPwd
import com.zennomex.pt.transport.mvp.view.SeetPwdView
import kotlinx.android.synthetic.main.activity_seet_pwd.*

class SeetPwdActivity : BaseMvpActivity<ModelSeetPwd, SeetPwdView, PresenterSeetPwd>(), SeetPwdView {
    // Holds the password preference as read in initData; it is never empty or "null" only when a
    // password already exists, and this choice then drives both the layout and the request.
    private var strpassword: String = ""
    override fun seetPwd(str: SendBean) {
        loadingDialog?.dismiss()
        // A null code, or any code other than "0" or "1", only closes the dialog and shows no
        // message to the user.
        str.code?.let {
            when (it) {
               "0" ->{
                    Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
                    // Only the flag "1" is saved here, not the password itself, so on the next
                    // visit initData sees a value and shows the old-password field.
                    spHelper?.put(KeyUitls.password,"1")
                   finish()
               }
                "1" ->{
                    val smg = str.msg

                    Toast.makeText(this, smg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun createModel(): ModelSeetPwd? {
        return ImplSeetPwd()
    }

    override fun createView(): SeetPwdView? {
        return this
    }

    override fun createPresenter(): PresenterSeetPwd? {
        return PresenterSeetPwd()
    }

    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        loadingDialog?.show()
    }

    override fun initData() {
        viewLeft?.setOnClickListener { finish() }
        tv_title?.text = "设置密码"
        // String concatenation turns a null result, for example when spHelper is null, into the
        // text "null", which is why the checks below test for "null" as well as the empty string.
        strpassword = "" + spHelper?.getSharedPreference(KeyUitls.password, "")
        if (strpassword != "" && strpassword != "null") {
            ll_old.visibility = View.VISIBLE
            tv_biaoti.visibility = View.INVISIBLE
        } else {
            ll_old.visibility = View.GONE
            tv_biaoti.visibility = View.INVISIBLE
        }
        et_pwd?.setOnClickListener { }
        et_agin_pwd?.setOnClickListener { }
        tv_ok?.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm != null) {
                imm.hideSoftInputFromWindow(et_agin_pwd.windowToken, 2)
            }
            if (et_pwd?.text.toString() == "") {
                Toast.makeText(this, getString(R.string.hint_pwd), Toast.LENGTH_SHORT).show()
            } else if (et_pwd.text.toString().length < 6 || et_pwd.text.toString().length > 16) {
                Toast.makeText(this, getString(R.string.please_enter_pwd), Toast.LENGTH_SHORT).show()
            } else if (et_agin_pwd?.text.toString() == "") {
                Toast.makeText(this, getString(R.string.agin_pwd), Toast.LENGTH_SHORT).show()
            } else if (et_pwd?.text.toString() != et_agin_pwd?.text.toString()) {
                Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show()
            } else if (strpassword != "" && strpassword != "null") {
                if (et_old_pwd?.text.toString() == "") {
                    Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show()
                } else {
                    presenter?.seetPwd("" + spHelper?.getSharedPreference(KeyUitls.id, ""), "" + et_pwd?.text.toString(), "" + et_old_pwd?.text.toString())
                }
            } else {
                presenter?.seetNewPwd("" + spHelper?.getSharedPreference(KeyUitls.id, ""), "" + et_pwd?.text.toString())
            }

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_seet_pwd

    }
}
