/*
 * Shows one waybill's details and the actions open for it, choosing which rows and buttons appear
 * from the waybill's status codes and from the "from" intent extra. The waybill arrives as a
 * sticky YunDanListBean.ResultBean through refreshHomeEvent, which EventBus delivers while
 * initData registers, so initData can bind views from mResult straight afterwards. Dialogs and
 * later screens report back by EventBus: a ShenQingBean updates the refund controls, and a
 * XiuGaiBean is passed to the presenter, whose answer returns through updateYunDan. The activity
 * registers in initData, unregisters in onDestroy, and acts as its own ViewYunDanInfo through
 * createView.
 */
package com.zennomex.pt.transport.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.WeekBean
import com.zennomex.pt.transport.bean.YunDanListBean
import com.zennomex.pt.transport.dialog.CallPhoneDialog
import com.zennomex.pt.transport.dialog.ShenQingDialog
import com.zennomex.pt.transport.dialog.XiuGaiDialog
import com.zennomex.pt.transport.eventBean.ShenQingBean
import com.zennomex.pt.transport.eventBean.XiuGaiBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplYunDanInfo
import com.zennomex.pt.transport.mvp.model.ModelYunDanInfo
import com.zennomex.pt.transport.mvp.p.PresenterYunDanInfo
import com.zennomex.pt.transport.mvp.view.ViewYunDanInfo

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_yun_dan_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class YunDanInfoActivity : BaseMvpActivity<ModelYunDanInfo, ViewYunDanInfo, PresenterYunDanInfo>(), ViewYunDanInfo {
    override fun createModel(): ModelYunDanInfo? {
        return ImplYunDanInfo()
    }

    /**
     * Returning this makes every presenter callback on ViewYunDanInfo land in this activity's
     * overrides below.
     */
    override fun createView(): ViewYunDanInfo? {
        return this
    }

    override fun createPresenter(): PresenterYunDanInfo? {
        return PresenterYunDanInfo()
    }

    /**
     * The progress, toast and error callbacks have empty bodies, so presenter calls to them change
     * nothing on screen.
     */
    override fun showProgress() {

    }

    override fun showToast(info: String) {
    }

    override fun errmess(str: String) {
    }

    /**
     * The code is compared as a string. Only "0" counts as success, which toasts and closes the
     * screen; any other code, null included, shows msg and leaves the screen open.
     */
    override fun updateYunDan(str: SendBean) {
        when (str.code) {
            "0" -> {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
                finish()
            }

            else -> {
                Toast.makeText(this, str.msg, Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yun_dan_info
    }

    /**
     * Holds the "from" extra. "1" hides the action row, "-11" skips the status-based layout and
     * calls getInfo, and any other value runs that layout.
     */
    private var from: String? = ""
    /**
     * Copied from mResult when the refund button is tapped, and used to pick the refund time
     * window.
     */
    private var status11: String? = ""
    private var strpaymoney: Double? =0.00

    /**
     * Created without a Looper argument while the activity is constructed, so it handles messages
     * on the main thread. what 0 confirms and closes the screen; what 1 toasts the "mess" string
     * from the message data, and a missing value shows as the text null. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    var handle: Handler = Handler(Handler.Callback { message ->
        if (message.what === 0) {
            Toast.makeText(this@YunDanInfoActivity, "提交成功", Toast.LENGTH_SHORT).show()
            finish()
        } else if (message.what === 1) {
            Toast.makeText(this@YunDanInfoActivity, "" + message.data.getString("mess"), Toast.LENGTH_SHORT).show()
        }
        false
    })

    override fun initData() {
        // Registering here delivers any pending sticky YunDanListBean.ResultBean to
        // refreshHomeEvent on the main thread before register returns, so mResult is filled before
        // the rest of initData reads it. A push or a bill (from "-11") names its waybill by orderid
        // alone, so the bean of a waybill opened earlier from a list is dropped first. The
        // isRegistered guard stops a second register call from throwing.
        if (intent.getStringExtra("from") == "-11") EventBus.getDefault().removeStickyEvent(YunDanListBean.ResultBean::class.java)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        tv_title?.text = "运单详情"
        from = intent.getStringExtra("from")
        // orderid comes from the intent, not from mResult, and is the id that xiugaiEvent sends to
        // the presenter.
        orderid = intent.getStringExtra("orderid")

        viewLeft?.setOnClickListener { finish() }

        iv_right.setBackgroundResource(R.mipmap.kefu)

        viewRight.setOnClickListener { startActivity(Intent(this@YunDanInfoActivity, CustomerActivity::class.java)) }

        // Every extra is built by string concatenation, so a null mResult or a null field arrives
        // as the text null. "type" carries the waybill id and "from" is "3".
        tv_chakan_info?.setOnClickListener {
            val intent = Intent(this@YunDanInfoActivity, ShippingInfoActivity::class.java)
            intent.putExtra("from", "3")
            intent.putExtra("type", mResult?.id.toString() + "")
            intent.putExtra("uid", mResult?.uid.toString() + "")
            intent.putExtra("shipowner", "" + mResult?.shipowner)
            startActivity(intent)
        }


        // Nothing is sent to the server from this listener; the update request is made in
        // xiugaiEvent when a XiuGaiBean is posted.
        tv_xiugai?.setOnClickListener {
            XiuGaiDialog(this, R.style.MyDialogStyle, "1").show()
        }


        tv_shenqing_tuikuan?.setOnClickListener {
            var calendar = Calendar.getInstance()
            // now is the current time in milliseconds and feeds cha below. nowDate is taken from a
            // separate Date() a moment later.
            val now = calendar.timeInMillis
            Log.e("fanhuishuju","***"+now)
            Log.e("fanhuishuju","***"+System.currentTimeMillis())

             status11 = mResult?.status11

            // Parses and formats in the device's default time zone, so the shipment time and
            // nowDate are read on the same clock and split the same way.
            var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var dateofshipment = mResult?.dateofshipment
            var nowDate = simpleDateFormat.format(Date())
            var time = simpleDateFormat.parse(dateofshipment).time
            // cha is shipment time minus now, in milliseconds. It is positive while shipment is
            // still ahead and negative once it has passed. Shipment at 20:00 with now at 07:00 the
            // same day gives 46,800,000.
            var cha = time - now
            // With status11 "1", the dialog type depends only on that 12-hour limit. The
            // 20:00/07:00 case is above 43,200,000 and gives "2"; now at 09:00 gives 39,600,000
            // and type "1".
            if (status11 == "1") {
                // 距发货时间超过12小时
                if (cha > 43200000) {
                    ShenQingDialog(this, R.style.MyDialogStyle, mResult?.id, "2").show()
                } else {
                    ShenQingDialog(this, R.style.MyDialogStyle, mResult?.id, "1").show()
                }
            } else {
                // 按":"拆分后比较"yyyy-MM-dd HH"部分和分钟
                val split = dateofshipment?.split(":")
                // Splitting "yyyy-MM-dd HH:mm:ss" on ':' gives the date-and-hour part, then
                // minutes, then seconds. The hour part and the clock minutes are compared.
                val shipHour = split!![0]
                val shipMinute = split[1]
                val nowSplit = nowDate.split(":")
                val nowHour = nowSplit[0]
                val nowMinute = nowSplit[1]
                Log.e("返回时间",""+nowMinute)
                // Another hour gives type "1", unless shipment was at most 30 minutes ago: at :50,
                // now at :10 of the next hour is 20 minutes later, so type "2".
                if (shipHour != nowHour && cha !in -1800000L..0L) {
                    ShenQingDialog(this, R.style.MyDialogStyle, mResult?.id, "1").show()
                } else {
                    // Same hour: shipment at :10 and now at :45 gives 10 + 30 < 45, so type "1".
                    // Now at :40 is not past the limit, so type "2". Across the hour (shipment at
                    // :50, now at :10) the minutes give 50 + 30 < 10, false, so type "2".
                    if (shipMinute.toInt() + 30 < nowMinute.toInt()) {
                        ShenQingDialog(this, R.style.MyDialogStyle, mResult?.id, "1").show()
                    } else {
                        ShenQingDialog(this, R.style.MyDialogStyle, mResult?.id, "2").show()
                    }
                }
            }
        }

        // Default action. It re-posts mResult as a sticky event, so any sticky subscriber of that
        // type receives this waybill, and it also becomes the bean this screen picks up when it
        // next opens. It then starts PingJiaActivity with type "2". Statuses 3 to 5 and 7,
        // status11 "1" with status 3, and getWeekData for status 6 replace this listener.
        tv_bianji?.setOnClickListener {
            EventBus.getDefault().postSticky(mResult)
            AnkoInternals.internalStartActivity(this@YunDanInfoActivity, PingJiaActivity::class.java, arrayOf(Pair<String, String>("type", "2")))
        }

        // Only a null number is refused here. An empty string still opens the dialog, unlike
        // lianxi, which also refuses "".
        iv_dianhua.setOnClickListener {
            if (mResult?.relationnum != null) {
                CallPhoneDialog(this@YunDanInfoActivity, R.style.MyDialogStyle, mResult?.relationnum!!, "").show()
            } else {
                Toast.makeText(this@YunDanInfoActivity, "号码为空", Toast.LENGTH_SHORT).show()
            }
        }

        iv_shou_dianhua.setOnClickListener {
            // Dials through callPhone directly, with no confirmation dialog. A null mobile2 is
            // concatenated as the text null.
            this@YunDanInfoActivity.callPhone("" + mResult?.mobile2)
        }

        tv_copy_no.setOnClickListener {
            // Copies whatever tv_yundan_num shows: mResult.id set below, or mweekResult.id after
            // getWeekData.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", tv_yundan_num.text.toString()))
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        }

        tv_lianxi.setOnClickListener {
            if (mResult?.relationnum != null) {
                var phone = "" + mResult?.relationnum
                CallPhoneDialog(this@YunDanInfoActivity, R.style.MyDialogStyle, phone, "").show()
            } else {
                Toast.makeText(this@YunDanInfoActivity, "号码为空", Toast.LENGTH_SHORT).show()
            }
        }

        Log.e("sssss", "*****12222")

        // Labels are joined by string concatenation, so a null mResult or a null field prints as
        // the text null. With from "-11" the sticky bean was removed before registering, so
        // mResult is null here and getInfo is started further down.
        tv_shou_name?.text = "姓名：" + mResult?.consignee
        tv_shou_gongsi?.text = "公司：" + mResult?.receivingcompany
        tv_shou_address?.text = "地址：" + mResult?.unloadingplace + mResult?.unloadingplace1

        tv_fahuo_name?.text = "姓名：" + mResult?.consignor
        tv_fahuo_gongsi?.text = "公司：" + mResult?.deliveryproducts
        tv_fahuo_address?.text = "地址：" + mResult?.loadingplace + mResult?.loadingplace1

        tv_chengyun_name?.text = "姓名：" + mResult?.shipowner
        tv_fengcang_type?.text = "封仓类型：" + mResult?.closuretype
        tv_chengyuan_chuanhao?.text = "船号：" + mResult?.boatno
        tv_chuanbo_dunwei?.text = "船舶吨位：" + mResult?.tonnage + '吨'
        tv_yunshu_price?.text = "运费单价：" + mResult?.goodmoney + "元/吨"
        tv_yunshu_dunwei?.text = "运输吨位:" + mResult?.goodton + '吨'


        // status1 0 marks the deposit unpaid in red. Any other value, null included, marks it paid
        // in blue.
        if (mResult?.status1 == 0) {
            tv_dingjin?.text = Html.fromHtml("定金：¥" + mResult?.handsel + "<font color='#ff0000' size='15px'>（未支付）</font>")

        } else {
            tv_dingjin?.text = Html.fromHtml("定金：¥" + mResult?.handsel + "<font color='#6699ff' size='15px'>（已支付）</font>")

        }

        // The balance follows the same rule, using status2 and arrears.
        if (mResult?.status2 == 0) {
            tv_weikuan?.text = Html.fromHtml("尾款：¥" + mResult?.arrears + "<font color='#ff0000' size='15px'>（未支付）</font>")

        } else {
            tv_weikuan?.text = Html.fromHtml("尾款：¥" + mResult?.arrears + "<font color='#6699ff' size='15px'>（已支付）</font>")

        }

        tv_yunshu_feiyong?.text = "总运费： ¥" + mResult?.goodtotal
        tv_name?.text = " " + mResult?.goodname
        tv_shifu_yunfei.text = "实付运费：¥" + mResult?.expend

        tv_chuanxing.text = "船型：" + mResult?.packagingtype
        tv_pingjun_price.text = "平均运价：¥" + mResult?.averagprice
        tv_shifudingjin.text = "实付定金：¥" + mResult?.handsel2
        tv_order_time?.text = mResult?.createtime
        tv_end_time?.text = mResult?.closingdate
        tv_yundan_num?.text = mResult?.id
        // Statuses 8 to 11 make the edit button INVISIBLE, so it keeps its space. A status3 of 1
        // or 2 below then sets it to GONE and shows a label instead.
        if (mResult?.status == 8 || mResult?.status == 9 || mResult?.status == 10 || mResult?.status == 11) {
            tv_xiugai.visibility = View.INVISIBLE
        }
        if (mResult?.status3 == 1) {
            tv_xiugai.visibility = View.GONE
            tv_yixiu.visibility = View.VISIBLE
            tv_yixiu.text = "　　已修改"
        } else if (mResult?.status3 == 2) {
            tv_xiugai.visibility = View.GONE
            tv_yixiu.visibility = View.VISIBLE
            tv_yixiu.text = "　　修改中"
        }

        // The status-driven layout below runs only for from values other than "1" and "-11". The
        // status11 block after it runs for every from value.
        if (from == "1") {
            ll_view?.visibility = View.GONE
            tv_bianji?.visibility = View.GONE
        } else if (from == "-11") {
            getInfo()
        } else {
            // Statuses 8 and 9: a status4 of 0 shows tv_bianji with its default PingJiaActivity
            // listener; any other status4 hides tv_bianji and the tab row.
            if (mResult?.status == 8) {
                if (mResult?.status4 == 0) {
                    ll_view?.visibility = View.GONE
                    tv_lianxi?.visibility = View.GONE
                    tv_bianji?.visibility = View.VISIBLE
                } else {
                    ll_view?.visibility = View.GONE
                    tv_bianji?.visibility = View.GONE
                    ll_tab?.visibility = View.GONE
                }
                ll_wancheng?.visibility = View.VISIBLE
                tv_yixiu?.visibility = View.GONE
                tv_statue10?.visibility = View.GONE
            } else if (mResult?.status == 9) {
                ll_view?.visibility = View.VISIBLE
                Log.e("mess", "***" + mResult?.status)
                if (mResult?.status4 == 0) {
                    ll_view?.visibility = View.GONE
                    tv_lianxi?.visibility = View.GONE
                    tv_bianji?.visibility = View.VISIBLE
                } else {
                    tv_bianji?.visibility = View.GONE
                    ll_view?.visibility = View.GONE
                    ll_tab?.visibility = View.GONE
                }
                tv_yixiu?.visibility = View.GONE
                tv_statue10?.visibility = View.GONE
                ll_wancheng?.visibility = View.VISIBLE
            } else if (mResult?.status == 10 || mResult?.status == 11) {
                ll_wancheng?.visibility = View.VISIBLE
                tv_bianji?.visibility = View.GONE
                ll_view?.visibility = View.GONE
                tv_yixiu?.visibility = View.GONE
                tv_statue10?.visibility = View.GONE
                ll_tab?.visibility = View.GONE
            } else if (mResult?.status == 6) {
                ll_wancheng?.visibility = View.VISIBLE
                tv_bianji?.visibility = View.GONE
                ll_view?.visibility = View.GONE
                ll_wancheng.visibility = View.GONE
                ll_weikuan?.visibility = View.GONE

                getYunDan()
            } else {
                ll_view?.visibility = View.GONE
                tv_bianji?.visibility = View.GONE
                ll_wancheng?.visibility = View.GONE
                ll_weikuan?.visibility = View.GONE
            }

            // These checks run after the if/else chain, so for statuses 3 to 5 and 7 their
            // visibility settings win, and tv_bianji's listener is replaced.
            if (mResult?.status == 3 || mResult?.status == 4 || mResult?.status == 5) {
                ll_view?.visibility = View.VISIBLE
                tv_bianji?.visibility = View.VISIBLE
                ll_wancheng?.visibility = View.GONE
                ll_weikuan?.visibility = View.GONE
                tv_bianji?.text = "查看物流"
                tv_bianji?.setOnClickListener {
                    // Passes the waybill id and both coordinate pairs: lng and lat as the fahuo
                    // point, lng1 and lat1 as the shouhuo point.
                    AnkoInternals.internalStartActivity(this@YunDanInfoActivity, LogisticsActivity::class.java,
                            arrayOf(Pair<String, Any?>("id", mResult?.id), Pair<String, Any?>("fahuolng", mResult?.lng),
                            Pair<String, Any?>("fahuolat", mResult?.lat), Pair<String, Any?>("shouhuolng", mResult?.lng1),
                            Pair<String, Any?>("shouhuolat", mResult?.lat1)))
                }
            }

            if (mResult?.status == 7) {
                ll_view?.visibility = View.VISIBLE
                tv_bianji?.visibility = View.VISIBLE
                ll_wancheng?.visibility = View.GONE
                ll_weikuan?.visibility = View.GONE
                tv_bianji?.text = "确认收货"
                tv_bianji?.setOnClickListener(YunDanWaybillOverClickListener(this@YunDanInfoActivity))
            }


            // Statuses 0 to 6 show the discount alone and hide the balance row. Statuses 7 to 11
            // show the balance row, hide the paid deposit and label the total discount. Any other
            // status, null included, changes neither.
            if (mResult?.status == 0 || mResult?.status == 1 || mResult?.status == 2 || mResult?.status == 3 || mResult?.status == 4 || mResult?.status == 5 || mResult?.status == 6) {
                tv_chuanbo_dunwei?.visibility = View.GONE
                ll_weikuan?.visibility = View.GONE
                tv_heji_youhui?.text = "优惠：¥" + mResult?.discount
            } else if (mResult?.status == 7 || mResult?.status == 8 || mResult?.status == 9 || mResult?.status == 10 || mResult?.status == 11) {
                tv_chuanbo_dunwei?.visibility = View.GONE
                ll_weikuan?.visibility = View.VISIBLE
                tv_shifudingjin?.visibility = View.GONE
                tv_heji_youhui?.text = "合计优惠：¥" + mResult?.discount
            }


            // Statuses 5 to 11 hide the refund button. Statuses 0 to 4 and a null status keep it,
            // unless status10 hides it below.
            if(mResult?.status == 5 || mResult?.status == 6 || mResult?.status == 7 || mResult?.status == 8 || mResult?.status == 9 || mResult?.status == 10 || mResult?.status == 11){
                tv_shenqing_tuikuan?.visibility = View.GONE
            }

            // status10 "2" or "3" shows tv_statue10 and hides the refund button; "3" also sets the
            // button's text, although the button is already hidden. "1" hides both.
            if(mResult?.status10 == "1"){
                tv_statue10.visibility = View.GONE
                tv_shenqing_tuikuan?.visibility = View.GONE
            }else if(mResult?.status10 == "2"){
                tv_statue10.visibility = View.VISIBLE
                tv_shenqing_tuikuan?.visibility = View.GONE
            }else if(mResult?.status10 == "3"){
                tv_statue10.visibility = View.VISIBLE
                tv_shenqing_tuikuan?.visibility = View.GONE
                tv_shenqing_tuikuan?.text = "已退款"
            }

        }

        // Runs last for every from value, so it overrides the balance row set above. With status11
        // "1" the row shows and tv_dingjin shows the discount instead of the deposit. Otherwise
        // the row is hidden, even for statuses 7 to 11, which showed it earlier.
        if(mResult?.status11 == "1"){
            ll_weikuan?.visibility = View.VISIBLE
            ll_heji?.visibility = View.GONE
            tv_dingjin?.text = "优惠：¥" + mResult?.discount
            tv_weikuan?.visibility = View.GONE
            if(mResult?.status == 3){
                ll_view?.visibility = View.VISIBLE
                tv_bianji?.visibility = View.VISIBLE
                tv_bianji?.text = "运费结算"
                // For status 3 this replaces the logistics listener set above with freight
                // settlement in PayMoneyTwoActivity, type "3".
                tv_bianji?.setOnClickListener {
                    val intent = Intent(this@YunDanInfoActivity,PayMoneyTwoActivity::class.java)
                    intent.putExtra("type","3")
                    intent.putExtra("id",mResult?.id+"")
                    startActivity(intent)
                }
            }
        }else{
            ll_weikuan?.visibility = View.GONE
            ll_heji?.visibility = View.VISIBLE
        }

    }

    /**
     * Source of every field that getWeekData binds.
     */
    var mweekResult: WeekBean.ResultBean? = null
    /**
     * Set by refreshHomeEvent. initData reads it once to bind the views, while the click listeners
     * read it at tap time and so see a bean delivered later.
     */
    var mResult: YunDanListBean.ResultBean? = null
    var orderid: String? = ""

    /**
     * Runs loadInfo on an IO thread in GlobalScope, so the job is not tied to this activity's
     * lifecycle and is not cancelled by onDestroy. Any view update from it must go back to the
     * main thread.
     */
    private fun getInfo() {
        GlobalScope.launch(Dispatchers.IO) {
            loadInfo()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Same pattern as getInfo, for payArrearsAndRefresh, and started for status 6.
     */
    fun getYunDan() {
        GlobalScope.launch(Dispatchers.IO) {
            payArrearsAndRefresh()
        }
    }

    /**
     * Rebinds the labels from mweekResult with the same rules as initData, so it must run on the
     * main thread. For status 6, tv_bianji becomes a pay-the-balance button that opens
     * PayMoneyActivity with type "2", and tv_shifudingjin shows the paid freight. Unlike initData,
     * it does not look at from, status10 or status11.
     */
    fun getWeekData() {
        tv_shou_name?.text = "姓名：" + mweekResult?.consignee
        tv_shou_gongsi?.text = "公司：" + mweekResult?.receivingcompany
        tv_shou_address?.text = "地址：" + mweekResult?.unloadingplace + mweekResult?.unloadingplace1

        tv_fahuo_name?.text = "姓名：" + mweekResult?.consignor
        tv_fahuo_gongsi?.text = "公司：" + mweekResult?.deliveryproducts
        tv_fahuo_address?.text = "地址：" + mweekResult?.loadingplace + mweekResult?.loadingplace1

        tv_chengyun_name?.text = "姓名：" + mweekResult?.shipowner
        tv_fengcang_type?.text = "封仓类型：" + mweekResult?.closuretype
        tv_chengyuan_chuanhao?.text = "船号：" + mweekResult?.boatno
        tv_chuanbo_dunwei?.text = "船舶吨位：" + mweekResult?.tonnage + '吨'
        tv_yunshu_price?.text = "运费单价：" + mweekResult?.goodmoney + "元/吨"
        tv_yunshu_dunwei?.text = "运输吨位:" + mweekResult?.goodton + '吨'


        // These plain texts are overwritten just below by the styled deposit and balance texts.
        tv_dingjin?.text = "定金：¥" + mweekResult?.handsel
        tv_weikuan?.text = "尾款：¥" + mweekResult?.arrears
        tv_yunshu_feiyong?.text = "总运费： ¥" + mweekResult?.goodtotal
        tv_name?.text = " " + mweekResult?.goodname
        tv_heji_youhui?.text = "优惠：¥" + mweekResult?.discount
        tv_shifu_yunfei.text = "实付运费：¥" + mweekResult?.expend
        tv_chuanxing.text = "船型：" + mweekResult?.packagingtype
        tv_pingjun_price.text = "平均运价：¥" + mweekResult?.averagprice
        tv_order_time?.text = mweekResult?.createtime
        tv_yundan_num?.text = mweekResult?.id
        if (mweekResult?.status1 == 0) {
            tv_dingjin?.text = Html.fromHtml("定金：¥" + mweekResult?.handsel + "<font color='#ff0000' size='15px'>（未支付）</font>")

        } else {
            tv_dingjin?.text = Html.fromHtml("定金：¥" + mweekResult?.handsel + "<font color='#6699ff' size='15px'>（已支付）</font>")

        }
        if (mweekResult?.status3 == 1) {
            tv_xiugai.visibility = View.GONE
            tv_yixiu.visibility = View.VISIBLE
            tv_yixiu.text = "　　已修改"
        } else if (mweekResult?.status3 == 2) {
            tv_xiugai.visibility = View.GONE
            tv_yixiu.visibility = View.VISIBLE
            tv_yixiu.text = "　　修改中"
        }

        if (mweekResult?.status2 == 0) {
            tv_weikuan?.text = Html.fromHtml("尾款：¥" + mweekResult?.arrears + "<font color='#ff0000' size='15px'>（未支付）</font>")
        } else {
            tv_weikuan?.text = Html.fromHtml("尾款：¥" + mweekResult?.arrears + "<font color='#6699ff' size='15px'>（已支付）</font>")

        }
        if (mweekResult?.status == 0 || mweekResult?.status == 1 || mweekResult?.status == 2 || mweekResult?.status == 3 || mweekResult?.status == 4 || mweekResult?.status == 5 || mweekResult?.status == 6) {
            tv_chuanbo_dunwei?.visibility = View.GONE
            ll_weikuan?.visibility = View.GONE
            tv_heji_youhui?.text = "优惠：¥" + mweekResult?.discount

        } else if (mweekResult?.status == 7 || mweekResult?.status == 8 || mweekResult?.status == 9 || mweekResult?.status == 10 || mweekResult?.status == 11) {
            tv_chuanbo_dunwei?.visibility = View.GONE
            ll_weikuan?.visibility = View.VISIBLE
            tv_shifudingjin?.visibility = View.GONE
            tv_heji_youhui?.text = "合计优惠：¥" + mweekResult?.discount
        }
        if (mweekResult?.status == 6) {
            ll_view?.visibility = View.VISIBLE
            tv_bianji?.visibility = View.VISIBLE
            tv_bianji?.text = "支付尾款"
            tv_shifudingjin?.text = "实付运费：¥" + mweekResult?.expend
            tv_bianji?.setOnClickListener {
                val intent = Intent(this@YunDanInfoActivity, PayMoneyActivity::class.java)
                intent.putExtra("type", "2")
                intent.putExtra("id", mweekResult?.id + "")
                startActivity(intent)
            }
        }
    }

    /**
     * isNullOrEmpty refuses both null and "". Its contract lets phone pass to callPhone as a
     * non-null String.
     */
    fun dianHua(phone: String?) {
        if (phone.isNullOrEmpty()) Toast.makeText(this, "号码为空", Toast.LENGTH_SHORT).show() else callPhone(phone)
    }

    /**
     * Same clipboard copy as the tv_copy_no button, but for any text.
     */
    fun copy(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text))
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Like dianHua, but asks through CallPhoneDialog instead of dialing directly.
     */
    fun lianxi(phone: String?) {
        if (phone.isNullOrEmpty()) Toast.makeText(this, "号码为空", Toast.LENGTH_SHORT).show() else CallPhoneDialog(this, R.style.MyDialogStyle, phone, "").show()
    }

    /**
     * ACTION_CALL dials immediately and needs the CALL_PHONE permission granted at runtime. Like
     * the other call buttons, nothing happens without it (MainActivity asks for it at start).
     */
    @SuppressLint("MissingPermission")
    fun callPhone(phone: String) {
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:$phone")
        intent.data = data
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        startActivity(intent)
    }

    /**
     * A type of "SUCCESS" shows the requested label and hides the refund button. Any other type is
     * treated as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshShenQingBean(event: ShenQingBean) {
        if(event?.type == "SUCCESS"){
            Toast.makeText(this,"已通知船主",Toast.LENGTH_SHORT).show()
            tv_statue10.visibility = View.VISIBLE
            tv_shenqing_tuikuan?.visibility = View.GONE
        }else{
            Toast.makeText(this,"申请失败",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sticky, so the last posted bean is delivered while initData registers. A bean posted after
     * initData replaces mResult but does not rebind the views; only the click listeners see it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: YunDanListBean.ResultBean) {
        mResult = event
        Log.e("sssss", "*****1111")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun xiugaiEvent(xiugai: XiuGaiBean) {
        // Sends the edit choice from the dialog together with this screen's waybill id. Later the
        // result comes back through updateYunDan.
        this.getPresenter()?.updateDunWei("" + orderid, xiugai.type, "2")
    }

    /**
     * Unregistering stops all three subscribers. The sticky bean stays with EventBus, so the next
     * open without from "-11" receives it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }
}
