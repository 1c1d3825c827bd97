/*
 * Shows one freight order, which arrives as a sticky OrderListBean.ResultBean over EventBus. It
 * lets the user edit the price, tonnage range and timing, pause or resume the order, terminate,
 * delete, republish or re-edit it, copy the order number, call the contact and open a map.
 * initData must register with EventBus before anything reads mResult, because the sticky event is
 * delivered during register and fills mResult. BackBean events with title "4" or "12" match the
 * confirmation dialogs opened here, and refreshHomeEvent turns them into presenter calls; zanOrder
 * and stopOrder then act on the reply codes. The string fields danjia, dunwei, jishi and mtype
 * carry UI state between clicks, and onDestroy unregisters from EventBus.
 */
package com.zennomex.pt.transport.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.DunBean
import com.zennomex.pt.transport.bean.FinishAct
import com.zennomex.pt.transport.bean.OrderListBean
import com.zennomex.pt.transport.bean.SandShip
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.StopOrderBean
import com.zennomex.pt.transport.dialog.DunWeiDialog
import com.zennomex.pt.transport.dialog.TsDialog
import com.zennomex.pt.transport.eventBean.BackBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplOrderInfo
import com.zennomex.pt.transport.mvp.model.ModelOrderInfo
import com.zennomex.pt.transport.mvp.p.PresenterOrderInfo
import com.zennomex.pt.transport.mvp.view.ViewOrderInfo

import kotlinx.android.synthetic.main.activity_order_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class OrderInfoActivity : BaseMvpActivity<ModelOrderInfo, ViewOrderInfo, PresenterOrderInfo>(), ViewOrderInfo {
    /**
     * Required by ViewOrderInfo; this screen does nothing with SendBean results.
     */
    override fun setData(str: SendBean) {

    }

    /**
     * Order shown on this screen, set by resultEvent; if no sticky ResultBean was posted it stays
     * null, and the string templates below then print the text null, e.g. "null吨".
     */
    var mResult: OrderListBean.ResultBean?= null
    var type = "0"

    /**
     * Handles the pause/continue reply: loadingDialog is always dismissed, then code "0" flips
     * mtype and the label together, code "1" shows the server msg, and any other code changes
     * nothing else.
     */
    override fun zanOrder(str: StopOrderBean) {
        this@OrderInfoActivity.loadingDialog?.dismiss()
        when (str.code) {
            "0" -> {
                Toast.makeText(this@OrderInfoActivity, "提交成功", Toast.LENGTH_SHORT).show()
                // 提交成功后切换暂停/继续发布状态
                if (mtype == "0") {
                    tv_zanting?.text = "继续发布"
                    mtype = "1"
                } else {
                    tv_zanting?.text = "暂停发布"
                    mtype = "0"
                }
            }
            "1" -> {
                val msg: String = str.msg
                Toast.makeText(this@OrderInfoActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Handles the terminate reply: code "0" shows a toast, swaps the button visibility and closes
     * the screen, code "1" shows msg, and other codes only dismiss the dialog.
     */
    override fun stopOrder(str: StopOrderBean) {
        this@OrderInfoActivity.loadingDialog?.dismiss()
        when (str.code) {
            "0" -> {
                Toast.makeText(this@OrderInfoActivity, "提交成功", Toast.LENGTH_SHORT).show()
                tv_chongxinfabu?.visibility = View.VISIBLE
                tv_bianji?.visibility = View.GONE
                tv_stop?.visibility = View.GONE
                finish()
            }
            "1" -> {
                val msg: String = str.msg
                Toast.makeText(this@OrderInfoActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Dismisses loadingDialog first so the spinner does not stay up behind the message.
     */
    override fun showToast(info: String) {
        this@OrderInfoActivity.loadingDialog?.dismiss()
        Toast.makeText(this@OrderInfoActivity, info, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        this@OrderInfoActivity.loadingDialog?.show()
    }

    /**
     * Factory hooks for BaseMvpActivity; the activity itself serves as the view.
     */
    override fun createModel(): ModelOrderInfo? {
        return ImplOrderInfo()
    }
    override fun createView(): ViewOrderInfo? {
        return this
    }
    override fun createPresenter(): PresenterOrderInfo? {
        return PresenterOrderInfo()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_order_info
    }
    /**
     * dunwei and danjia are two-step click flags: "1" means the next click starts editing, "2"
     * means each click saves. jishi instead mirrors status2, "1" for on and "0" for off.
     */
    var dunwei = "1"
    var jishi = "1"
    var danjia = "1"

    override fun initData() {
        // Registering first delivers the sticky ResultBean to resultEvent on this main-thread
        // call, so mResult is set before the reads below. The isRegistered check avoids EventBus's
        // error on a second registration.
        EventBus.getDefault().run { if (!isRegistered(this@OrderInfoActivity)) {
            register(this@OrderInfoActivity) }
        }

        tv_title?.text = getString(R.string.title_order_info)

        viewLeft?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                this@OrderInfoActivity.finish()
            }
        })
        // from selects which sections are visible; a missing extra is null and matches no branch
        // below, which leaves the layout defaults.
        var from = intent.getStringExtra("from")
        // wait "1" greys out and disables tv_zhongzhi; any other value, null included, enables it.
        if (mResult?.wait == "1") {
            tv_zhongzhi?.setBackgroundResource(R.drawable.btn_login_line)
            tv_zhongzhi?.setTextColor(resources.getColor(R.color.tv_color999))
            tv_zhongzhi?.isEnabled = false
        } else {
            tv_zhongzhi?.setBackgroundResource(R.drawable.btn_login_pre)
            tv_zhongzhi?.setTextColor(resources.getColor(R.color.lan))
            tv_zhongzhi?.isEnabled = true
        }

        when(from) {
            "1" -> {
                ll_quxiaozongyunfei.visibility = View.GONE
                ll_quxiaodanjia.visibility = View.GONE
                ll_jingxingshi.visibility = View.VISIBLE
                ll_zongyunfei.visibility = View.GONE
                ll_order_endtime.visibility = View.GONE
                ll_tab_xuxiao.visibility = View.GONE
                ll_tab_jinxing.visibility = View.VISIBLE
                ll_tab_new.visibility = View.VISIBLE
            }
            "2" -> {
                ll_quxiaozongyunfei.visibility = View.VISIBLE
                ll_quxiaodanjia.visibility = View.GONE
                ll_jingxingshi.visibility = View.VISIBLE
                ll_zongyunfei.visibility = View.VISIBLE
                ll_shengyuzongdun.visibility = View.GONE
                ll_tab_new.visibility = View.GONE
            }
            "3" -> {
                ll_jingxingshi.visibility = View.GONE
                ll_zongyunfei.visibility = View.GONE
                ll_order_endtime.visibility = View.GONE
                ll_tab_xuxiao.visibility = View.VISIBLE
                ll_tab_jinxing.visibility = View.GONE
                ll_tab_new.visibility = View.GONE
            }
        }

        tv_jishi?.isEnabled = false
    // Any type other than "0", null included, starts in the continue state with mtype "1".
    if (mResult?.type == "0" ) {
        tv_zanting?.text = "暂停发布"
        mtype = "0"
    } else {
        tv_zanting?.text = "继续发布"
        mtype = "1"
    }
        //更新旧价格
        tv_update_price?.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                // The first click unlocks the price field and turns the button into save; once
                // danjia is "2", every click sends the price through updatePrice.
                if (danjia == "1") {
                    danjia = "2"
                    tv_dangqian_price?.isEnabled = true
                    tv_update_price?.text = "保存"
                    tv_dangqian_price.requestFocus()
                }else {
                    updatePrice()
                }

            }
        })
        //更新计时
        ll_jishi?.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                updateJiShi()
            }
        })
        //更新吨位
        ll_dunwei?.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                // The first click unlocks et_duiwei and opens DunWeiDialog for a range, which
                // dunEvent writes into the field; after that, clicks send it through updateTon.
                if (dunwei.equals("1")) {
                    dunwei = "2"
                    et_duiwei?.isEnabled = true
                    tv_update_dunwei?.text = "保存"
                    val inputDialogView = DunWeiDialog(this@OrderInfoActivity, R.style.MyDialogStyle, "", "")
                    inputDialogView.show()
                }else {
                    updateTon()
                }
            }
        })
        // status 为 1 或 2 时禁止修改计时
        if (mResult?.status == 2 || mResult?.status == 1) {
            tv_update_jishi?.visibility = View.GONE
            tv_jishi?.isEnabled = false
        }
        //货物名称
        tv_huowu_name.setText( mResult?.goodname)
        // Weights get the 吨 suffix and money the ¥ prefix; loading and unloading addresses join
        // their two parts with no separator.
        tv_fahuo_zongdun.setText("${mResult?.goodton}吨")
        tv_yifa_zongdun.setText("${mResult?.deliveryton}吨")
        tv_shengyu_zongdun.setText("${mResult?.trafficvolume}吨")
        tv_dangqian_price.setText("${mResult?.goodmoney}")
        tv_dangjia.setText("¥${mResult?.goodmoney}")
        tv_zhuanghuoren.setText(mResult?.consignor)
        tv_zhuanghuodi.setText("${mResult?.loadingplace}${mResult?.loadingplace1}")
        tv_shouhuo_ren.setText(mResult?.consignee)
        tv_xiehuodi.setText("${mResult?.unloadingplace}${mResult?.unloadingplace1}")
        tv_baozhuang_type.setText("${mResult?.packagingtype}")
        tv_start_time.setText(mResult?.dateofshipment)
        tv_order_no.setText("${mResult?.id}")
        tv_zongyun_fei.setText("¥${mResult?.goodtotal}")
        tv_heji_youhui.setText("¥${mResult?.discount}")
        tv_shifu_yunfei.setText("¥${mResult?.expend}")
        tv_shouhuo_ren.setText(mResult?.consignee)
        tv_zhuanghuoren.setText(mResult?.consignor)
        //删单
        tv_del.setOnClickListener(object :View.OnClickListener {
            override fun onClick(p0: View?) {
                delDan()
            }
        })
        // status2 "1" shows the selected icon and keeps jishi "1"; anything else shows the other
        // icon and sets jishi "0", which decides what updateJiShi sends.
        if (mResult?.status2 == "1") {
            tv_jishi?.setBackgroundResource(R.mipmap.xuanze_yes)
        } else {
            tv_jishi?.setBackgroundResource(R.mipmap.bao_cha)
            jishi = "0"
        }
        // The range text has the form min-max, the same form dunEvent writes, e.g. 10-30.
        et_duiwei.setText("${mResult?.minton}-${mResult?.maxton}")
        //禁输▲
        tv_huowu_name?.isEnabled = false
        tv_fahuo_zongdun?.isEnabled = false
        tv_yifa_zongdun?.isEnabled = false
        tv_shengyu_zongdun?.isEnabled = false
        tv_dangqian_price?.isEnabled = false
        tv_fahuo_si?.isEnabled = false
        tv_shouhuo_si?.isEnabled = false
        tv_shouhuo_ren?.isEnabled = false
        tv_baozhuang_type?.isEnabled = false
        //禁输▲

        tv_end_time.setText(mResult?.closingdate)

        //续发编辑
        tv_bianji?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // postSticky keeps mResult in EventBus so that a subscriber registering after
                // RepostActivity starts can still receive it; this screen stays open.
                EventBus.getDefault().postSticky( mResult)
                startActivity<RepostActivity>()
            }
        })
        tv_zhongzhi?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // tv_zhongzhi and tv_stop open the same dialog with title "4", which matches the
                // terminate branch in refreshHomeEvent(BackBean).
                TsDialog(this@OrderInfoActivity,R.style.MyDialogStyle,"4","").show()
            }
        })

        tv_zanting?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Passes the current mtype along with title "12", which matches the pause/continue
                // branch in refreshHomeEvent(BackBean).
                TsDialog(this@OrderInfoActivity,R.style.MyDialogStyle,"12","${mtype}").show()
            }
        })
        tv_stop?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                TsDialog(this@OrderInfoActivity,R.style.MyDialogStyle,"4","").show()
            }
        })
        //重新发布
        tv_chongxinfabu?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // Republish and publish-again both hand mResult over as a sticky event and open
                // SandShipActivity, with from "2" or "3", then close this screen.
                EventBus.getDefault().postSticky( mResult)
                startActivity<SandShipActivity>("from" to "2")
                this@OrderInfoActivity.finish()
            }
        })
        tv_copy_no?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val cm: ClipboardManager = this@OrderInfoActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the displayed order number, which is the id text set above.
                val mClipData = ClipData.newPlainText("Label", tv_order_no.text.toString())
                cm.setPrimaryClip(mClipData)
                Toast.makeText(this@OrderInfoActivity, getString(R.string.str_copy), Toast.LENGTH_SHORT).show()
            }
        })
        //再次发布
        tv_zaicifabu.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                EventBus.getDefault().postSticky( mResult)
                startActivity<SandShipActivity>("from" to "3" )
                this@OrderInfoActivity.finish()
            }
        })
        iv_dianhua.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only mobile2 is dialled; a null number shows a toast instead.
                if(mResult?.mobile2 != null) {
                    callPhone("${mResult?.mobile2}")
                }else{
                    Toast.makeText(this@OrderInfoActivity, "号码为空", Toast. LENGTH_SHORT).show();
                }
            }
        })
        ll_xiehuodi?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Coordinates go to MapActivity as strings: from "2" carries lng1/lat1 for the
                // unloading place, and from "1" carries lng/lat for the loading place. A null
                // coordinate becomes the text null.
                startActivity<MapActivity>("from" to "2","shouhuolng" to "${mResult?.lng1}","shouhuolat" to "${mResult?.lat1}")
            }
        })
        ll_zhuanghuodi?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                startActivity<MapActivity>("from" to "1","fahuolng" to "${mResult?.lng}","fahuolat" to "${mResult?.lat}")
            }
        })
        // Fixed hint on terminating: with no earlier waybills the order moves to cancelled,
        // otherwise it moves to completed.
        tv_tiltle_info.text = "点击“终止发布”\r\n" +
                "1.之前无运单，此单跳到已取消\r\n" +
                "2.之前有运单，此单跳到已完成"
    }

    /**
     * The three update helpers run their requests with GlobalScope.launch on Dispatchers.Default,
     * so the work is not tied to this activity's lifecycle.
     */
    private fun updateTon() {
        GlobalScope.launch {
            this@OrderInfoActivity.updateTonRequest()
        }
    }

    private fun updatePrice() {
        GlobalScope.launch {
            this@OrderInfoActivity.updatePriceRequest()
        }
    }
    /**
     * Sends the opposite of the current state: jishi "1" gives ref "0", and jishi "0" gives ref
     * "1".
     */
    private fun updateJiShi() {
        var ref = "0"
        if(jishi == "1"){
            ref = "0"
        }else {
            ref = "1"
        }
        GlobalScope.launch {
            this@OrderInfoActivity.updateJiShiRequest(ref)
        }
    }

    /**
     * Deletion runs on Dispatchers.IO instead of the default dispatcher.
     */
    private fun delDan() {
        GlobalScope.launch (Dispatchers.IO){
            this@OrderInfoActivity.delDanRequest()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dunEvent(reslut: DunBean){
        // "不限" in either bound becomes "0". For example, start "5" and end "不限" put 5-0 into
        // et_duiwei, and mStartNum and mEndNum keep those values.
        if(reslut.endNum == "不限"){
            mEndNum = "0"
        }else {
            mEndNum = reslut.endNum
        }
        if(reslut.startNum == "不限"){
            mStartNum = "0"
        } else {
            mStartNum = reslut.startNum
        }
        et_duiwei?.setText("${mStartNum}-${mEndNum}")
    }

    var mEndNum = ""
    var mStartNum = ""

    /**
     * EventBus dispatches by parameter type, so these same-named overloads are separate
     * subscribers; a SandShip with type "1" closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: SandShip) {
        when (event.type) {
            "1" -> {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: FinishAct) {
        when (event.from) {
            "1" -> {
                finish()
            }
        }
    }



    /**
     * Pause state behind tv_zanting: "0" while the label reads 暂停发布 (pause), "1" while it reads
     * 继续发布 (continue).
     */
    private var mtype = "0"
    //获取数据源
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun resultEvent(event: OrderListBean.ResultBean) {
        // Because the subscription is sticky, a ResultBean posted before this activity registered
        // is still delivered when it registers.
        mResult = event
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: BackBean) {
        // Title "4" terminates the order, and "12" pauses or resumes it. With mResult null, the id
        // is sent as the text null.
        when (event.title) {
            // 调用终止接口
            "4" -> {
                presenter?.stopOrder(mResult?.id.toString())
            }
            "12" -> {
                // The third argument follows the label's state mtype: "1" pauses, "0" resumes.
                if (mtype == "0") {
                    presenter?.zantingOrder(mResult?.id.toString(),"0","1")
                } else {
                    presenter?.zantingOrder(mResult?.id.toString(),"0","0")
                }

            }
        }
    }
    /**
     * ACTION_CALL needs the CALL_PHONE permission at runtime. Like the other call buttons, nothing
     * happens without it (MainActivity asks for it at start).
     */
    @SuppressLint("MissingPermission")
    fun callPhone(phoneNum:String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:" + phoneNum)
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData; without it, EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this)
    }
}
