/*
 * Shows the order bill screen as the view side of an MVP trio, supplying ImplBillDan, itself and
 * PresentBillDan from the three factory methods. initData sets the title, closes the screen from
 * the back button and opens OrderInfoActivity from the more button.
 */
package com.zennomex.pt.transport.ui

import android.widget.FrameLayout
import android.widget.TextView

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplBillDan
import com.zennomex.pt.transport.mvp.model.ModelBill
import com.zennomex.pt.transport.mvp.p.PresentBillDan
import com.zennomex.pt.transport.mvp.view.BillDanView

import org.jetbrains.anko.startActivity

/**
 * 订单账单明细
 */
class BillDanActivity : BaseMvpActivity<ModelBill, BillDanView, PresentBillDan>(), BillDanView {

    override fun createModel(): ModelBill? {
        return ImplBillDan()
    }

    /**
     * The activity implements BillDanView itself, so it returns itself as the view.
     */
    override fun createView(): BillDanView? {
        return this
    }

    override fun createPresenter(): PresentBillDan? {
        return PresentBillDan()
    }

    override fun showToast(info: String) {}

    override fun showProgress() {}

    override fun getBill(result: SendBean) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_dan

    }

    override fun initData() {

        // Each lookup uses ?., so a layout lacking one of these ids skips that step instead of
        // throwing.
        findViewById<TextView>(R.id.tv_title)?.text="订单账单"
        /**返回**/
        findViewById<FrameLayout>(R.id.viewLeft)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_copy)?.setOnClickListener { }
        findViewById<TextView>(R.id.tv_more)?.setOnClickListener { startActivity<OrderInfoActivity>("from" to "2") }

    }
}
