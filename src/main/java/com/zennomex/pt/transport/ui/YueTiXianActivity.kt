/*
 * Sets up a balance-withdrawal screen on the BaseMvpActivity stack, supplying model, view and
 * presenter through the three create methods. initData sets the title and back action. Tapping the
 * bank row opens a TixianDialog, and tapping tv_all shows a toast.
 */
package com.zennomex.pt.transport.ui

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.LoginBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.dialog.TixianDialog
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.MainModel
import com.zennomex.pt.transport.mvp.model.MainModelImpl
import com.zennomex.pt.transport.mvp.p.MainPresenter
import com.zennomex.pt.transport.mvp.view.MainView

class YueTiXianActivity : BaseMvpActivity<MainModel, MainView, MainPresenter>(), MainView {


    override fun getLayoutId(): Int {
        return R.layout.activity_yue_ti_xian
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title)?.setText("余额提现")
        findViewById<FrameLayout>(R.id.viewLeft)?.setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_bank)?.setOnClickListener {
            // The dialog takes this activity as its context, so it belongs to this window and uses
            // the MyDialogStyle theme.
            val dialog = TixianDialog(this@YueTiXianActivity, R.style.MyDialogStyle)
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_all)?.setOnClickListener {
            Toast.makeText(this@YueTiXianActivity, "全部提现", Toast.LENGTH_SHORT).show()
        }
        findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {

        }
        findViewById<EditText>(R.id.et_money).setOnClickListener {

        }
    }

    override fun showProgress() {
    }

    override fun showToast(info: String) {
    }

    override fun login(str: LoginBean) {
    }

    override fun setData(str: SendBean) {
    }

    /**
     * Each activity instance gets a new MainModelImpl. The presenter below is the MainPresenter
     * from the mvp.p package, not the one the BasicActivity screens use.
     */
    override fun createModel(): MainModel? {
        return MainModelImpl()
    }

    /**
     * Returning this makes the activity itself the MainView that the MVP base works with.
     */
    override fun createView(): MainView? {
        return this
    }

    override fun createPresenter(): MainPresenter? {
        return MainPresenter()
    }
}
