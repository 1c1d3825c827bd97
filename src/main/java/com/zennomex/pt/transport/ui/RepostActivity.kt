/*
 * Shows an order received as a sticky EventBus event on an edit screen, and resubmits it with a
 * user-edited price through the MVP presenter. The create methods supply the model, view and
 * presenter to BaseMvpActivity. initData registers with EventBus so the sticky order lands in
 * mResult before the fields are filled. The presenter's answer comes back through updateBooking;
 * on code "0" it posts FinishAct and closes the screen. The back arrow opens a TsDialog tagged
 * "6", and backEvent finishes the activity when a BackBean with that title arrives.
 */
package com.zennomex.pt.transport.ui

import android.view.View
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.FinishAct
import com.zennomex.pt.transport.bean.OrderListBean
import com.zennomex.pt.transport.bean.SendOrderBean
import com.zennomex.pt.transport.dialog.CallPhoneDialog
import com.zennomex.pt.transport.dialog.TsDialog
import com.zennomex.pt.transport.eventBean.BackBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplRepost
import com.zennomex.pt.transport.mvp.model.ModelRepost
import com.zennomex.pt.transport.mvp.p.PresenterRepost
import com.zennomex.pt.transport.mvp.view.ViewRepost

import kotlinx.android.synthetic.main.activity_repost.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RepostActivity :BaseMvpActivity<ModelRepost, ViewRepost, PresenterRepost>(),ViewRepost {

    /**
     * Null until the sticky order event is delivered. Every read below uses safe calls, so a
     * missing event shows empty or "null" text instead of crashing.
     */
    private var mResult: OrderListBean.ResultBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_repost
    }

    override fun createModel(): ModelRepost? {
        return ImplRepost()
    }

    override fun createView(): ViewRepost? {
        return this
    }

    override fun createPresenter(): PresenterRepost? {
        return PresenterRepost()
    }

    override fun errorMsg(str: String) {
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show()
    }

    override fun showToast(info: String) {
        Toast.makeText(this,info,Toast.LENGTH_SHORT).show()
        // Unlike errorMsg, this also closes the loading dialog opened by showProgress.
        loadingDialog?.dismiss()
    }

    override fun showProgress() {
        loadingDialog?.show()
    }


    override fun initData() {
        super.initData()
        // Registration must come before the fields are filled. Registering on the main thread
        // delivers an already posted sticky order to resultEvent at once, which fills mResult. The
        // isRegistered check stops EventBus from throwing on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_title?.text = "编辑订单"
        viewLeft?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                TsDialog(this@RepostActivity,R.style.MyDialogStyle,"6","").show()
            }
        })
        tv_huowu_name.text = mResult?.goodname

        tv_fahuo_zongdun.text = mResult?.goodton.toString()
        tv_dangqian_price.setText(mResult?.goodmoney.toString())
        tv_fahuo_name.text = "姓名：${mResult?.consignor}"
        tv_fahuo_gongsi.text = "公司：${mResult?.deliveryproducts}"
        tv_fahuo_address.text = "地址：${mResult?.loadingplace}${mResult?.loadingplace1}"
        tv_shou_name.text = "姓名：${mResult?.consignee}"
        tv_shou_chuanhao.text = "公司：${mResult?.receivingcompany}"
        tv_shou_address.text = "地址：${mResult?.unloadingplace}${mResult?.unloadingplace1}"
        tv_baozhuang_type.text = "${mResult?.packagingtype}"
        tv_fengcang_leixing.text = "${mResult?.closuretype}"
        tv_chongxinfabu.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Sends the order id and whatever price the user typed. If mResult is null, the id
                // is sent as the text "null".
                presenter?.updateBooking(mResult?.id.toString(),tv_dangqian_price.text.toString())

            }

        })
        iv_dianhua?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                CallPhoneDialog(this@RepostActivity,R.style.MyDialogStyle,"${mResult?.mobile2}","").show()
            }

        })
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun resultEvent(event: OrderListBean.ResultBean) {
        mResult = event
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun backEvent(event: BackBean) {
        when(event.title){
            "6"->this.finish()
        }
    }

    override fun updateBooking(str: SendOrderBean?) {
        loadingDialog?.dismiss()
        // A null response makes str?.code null, which does not equal "0", so it falls through to
        // the error toast.
        if(str?.code.equals("0")){
            Toast.makeText(this,"编辑成功",Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(FinishAct("1"))
            this.finish()
        }else{
            Toast.makeText(this,"${str?.msg}",Toast.LENGTH_SHORT).show()
        }
    }
}
