/*
 * Shows a waybill's freight settlement or an arrears amount and lets the user pay it through one
 * of two channels. If type is "1" or "3", getData loads the waybill details into mResult and
 * youhuiMoney, and getResult then computes strpaymoney and strorderno and fills the views. For any
 * other type, getYunDan takes the amount and order number from the arrears response. Pressing pay
 * posts money, way and orderno to a create-order endpoint; way 94 passes appPayRequest through the
 * handler to UPPayAssistEx, while way 98 passes it to UnifyPayPlugin. A successful create-order
 * sets isPay, so the next onResume queries the order status by strorderno, and onActivityResult
 * reads a pay_result extra.
 */
package com.zennomex.pt.transport.ui

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.widget.Toast

import com.chinaums.pppay.unify.UnifyPayListener
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.dckj.android.errands.utils.NetUtils
import com.jakewharton.rxbinding2.view.RxView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.bean.ChuanBoInfoBean
import com.zennomex.pt.transport.bean.PayOrderBean
import com.zennomex.pt.transport.bean.UpdateYundan
import com.zennomex.pt.transport.bean.WeekBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.dialog.CallPhoneDialog
import com.zennomex.pt.transport.dialog.TongYongDialog
import com.zennomex.pt.transport.eventBean.YunDanDetails
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.unionpay.UPPayAssistEx

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_pay_money2.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayMoneyTwoActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {
    /**
     * Intent extra "type": "1" or "3" selects the waybill-detail path, and any other value, null
     * included, selects the arrears path.
     */
    private var type: String? = ""
    /**
     * Intent extra "id", passed as the waybill id to getByWaybill and as the argument to
     * payArrears.
     */
    private var yid: String? = ""
    /**
     * Set from the create-order callback once errCode is "00"; onResume clears it before querying,
     * so each successful create-order triggers one status query.
     */
    var isPay = false
    /**
     * Waybill detail filled by getData and read by getResult, refreshHome, setStatues and the
     * shipping-info click.
     */
    var mResult: YunDanDetails.ResultBean.WaybillDetailBean ?= null
    private var booleanTemp = true
    /**
     * Order number posted to createOrder and queried in onResume: the waybill id on the detail
     * path, the arrears id on the other path.
     */
    private var strorderno: String? = ""
    private var chuanzhuPhone: String? = ""
    private var shouhuorenPhone: String? = ""
    /**
     * Amount posted as "money": expend1 minus youhuiMoney on the detail path (for example 1000.0 -
     * 50 = 950.0), or arrears2 on the arrears path.
     */
    private var strpaymoney: Double? = 0.0
    private var weekResult: WeekBean.ResultBean ?= null
    /**
     * Discount taken from result.money; getResult subtracts it from expend1, and refreshHome adds
     * it to the waybill's own discount.
     */
    private var youhuiMoney = 0
    /**
     * Posted as "way". It starts at 94 and becomes 98 when ll_ali is tapped, and it decides which
     * SDK receives appPayRequest.
     */
    var payWay = 94
    override fun getLayoutId(): Int = R.layout.activity_pay_money2

    override fun initPresenter(): MainContract.Presenter =MainPresenter()

    override fun initData() {
        viewLeft?.setOnClickListener { finish() }
        // EventBus rejects a second registration of the same subscriber, so the check comes before
        // register.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        type = intent.getStringExtra("type")
        yid = intent.getStringExtra("id")
        // Each payment row sets payWay and swaps the two radio images so that only the chosen row
        // shows as selected.
        ll_ali?.setOnClickListener {
            payWay = 98
            iv_ali?.setBackgroundResource(R.mipmap.danxuan_yi)
            iv_wei?.setBackgroundResource(R.mipmap.danxuan_wei)
        }
        ll_weixin?.setOnClickListener {
            payWay = 94
            iv_wei?.setBackgroundResource(R.mipmap.danxuan_yi)
            iv_ali?.setBackgroundResource(R.mipmap.danxuan_wei)
        }
        // throttleFirst keeps only the first click in each 2-second window, so rapid taps do not
        // post duplicate orders. Both type branches behave the same way: way 98 first checks
        // isAliPayInstalled and shows a toast if it fails, while way 94 goes straight to paymoney.
        RxView.clicks(tv_pay).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            loadingdialog?.show()
            if (type == "1" || type == "3") {
                if (payWay != 98) {
                    paymoney()
                } else {
                    if (isAliPayInstalled(this))
                        paymoney()
                    else {
                        loadingdialog?.dismiss()
                        Toast.makeText(this, "请安装支付宝", Toast.LENGTH_SHORT).show()
                    }
                }

            } else {
                if (payWay != 98) {
                    paymoney()
                } else {
                    if (isAliPayInstalled(this))
                        paymoney()
                    else {
                        loadingdialog?.dismiss()
                        Toast.makeText(this, "请安装支付宝", Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
        // Picks the loader that fills strpaymoney and strorderno before paying can work.
        if (type == "1" || type == "3") {
            getData()
        } else {
            getYunDan()
        }

        // The shipper-side icon dials shouhuorenPhone (mobile2) directly, while the other icon
        // opens CallPhoneDialog with chuanzhuPhone.
        iv_fahuo_call?.setOnClickListener {
            callPhone("" + shouhuorenPhone)
        }
        iv_shouhuo_call?.setOnClickListener {
            CallPhoneDialog(this, R.style.MyDialogStyle, chuanzhuPhone, "").show()
        }
    }

    @SuppressLint("MissingPermission")
        /**
         * 直接拨打电话(不用再次确认)
         */
    fun callPhone(phoneNum: String) {
        //ACTION_CALL：直接开始打电话（必须要添加权限）
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:" + phoneNum) //tel：电话号码
        intent.data = data // 设置拨打的电话号码包含到数据中
        // Without the CALL_PHONE permission the method returns without calling and without asking
        // for the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        startActivity(intent)
    }
    override fun onResume() {
        super.onResume()
        // When the user comes back after a create-order succeeded, the order status is checked
        // once. Code "0" with a result status of TRADE_SUCCESS closes the screen; every other
        // outcome shows the server msg.
        if (isPay) {
            isPay = false
            GlobalScope.launch(Dispatchers.IO){
                val api = ApiClient().getInstance()?.api
                var call = api?.queryBysystemcode(strorderno)
                withContext(Dispatchers.Main){
                    call?.enqueue(object : Callback<PayOrderBean> {
                        override fun onFailure(call: Call<PayOrderBean>, t: Throwable) {
                            Toast.makeText(this@PayMoneyTwoActivity, t.toString(), Toast.LENGTH_SHORT).show()
                        }

                        override fun onResponse(call: Call<PayOrderBean>, response: Response<PayOrderBean>) {
                            when (response.body()?.code) {
                                "0" -> {
                                    // The try expression turns a missing or malformed result JSON
                                    // into null, which fails the comparison, so the msg toast is
                                    // shown instead of an exception being thrown.
                                    if (try { JSONObject(response.body()?.result).getString("status") } catch (e: Exception) { null } == "TRADE_SUCCESS") {
                                        Toast.makeText(this@PayMoneyTwoActivity, "支付成功", Toast.LENGTH_SHORT).show()
                                        finish()
                                    } else {
                                        Toast.makeText(this@PayMoneyTwoActivity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                                    }
                                }
                                else -> {
                                    Toast.makeText(this@PayMoneyTwoActivity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    })
                }
            }
        }
    }


    /**
     * Re-renders the amount and the total discount when a ChuanBoInfoBean.ResultBean event is
     * posted. mResult must already be loaded, because discount is dereferenced with !!. For
     * example, a discount of 20 plus a youhuiMoney of 50 shows 70.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHome(event: ChuanBoInfoBean.ResultBean) {
        tv_shifu_yunfei?.text = "应付运费：¥" + strpaymoney
        tv_youhui?.text = "优惠：¥" + (mResult?.discount!! + youhuiMoney)
    }

    /**
     * Streams converted with this converter are disposed when the activity reaches ON_DESTROY.
     */
    override fun <T : Any?> bindAutoDispose(): AutoDisposeConverter<T> =
            AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                    Lifecycle.Event.ON_DESTROY))


    /**
     * The MVP view callbacks have empty bodies; this screen gets its data from direct Retrofit and
     * NetUtils calls instead.
     */
    override fun onLoadData(result: String) {


    }

    override fun onError(throwable: Throwable) {


    }

    override fun ongetCode(bean: BaseObjectBean<*>) {


    }

    /**
     * Resolves an ACTION_VIEW intent for the alipays: URI and returns true when an installed
     * activity can handle it.
     */
    fun isAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * Posts the order with type fixed at "3". The callback reaches the views only through
     * runOnUiThread or the handler.
     */
    private fun paymoney() {
        val map = HashMap<String, String>()
        map["money"] = "" + strpaymoney
        map["way"] = "" + payWay
        map["orderno"] = "" + strorderno
        map["type"] = "3"
        NetUtils.getInstance()?.postDataAsynToNet("http://203.0.113.10:80/lxsy/ums/createOrder", map, object : NetUtils.MyNetCall {
            override fun success(call: okhttp3.Call, response: okhttp3.Response) {
                try {
                    var reply = response.body()?.string()
                    Log.e("支付返回", "" + strpaymoney.toString() + "****" + reply)
                    var jsobject = JSONObject(reply)
                    // errCode "00", compared case-insensitively, means success. isPay is set
                    // before appPayRequest is checked, so onResume still queries even when that
                    // field is missing.
                    if (jsobject.getString("errCode").equals("00", ignoreCase = true)) {
                        isPay = true
                        if (jsobject.isNull("appPayRequest")) {
                            // 解析不到预支付订单标识
                            runOnUiThread {
                                loadingdialog?.dismiss()
                                Toast.makeText(this@PayMoneyTwoActivity, "服务器返回数据格式有问题，缺少“appPayRequest”字段", Toast.LENGTH_LONG).show()
                            }
                        } else {
                            runOnUiThread { loadingdialog?.dismiss() }
                            // Way 94 sends appPayRequest as handler message 0, so the UnionPay SDK
                            // is started from the handler's looper. Any other way calls payAliPay
                            // directly from this callback.
                            if (payWay == 94) {
                                val message = Message()
                                val bundle = Bundle()
                                bundle.putString("strmess", jsobject.getString("appPayRequest"))
                                message.data = bundle
                                message.what = 0
                                handler.sendMessage(message)
                            } else {
                                var mPayData = jsobject.getString("appPayRequest")
                                payAliPay(mPayData)
                            }
                        }
                    } else {
                        // On failure, the server msg is formatted into get_prepayid_fail and sent
                        // as handler message 1, which shows it in a toast.
                        val errCodeDes = String.format(getString(R.string.get_prepayid_fail), jsobject.getString("msg"))
                        val message = Message()
                        val bundle = Bundle()
                        bundle.putString("strmess", errCodeDes)
                        message.data = bundle
                        message.what = 1
                        handler.sendMessage(message)
                    }
                } catch (ignore: JSONException) {
                    ignore.printStackTrace()
                    runOnUiThread {
                        loadingdialog?.dismiss()
                        Toast.makeText(this@PayMoneyTwoActivity, "系统出错，请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun failed(call: okhttp3.Call, e: IOException) {
                runOnUiThread {
                    loadingdialog?.dismiss()
                    Toast.makeText(this@PayMoneyTwoActivity, "" + e.toString(), Toast.LENGTH_LONG).show()
                }


            }
        })
    }

    /**
     * Created during activity construction with no looper argument, so it binds to the main
     * looper. Message 0 starts the UnionPay payment with the "strmess" payload, and message 1
     * shows "strmess" as an error.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (null != loadingdialog && loadingdialog!!.isShowing) {
                        loadingdialog!!.dismiss()
                    }
                    try {
                        //云闪付
                        payCloudQuickPay(msg.data.getString("strmess"))
                    } catch (e: Exception) {

                    }
                }
                1 -> {
                    loadingdialog?.dismiss()
                    Toast.makeText(this@PayMoneyTwoActivity, msg.data.getString("strmess"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Fetches the waybill details for yid and the user id stored under KeyUitls.id (default "").
     * On code "0" it stores the detail, shows the discount and takes youhuiMoney from
     * result.money, where a null money throws inside onResponse, then calls getResult. Any other
     * code shows the server msg.
     */
    private fun getData() {
        GlobalScope.launch(Dispatchers.IO){
            val api = ApiClient().getInstance()?.api
            var call  = api?.getByWaybill(yid, spHelper?.getSharedPreference(KeyUitls.id, "").toString())
            withContext(Dispatchers.Main){
                call?.enqueue(object : Callback<YunDanDetails> {
                    override fun onFailure(call: Call<YunDanDetails>, t: Throwable) {
                        if (null != this) {
                            Toast.makeText(this@PayMoneyTwoActivity, "" + t.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onResponse(call: Call<YunDanDetails>, response: Response<YunDanDetails>) {
                        if (response.body()?.code == "0") {
                            mResult = response.body()?.result?.waybillDetail
                            tv_youhui?.text = "优惠：¥" + response.body()?.result?.waybillDetail?.discount
                            youhuiMoney = response.body()?.result?.money ?: throw  NullPointerException()
                            getResult()
                        } else {
                            Toast.makeText(this@PayMoneyTwoActivity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        }
    }

    /**
     * Requires mResult. Only types "1" and "3" set strpaymoney and strorderno here.
     * tv_shifu_yunfei shows expend1 before the discount is taken off, and refreshHome later shows
     * strpaymoney.
     */
    internal fun getResult() {
        if (type == "1" || type == "3") {
            tv_title?.text = "运费结算"
            strpaymoney = mResult?.expend1?.minus(youhuiMoney)
            strorderno = mResult?.id
        }
        tv_shou_name?.text = "姓名：" + mResult?.consignee
        tv_shou_address?.text = "地址：" + mResult?.unloadingplace + mResult?.unloadingplace1
        tv_fa_name?.text = "姓名：" + mResult?.consignor
        tv_fa_address?.text = "地址：" + mResult?.loadingplace + mResult?.loadingplace1
        tv_cheng_name?.text = "姓名：" + mResult?.shipowner
        tv_name?.text = " " + mResult?.goodname
        tv_cheng_no?.text = "船号：" + mResult?.boatno
        tv_yunshu_dunwei?.text = "运输吨位：" + mResult?.goodton + "吨"
        tv_yunshu_price?.text = "运费单价：" + mResult?.goodmoney + "元/吨"
        tv_shifu_yunfei?.text = "应付运费：¥" + mResult?.expend1
        tv_pingjun_price?.text = "平均运价：¥" + mResult?.averagprice1
        tv_yunshu_feiyong?.text = "总运费：¥" + mResult?.goodtotal1
        chuanzhuPhone = mResult?.relationnum
        shouhuorenPhone = mResult?.mobile2

        // Masks the shipowner's name: "AB" becomes "A*", "ABC" becomes "A*C", "A" becomes "A*A",
        // and an empty name keeps the unmasked text set above.
        val shipowner = mResult?.shipowner.toString()
        if (shipowner.length == 2) {
            val first = shipowner.substring(0, 1)
            tv_cheng_name.text = "姓名：$first*"
        } else if (shipowner.isNotEmpty()) {
            val first = shipowner.substring(0, 1)
            val last = shipowner.substring(shipowner.length - 1, shipowner.length)
            tv_cheng_name.text = "姓名：$first*$last"
        }
        // A positive youhuiMoney opens TongYongDialog with mode "3" and the amount.
        if (youhuiMoney > 0) {
            TongYongDialog(this, R.style.MyDialogStyle, "3", "" + youhuiMoney).show()
        }
        // Only type "1" updates the waybill status to "2", and it does so every time the details
        // load.
        if (type == "1") {
            setStatues()
        }
        // Opens ShippingInfoActivity with from "3" plus the waybill id, uid and shipowner as
        // string extras.
        tv_cheng_dun?.setOnClickListener {
            val intent = Intent(this, ShippingInfoActivity::class.java)
            intent.putExtra("from", "3")
            intent.putExtra("type", "" + mResult?.id)
            intent.putExtra("uid", "" + mResult?.uid)
            intent.putExtra("shipowner", "" + mResult?.shipowner)
            startActivity(intent)
        }
    }

    /**
     * Fills strpaymoney and strorderno from the arrears response without checking a code, so a
     * null body leaves both null. It never calls getResult, so the detail views stay unfilled on
     * this path.
     */
    private fun getYunDan() {
        GlobalScope.launch(Dispatchers.IO) {
            val api = ApiClient().getInstance()?.api
            var call = api?.payArrears(yid)
            withContext(Dispatchers.Main) {
                call?.enqueue(object : Callback<WeekBean> {
                    override fun onFailure(call: Call<WeekBean>, t: Throwable) {
                        if (null != this) {
                            Toast.makeText(this@PayMoneyTwoActivity, "" + t.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onResponse(call: Call<WeekBean>, response: Response<WeekBean>) {
                        weekResult = response.body()?.result
                        strpaymoney = weekResult?.arrears2
                        strorderno = weekResult?.id
                    }
                })
            }
        }
    }

    /**
     * Sends the payload on channel "02" through UnifyPayPlugin, and the listener is attached after
     * sendPayRequest. Result "0000" shows a success toast without finishing, and any other result
     * shows resultInfo or a fallback text.
     */
    internal fun payAliPay(parms: String) {
        Log.e("支付宝", "" + parms)
        val payRequest = UnifyPayRequest()
        /** 02:支付宝   */
        payRequest.payChannel = "02"
        payRequest.payData = parms
        val msgApi = UnifyPayPlugin.getInstance(this)
        msgApi.sendPayRequest(payRequest)
        msgApi.setListener(object : UnifyPayListener {
            override fun onResult(resultCode: String?, resultInfo: String?) {
                Log.e("支付宝", "" + parms)
                if (resultCode == "0000") {
                    runOnUiThread {
                        loadingdialog?.dismiss()
                        Toast.makeText(this@PayMoneyTwoActivity, "支付成功", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    runOnUiThread {
                        loadingdialog?.dismiss()
                        Toast.makeText(this@PayMoneyTwoActivity, resultInfo ?: "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

    }

    /**
     * 云闪付支付
     */
    private fun payCloudQuickPay(appPayRequest: String) {
        // If appPayRequest is not JSON or lacks "tn", the error is printed and orderInfo keeps its
        // initial value; startPay is still called.
        var orderInfo = ""
        try {
            val jsObjOrder = JSONObject(appPayRequest)
            orderInfo = jsObjOrder.getString("tn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val mMode = "00"
        try {
            // Starts the UnionPay payment; onActivityResult reads the pay_result extra that ends
            // this flow.
            UPPayAssistEx.startPay(this, null, null, orderInfo, mMode)
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the waybill with status "2"; only a failed request or a non-"0" code is reported to
     * the user.
     */
    private fun setStatues(){
        GlobalScope.launch(Dispatchers.IO){
            val api = ApiClient().api
            var call = api?.updateWaybill(mResult?.id, "2")
            withContext(Dispatchers.Main){
                call?.enqueue(object : Callback<UpdateYundan> {
                    override fun onFailure(call: Call<UpdateYundan>, t: Throwable) {
                        Toast.makeText(this@PayMoneyTwoActivity, t.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(call: Call<UpdateYundan>, response: Response<UpdateYundan>) {
                        if (response.body()?.code != "0") {
                            Toast.makeText(this@PayMoneyTwoActivity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }

        }


    }

    /**
     * A null data Intent is ignored, and a missing pay_result throws. "success" closes the screen,
     * "fail" and "cancel" show toasts, and any other value does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null == data) {
            return
        }
        val msg = data.extras?.getString("pay_result")
        if (msg?.equals("success", ignoreCase = true) ?: throw  NullPointerException()) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
            finish()
        } else if (msg.equals("fail", ignoreCase = true)) {
            Toast.makeText(this, "云闪付支付失败！", Toast.LENGTH_LONG).show()
        } else if (msg.equals("cancel", ignoreCase = true)) {
            Toast.makeText(this, "取消了云闪付支付", Toast.LENGTH_LONG).show()
        }
    }


}
