/*
 * Shows a payment screen for one waybill, fills it from server data, adds any coupon, and starts a
 * payment through one of two client SDKs. The "type" extra picks the flow: "1" and "3" load
 * through getData, which fills weekResult and mResult and renders with getWeekData and then
 * getResult; other values load through getYunDan, which fills mResult only and renders with
 * getResult. Rendering stores the amount and order id that paymoney sends to the create-order
 * endpoint. The result then goes to payAliPay, or through the handler to payCloudQuickPay. After
 * payAliPay, the isPay flag makes onResume report the status with setStatues.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.chinaums.pppay.unify.UnifyPayListener
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.dckj.android.errands.utils.NetUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.bean.ChuanBoInfoBean
import com.zennomex.pt.transport.bean.WeekBean
import com.zennomex.pt.transport.contant.Constants
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.dialog.TongYongDialog
import com.zennomex.pt.transport.eventBean.AddEvent
import com.zennomex.pt.transport.eventBean.EventCouponBean
import com.zennomex.pt.transport.eventBean.YunDanDetails
import com.zennomex.pt.transport.p.MainPresenter
import com.zennomex.pt.transport.utils.SPreferenceUtil
import com.zennomex.pt.transport.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.unionpay.UPPayAssistEx

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Network callbacks run off the main thread, so UI work goes back to it through GlobalScope Main
 * launches or through the handler. Several fields are shared across these threads without locking.
 */
class PayMoneyActivity :BasicActivity<MainContract.View, MainContract.Presenter>(),MainContract.View{
    /**
     * Set true only after a create-order success on the payWay 98 path. onResume and getResult
     * read it to decide whether to call setStatues.
     */
    var isPay :Boolean= false
    var mResult: YunDanDetails.ResultBean.WaybillDetailBean? = null
    var weekResult: WeekBean.ResultBean? = null
    /**
     * Coupon amount in whole units. It is subtracted from the displayed and payable amounts, and
     * it triggers the coupon dialog in getResult when it is above zero.
     */
    var youhuiMoney=0
    /**
     * Drives the payment branch. 98 needs the isAliPayInstalled check and ends in payAliPay. Any
     * other value ends in payCloudQuickPay through handler message 0.
     */
    var payWay:Int=94//默认微信支付
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread even when paymoney's callbacks post from a network
     * thread. Message 0 carries create-order JSON under "strmess", and message 1 carries a text to
     * show in a toast.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if(loadingdialog!=null){
                        loadingdialog!!.let {
                            if(loadingdialog!!.isShowing){
                                loadingdialog!!.dismiss()
                            }
                        }
                    }
                    // Exceptions from payCloudQuickPay are swallowed, so a failure leaves the
                    // screen open with the dialog already dismissed.
                    try {  payCloudQuickPay(msg.data.getString("strmess"))
                    } catch (e: Exception) {
                    }

                }
                1 -> {
                    loadingdialog?.dismiss()
                    var toast = Toast.makeText(this@PayMoneyActivity, msg.data.getString("strmess"), Toast.LENGTH_SHORT)
                    toast.show()
                }

            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_pay_money
    }

    override fun initPresenter(): MainContract.Presenter {
       return  MainPresenter()
    }

    /**
     * Wires the back button, the two payment-choice rows and the pay button, then starts the load
     * that matches "type". The type and yid fields must be set before any of these listeners or
     * loads read them.
     */
    override fun initData() {
        var viewleft: FrameLayout? = findViewById<FrameLayout>(R.id.viewLeft)
        viewleft?.setOnClickListener { finish() }


        // Guards against registering twice. Registering delivers any pending sticky
        // ChuanBoInfoBean.ResultBean at once, and refreshHomeEvent ignores it because mResult is
        // still null here.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }

        // type decides the load path, the screen wording and the "type" field sent by paymoney.
        // yid is the id that setStatues reports.
        type = intent.getStringExtra("type")
        yid = intent.getStringExtra("id")


        var aliLayout: LinearLayout? = findViewById<LinearLayout>(R.id.ll_ali)
        // Each row sets payWay and swaps the two radio images, so exactly one choice shows as
        // selected.
        aliLayout?.setOnClickListener {
            payWay=98
            var aliIv: ImageView? = findViewById<ImageView>(R.id.iv_ali)
            aliIv?.setBackgroundResource(R.mipmap.danxuan_yi)
            var weiIv: ImageView? = findViewById<ImageView>(R.id.iv_wei)
            weiIv?.setBackgroundResource(R.mipmap.danxuan_wei)
        }

        var weixinLayout: LinearLayout? = findViewById<LinearLayout>(R.id.ll_weixin)
        weixinLayout?.setOnClickListener {
            payWay=94
            var weiIv: ImageView? = findViewById<ImageView>(R.id.iv_wei)
            weiIv?.setBackgroundResource(R.mipmap.danxuan_yi)
            var aliIv: ImageView? = findViewById<ImageView>(R.id.iv_ali)
            aliIv?.setBackgroundResource(R.mipmap.danxuan_wei)
        }


        // throttleFirst passes the first click and drops the rest for two seconds. This keeps a
        // double tap from creating two orders.
        RxView.clicks(findViewById<TextView>(R.id.tv_pay))
            .throttleFirst(2, TimeUnit.SECONDS) //两秒钟之内只取一个点击事件，防抖操作
            .subscribe({


                loadingdialog?.show()
                // Both type branches take the same steps. The type only changes the request fields
                // inside paymoney.
                if(type=="1"||type=="3"){
                    if(payWay==98){
                        // Without the app the dialog is dismissed and no order is created. For
                        // example, payWay 98 on a device that cannot resolve the scheme only shows
                        // the toast.
                        if(isAliPayInstalled(this)){
                            paymoney()
                        }else{
                            loadingdialog?.dismiss()
                            var mToast: Toast = Toast.makeText(
                                this@PayMoneyActivity,
                                "请安装支付宝",
                                Toast.LENGTH_SHORT)
                            mToast.show()
                        }
                    }else{
                        paymoney()
                    }

                }else{
                    if(payWay==98){
                        if(isAliPayInstalled(this)){
                            paymoney()
                        }else{
                            loadingdialog?.dismiss()
                            var mToast: Toast = Toast.makeText(
                                this@PayMoneyActivity,
                                "请安装支付宝",
                                Toast.LENGTH_SHORT)
                            mToast.show()
                        }
                    }else{
                        paymoney()
                    }

                }

            })





        // "1" and "3" use the deposit-style loader, and every other value, including a missing
        // extra, uses the waybill-detail loader.
        if (type == "1" || type == "3") {
            getData()
        }else{
            getYunDan()
        }
    }

    /**
     * Runs when the user comes back from the payment app. isPay is cleared first, so the status is
     * reported at most once per successful create-order.
     */
    override fun onResume() {
        super.onResume()
        if(isPay){
            isPay=false
            // The token is read on an IO coroutine. An empty token skips the status call and
            // leaves no dialog showing.
            GlobalScope.launch(Dispatchers.IO) {
                var token: String = SPreferenceUtil.getString(this@PayMoneyActivity, Constants.SP_USER_TOKEN, "")
                if (token != "") {
                    GlobalScope.launch(Dispatchers.Main) {
                        if(loadingdialog!=null&&!loadingdialog!!.isShowing){
                            loadingdialog!!.show()
                        }
                    }
                    setStatues()
                }
            }
        }
    }
    /**
     * Posts token and yid to the status endpoint. On code 0 it toasts the server message, closes
     * the screen and posts sticky AddEvent 3 and 4. Any other code, a parse error or a network
     * failure keeps the screen open and shows a toast.
     */
    private fun setStatues() {
        GlobalScope.launch(Dispatchers.IO) {
            var map: MutableMap<String, String> = HashMap()
            var token: String = SPreferenceUtil.getString(this@PayMoneyActivity, Constants.SP_USER_TOKEN, "")
            // String concatenation turns a null yid or token into the text "null" instead of
            // failing.
            map.put("token", "" + token)
            map.put("id","" + yid)
            var str = ""
            str = Constants.URL_App_SetStatue

            NetUtils.getInstance()?.postDataAsynToNet(str, map, object : NetUtils.MyNetCall {
                override fun success(call: Call, response: Response) {
                    try {
                        var jsonObject: JSONObject = JSONObject(response.body()!!.string())
                        if (jsonObject.optInt("code") == 0) {
                            GlobalScope.launch(Dispatchers.Main) {
                                loadingdialog?.dismiss()
                                ToastUtil.showToast(this@PayMoneyActivity,jsonObject.optString("msg"))
                                finish()
                            }
                            // These are posted from the callback thread, after finish is only
                            // queued. Sticky events stay stored, so screens that register later
                            // still receive them.
                            EventBus.getDefault().postSticky(AddEvent(3))
                            EventBus.getDefault().postSticky(AddEvent(4))
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                                loadingdialog?.dismiss()
                                ToastUtil.showToast(this@PayMoneyActivity,jsonObject.optString("msg"))
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        GlobalScope.launch(Dispatchers.Main) {
                            loadingdialog?.dismiss()
                            var mToast: Toast = Toast.makeText(this@PayMoneyActivity,"系统出错，请稍后重试", Toast.LENGTH_SHORT)
                            mToast.show()
                        }
                    }
                }

                override fun failed(call: Call, e: IOException) {
                    GlobalScope.launch(Dispatchers.Main) {
                        e.printStackTrace()
                        loadingdialog?.dismiss()
                        var mToast: Toast = Toast.makeText(this@PayMoneyActivity,"请求出错，请稍后重试", Toast.LENGTH_SHORT)
                        mToast.show()
                    }
                }
            })
        }
    }
    /**
     * Builds a VIEW intent for the app's URI scheme and asks the package manager whether any
     * activity resolves it. A null component means no installed app can handle it.
     */
    fun isAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }
    /**
     * Sends strpaymoney, payWay and strorderno to the create-order endpoint, so getResult or
     * getWeekData must have set them first. A null Double is sent as the text "null".
     */
    private fun paymoney() {
        var map: MutableMap<String, String> = HashMap()
        map.put("money", "" + strpaymoney)
        map.put("way", "" + payWay)
        map.put("orderno", "" + strorderno)

        // type "1" or "3" is sent as "1", and every other type is sent as "2".
        when(type){
            "1","3"->{
                map.put("type", "1")
            }
            else->{
                map.put("type", "2")
            }
        }
        NetUtils.getInstance()?.postDataAsynToNet("http://203.0.113.10:80/transport/ums/createOrder", map, object : NetUtils.MyNetCall {
            // Hands an error text to the handler, which dismisses the loading dialog and shows it
            fun sendFailure(text: String) {
                var message = Message()
                message.what = 1
                message.data.putString("strmess", text)
                handler.sendMessage(message)
            }

            override fun success(call: Call, response: Response) {
                try {
                    var jsonObject: JSONObject = JSONObject(response.body()!!.string())
                    // The "result" string from the server is handed unchanged to the SDK call for
                    // the chosen payWay.
                    if (jsonObject.optInt("code") == 0) {
                        var result = jsonObject.optString("result")
                        if (payWay == 98) {
                            // This is set before the payment screen opens, so the next onResume
                            // sends the status, whatever the plugin reports.
                            isPay = true
                            GlobalScope.launch(Dispatchers.Main) {
                                loadingdialog?.dismiss()
                                payAliPay(result)
                            }
                        } else {
                            // Routed through the handler so the non-98 payment starts on the main
                            // thread.
                            var message = Message()
                            message.what = 0
                            message.data.putString("strmess", result)
                            handler.sendMessage(message)
                        }
                    } else {
                        sendFailure(jsonObject.optString("msg"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendFailure("系统出错，请稍后重试")
                }
            }

            override fun failed(call: Call, e: IOException) {
                e.printStackTrace()
                sendFailure("请求出错，请稍后重试")
            }
        })
    }
    /**
     * Runs for type "1" and "3". It posts the id to the start-order URL for "1" and to the
     * refund-order URL for "3", parses "result" into weekResult and into mResult, then asks for
     * the coupon. Any failure shows a toast and closes the screen.
     */
    private fun getData() {
        GlobalScope.launch(Dispatchers.IO) {
            // Touches views and calls finish, so it is only called from Main launches.
            fun loadFailed(){
                loadingdialog?.dismiss()
                var mToast: Toast = Toast.makeText(this@PayMoneyActivity, "获取数据失败，请稍后重试", Toast.LENGTH_SHORT)
                mToast.show()
                finish()
            }
            var map: MutableMap<String, String> = HashMap()
            map.put("id", "" + intent.getStringExtra("id"))
            var str=""
            if(type=="1"){
                str=Constants.URL_App_StartOrder
            }else{
                str=Constants.URL_App_RefundOrder
            }

            NetUtils.getInstance()?.postDataAsynToNet(str, map, object : NetUtils.MyNetCall {
                override fun success(call: Call, response: Response) {
                    try {
                        var jsonObject: JSONObject = JSONObject(response.body()!!.string())
                        var resultBean: WeekBean.ResultBean? = null
                        if (jsonObject.optInt("code") == 0) {
                            // The same "result" JSON is parsed twice: once as WeekBean.ResultBean
                            // for getWeekData and once as WaybillDetailBean for getResult.
                            resultBean = Gson().fromJson<WeekBean.ResultBean>(jsonObject.optString("result"), object : TypeToken<WeekBean.ResultBean?>() {}.type)
                            weekResult = resultBean
                            mResult = Gson().fromJson(jsonObject.optString("result"), YunDanDetails.ResultBean.WaybillDetailBean::class.java)
                            var map1: HashMap<String, String?> = HashMap<String, String?>()
                            // A null weekResult throws here, and the outer catch closes the screen
                            // through loadFailed.
                            map1.put("id", "" + weekResult!!.id)
                            NetUtils.getInstance()?.postDataAsynToNet(Constants.URL_App_selectWeekConpou, map1, object : NetUtils.MyNetCall {
                                override fun success(call: Call, response: Response) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        try {
                                            var jsonObject: JSONObject = JSONObject(response.body()!!.string())
                                            if (jsonObject.optInt("code") == 0) {
                                                var resultBean: WeekBean.ResultBean? = Gson().fromJson<WeekBean.ResultBean>(jsonObject.optString("result"), object : TypeToken<WeekBean.ResultBean?>() {}.type)
                                                // An empty couponmoney leaves youhuiMoney at its
                                                // current value, 0 on first load. For example,
                                                // "50.5" becomes 50.5, then 50, and handseldiscount3
                                                // drops by 50.
                                                if(resultBean!!.couponmoney!=""){
                                                    youhuiMoney = resultBean!!.couponmoney.toDouble().toInt()
                                                    weekResult?.handseldiscount3= weekResult?.handseldiscount3!!.minus(youhuiMoney)
                                                }

                                                // arrears2 drops by the coupon even when couponmoney
                                                // was empty. For example, 800.0 with a coupon of 50
                                                // becomes 750.0.
                                                weekResult?.arrears2=weekResult?.arrears2!!.minus(youhuiMoney.toDouble())
                                                // getWeekData runs first and getResult second, so
                                                // for shared views and for strpaymoney the values
                                                // from getResult remain.
                                                getWeekData()
                                                getResult()
                                            } else {
                                                // The page is rendered from the first response even
                                                // though loadFailed then closes it.
                                                getWeekData()
                                                getResult()
                                                loadingdialog?.dismiss()
                                                loadFailed()
                                            }
                                        }catch (e:Exception){
                                            getWeekData()
                                            getResult()
                                            loadingdialog?.dismiss()
                                            loadFailed()
                                        }

                                    }

                                }

                                override fun failed(call: Call, e: IOException) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        getWeekData()
                                        getResult()
                                        loadingdialog?.dismiss()
                                        loadFailed()
                                    }
                                }
                            })
                        } else {
                            GlobalScope.launch(Dispatchers.Main) {
                               loadFailed()
                                loadingdialog?.dismiss()
                            }

                        }
                    } catch (e: Exception) {
                        GlobalScope.launch(Dispatchers.Main) {
                            loadFailed()
                            loadingdialog?.dismiss()
                        }
                    }
                }

                override fun failed(call: Call, e: IOException) {
                    GlobalScope.launch(Dispatchers.Main) {
                        loadingdialog?.dismiss()
                        var mToast: Toast = Toast.makeText(this@PayMoneyActivity, "网络错误，请稍后重试", Toast.LENGTH_SHORT)
                        mToast.show()
                        loadFailed()
                    }
                }
            })
        }
    }
    /**
     * Renders the waybill views from mResult and sets the payment fields. Type "1" and "3" get
     * deposit wording and pay handsel2 minus the coupon. Other types pay arrears, which getYunDan
     * has already reduced by the coupon.
     */
    fun getResult(){
       if(type=="1"||type=="3"){
           findViewById<TextView>(R.id.tv_title)?.let {
               findViewById<TextView>(R.id.tv_title).text="支付定金"
           }
           findViewById<TextView>(R.id.ll_yongfeidingjin)?.let {
               findViewById<TextView>(R.id.ll_yongfeidingjin).text="运费定金："
           }
           findViewById<TextView>(R.id.ll_shifudingjin)?.let {
               findViewById<TextView>(R.id.ll_shifudingjin).text="实付定金"
           }
           findViewById<LinearLayout>(R.id.ll_dunwei)?.let {
               findViewById<LinearLayout>(R.id.ll_dunwei).visibility=View.GONE
           }
           findViewById<TextView>(R.id.tv_yunfei_dingjin)?.let {
               findViewById<TextView>(R.id.tv_yunfei_dingjin).text="¥"+mResult?.handsel
           }
           findViewById<TextView>(R.id.tv_shifu_dingjin)?.let {
               findViewById<TextView>(R.id.tv_shifu_dingjin).text="¥"+mResult?.handsel2
           }

           // For example, handsel2 500.0 with a coupon of 50 gives 450.0. A null mResult or
           // handsel2 leaves strpaymoney null.
           strpaymoney= mResult?.handsel2?.minus(youhuiMoney)
           strorderno= mResult?.id

       }else{
           strpaymoney= mResult?.arrears
           strorderno= mResult?.id
           // Started on an IO coroutine so it runs off the main thread.
           GlobalScope.launch(Dispatchers.IO) { getYunDanArrears(this@PayMoneyActivity) }
       }
         findViewById<TextView>(R.id.tv_shou_name)?.let {
           findViewById<TextView>(R.id.tv_shou_name).text = "姓名：" + mResult?.consignee.toString()
       }
        findViewById<TextView>(R.id.tv_shou_phone)?.let {
            findViewById<TextView>(R.id.tv_shou_phone).text = "电话：" + mResult?.mobile2.toString()
        }
        findViewById<TextView>(R.id.tv_shou_address)?.let {
            findViewById<TextView>(R.id.tv_shou_address).text = "地址：" + mResult?.unloadingplace.toString()+mResult?.unloadingplace1.toString()
        }

        findViewById<TextView>(R.id.tv_fa_name)?.let {
            findViewById<TextView>(R.id.tv_fa_name).text = "姓名：" + mResult?.consignor.toString()
        }
        findViewById<TextView>(R.id.tv_fa_phone)?.let {
            findViewById<TextView>(R.id.tv_fa_phone).text = "电话：" + mResult?.mobile1.toString()
        }
        findViewById<TextView>(R.id.tv_fa_address)?.let {
            findViewById<TextView>(R.id.tv_fa_address).text = "地址：" + mResult?.loadingplace.toString()+mResult?.loadingplace1.toString()
        }
        findViewById<TextView>(R.id.tv_cheng_name)?.let {
            findViewById<TextView>(R.id.tv_cheng_name).text = "姓名：" + mResult?.shipowner.toString()
        }
        findViewById<TextView>(R.id.tv_cheng_huo)?.let {
            findViewById<TextView>(R.id.tv_cheng_huo).text = "货物名称：" + mResult?.goodname.toString()
        }
        findViewById<TextView>(R.id.tv_cheng_no)?.let {
            findViewById<TextView>(R.id.tv_cheng_no).text = "船号：" + mResult?.boatno.toString()
        }
        findViewById<TextView>(R.id.tv_cheng_dun)?.let {
            findViewById<TextView>(R.id.tv_cheng_dun).text = "运输吨位：" + mResult?.goodton.toString()+"吨"
        }
        findViewById<TextView>(R.id.tv_unitprice)?.let {
            findViewById<TextView>(R.id.tv_unitprice).text = ""+mResult?.goodmoney.toString()+"元/吨"
        }
        findViewById<TextView>(R.id.tv_yunshu_dunwei)?.let {
            findViewById<TextView>(R.id.tv_yunshu_dunwei).text = ""+mResult?.goodton.toString()+"元/吨"
        }
        findViewById<TextView>(R.id.tv_dingjin)?.let {
            findViewById<TextView>(R.id.tv_dingjin).text = "¥" + mResult?.handsel.toString()
        }
        findViewById<TextView>(R.id.tv_yunfei_weikuan)?.let {
            findViewById<TextView>(R.id.tv_yunfei_weikuan).text = "¥" + mResult?.arrears.toString()
        }
        findViewById<TextView>(R.id.tv_yunfei_zong)?.let {
            findViewById<TextView>(R.id.tv_yunfei_zong).text = "¥" + mResult?.goodtotal.toString()
        }
        // Masks the ship owner's name, keeping only its first and last characters
        var shipowner: String? = mResult?.shipowner.toString()
        // toString never returns null, so a missing mResult or shipowner becomes the text "null".
        // A two-character name keeps only its first character: "AB" shows "A*". Other names keep
        // both ends: "ABCDE" shows "A*E" and "A" shows "A*A".
        if(shipowner!=null&&shipowner.length==2){
            var first: String? = shipowner.substring(0,1)
            var last: String? = ""
            findViewById<TextView>(R.id.tv_cheng_name).let {
                findViewById<TextView>(R.id.tv_cheng_name).text = "姓名：${first}*${last}"
            }
        }else{
            // An empty string skips masking, so the text set earlier, "姓名：" with nothing after it,
            // stays.
            if (shipowner!!.length>0){
                var first: String? = shipowner.substring(0,1)
                var last: String? = shipowner.substring(shipowner.length-1,shipowner.length)
                findViewById<TextView>(R.id.tv_cheng_name).let {
                    findViewById<TextView>(R.id.tv_cheng_name).text = "姓名：${first}*${last}"
                }
            }
        }
        // The dialog appears only when the coupon lookup produced a positive amount.
        if (youhuiMoney > 0) {
            TongYongDialog(this, R.style.MyDialogStyle, "3", "" + youhuiMoney).show()
        }
        // After a status has already been reported, isPay is false, so this path calls setStatues
        // only if getResult runs while the flag is still set.
        if(type=="1"&&isPay){
            setStatues()
        }

    }
    /**
     * Posts the waybill id, takes waybillDetail into mResult, then asks for a coupon. The page
     * renders whether or not the coupon lookup succeeds. A failed detail load closes the screen.
     */
    private fun getYunDan() {
        GlobalScope.launch(Dispatchers.IO) {
            var map: MutableMap<String, String> = java.util.HashMap()
            map.put("waybillid", "" + intent.getStringExtra("id"))
            NetUtils.getInstance()?.postDataAsynToNet(Constants.URL_getdetailbyid, map, object : NetUtils.MyNetCall {
                override fun success(call: Call, response: Response) {
                    try {
                        var jsonObject: JSONObject = JSONObject(response.body()!!.string())

                        if (jsonObject.optInt("code") == 0) {
                            var resultBean: ChuanBoInfoBean.ResultBean? = null
                            resultBean = Gson().fromJson<ChuanBoInfoBean.ResultBean>(jsonObject.optString("result"), object : TypeToken<ChuanBoInfoBean.ResultBean?>() {}.type)
                            mResult = resultBean?.waybillDetail
                            var map1: HashMap<String, String?> = HashMap<String, String?>()
                            // A null detail throws here and is handled by the catch below, which
                            // closes the screen.
                            map1.put("id", "" + mResult!!.id)

                            NetUtils.getInstance()?.postDataAsynToNet(Constants.URL_App_selectConpou, map1, object : NetUtils.MyNetCall {
                                override fun success(call: Call, response: Response) {
                                    try {
                                        var jsonObject: JSONObject = JSONObject(response.body()!!.string())
                                        if (jsonObject.optInt("code") == 0) {
                                            // For example, arrears 800.0 with couponmoney 100
                                            // becomes 700.0, and discount becomes 100. getResult
                                            // then uses 700.0 as the amount to pay.
                                            var resultBean: EventCouponBean? = Gson().fromJson<EventCouponBean>(jsonObject.optString("result"), object : TypeToken<EventCouponBean?>() {}.type)
                                            youhuiMoney = resultBean!!.couponmoney
                                            mResult?.arrears = mResult!!.arrears.toDouble().minus(youhuiMoney.toDouble())
                                            mResult?.discount = youhuiMoney
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // Rendering goes to the main thread because getResult touches
                                    // views.
                                    GlobalScope.launch(Dispatchers.Main) {

                                        getResult()
                                        loadingdialog?.dismiss()
                                    }

                                }

                                override fun failed(call: Call, e: IOException) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        getResult()
                                        loadingdialog?.dismiss()

                                    }
                                }
                            })


                        } else {
                            // A non-zero code only dismisses the dialog, so the screen stays open
                            // with its views unfilled.
                            loadingdialog?.dismiss()
                        }
                    } catch (e: Exception) {
                        GlobalScope.launch(Dispatchers.Main) {
                            loadingdialog?.dismiss()
                            var mToast: Toast = Toast.makeText(this@PayMoneyActivity,"获取数据失败，请稍后再试",Toast.LENGTH_SHORT)
                            mToast.show()
                            finish()
                        }

                    }


                }

                override fun failed(call: Call, e: IOException) {
                    GlobalScope.launch(Dispatchers.Main) {
                        loadingdialog?.dismiss()
                        var mToast: Toast = Toast.makeText(this@PayMoneyActivity,"获取数据失败，请稍后再试",Toast.LENGTH_SHORT)
                        mToast.show()
                        finish()
                    }
                }
            })
        }

    }
    /**
     * Renders from weekResult. Type "1" gets deposit wording with handsel and expend. Any other
     * type, which on this path is only "3", gets balance wording, the coupon row and arrears2, and
     * also sets strpaymoney and strorderno. getResult runs next and overwrites those fields.
     */
    fun getWeekData(){
        if(type=="1"){
            findViewById<TextView>(R.id.tv_title)?.let {
                findViewById<TextView>(R.id.tv_title).text="支付定金"
            }
            findViewById<TextView>(R.id.ll_yongfeidingjin)?.let {
                findViewById<TextView>(R.id.ll_yongfeidingjin).text="运费定金："
            }
            findViewById<TextView>(R.id.ll_shifudingjin)?.let {
                findViewById<TextView>(R.id.ll_shifudingjin).text="实付定金"
            }
            findViewById<LinearLayout>(R.id.ll_dunwei)?.let {
                findViewById<LinearLayout>(R.id.ll_dunwei).visibility=View.GONE
            }
            findViewById<TextView>(R.id.tv_yunfei_dingjin)?.let {
                findViewById<TextView>(R.id.tv_yunfei_dingjin).text="¥"+ weekResult?.handsel
            }
            findViewById<TextView>(R.id.tv_shifu_dingjin)?.let {
                findViewById<TextView>(R.id.tv_shifu_dingjin).text="¥"+ weekResult?.expend
            }
        }else{
            findViewById<TextView>(R.id.tv_title)?.let {
                findViewById<TextView>(R.id.tv_title).text="支付尾款"
            }
            findViewById<TextView>(R.id.ll_yongfeidingjin)?.let {
                findViewById<TextView>(R.id.ll_yongfeidingjin).text="运费尾款："
            }
            findViewById<TextView>(R.id.ll_shifudingjin)?.let {
                findViewById<TextView>(R.id.ll_shifudingjin).text="实付尾款"
            }
            findViewById<LinearLayout>(R.id.ll_dunwei)?.let {
                findViewById<LinearLayout>(R.id.ll_dunwei).visibility=View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_yunfei_dingjin)?.let {
                findViewById<TextView>(R.id.tv_yunfei_dingjin).text="¥"+ weekResult?.arrears
            }

            findViewById<TextView>(R.id.tv_youhuiquan)?.let {
                findViewById<TextView>(R.id.tv_youhuiquan).text="¥"+ youhuiMoney
            }

            findViewById<TextView>(R.id.tv_shifu_dingjin)?.let {
                findViewById<TextView>(R.id.tv_shifu_dingjin).text="¥"+ weekResult?.arrears2
            }

            // For example, arrears2 of 750.0 becomes the amount here, until getResult replaces it
            // for type "3".
            strpaymoney= weekResult?.arrears2
            strorderno=weekResult?.id
        }
        findViewById<TextView>(R.id.tv_shou_name)?.let {
            findViewById<TextView>(R.id.tv_shou_name).text = "姓名：" + weekResult?.consignee
        }
        findViewById<TextView>(R.id.tv_shou_phone)?.let {
            findViewById<TextView>(R.id.tv_shou_phone).text = "电话：" + weekResult?.mobile2
        }
        findViewById<TextView>(R.id.tv_shou_address)?.let {
            findViewById<TextView>(R.id.tv_shou_address).text = "地址：" + weekResult?.unloadingplace + weekResult?.unloadingplace1
        }
        findViewById<TextView>(R.id.tv_fa_name)?.let {
            findViewById<TextView>(R.id.tv_fa_name).text = "姓名：" + weekResult?.consignor
        }
        findViewById<TextView>(R.id.tv_fa_phone)?.let {
            findViewById<TextView>(R.id.tv_fa_phone).text = "电话：" + weekResult?.mobile1
        }
        findViewById<TextView>(R.id.tv_fa_address)?.let {
            findViewById<TextView>(R.id.tv_fa_address).text = "地址：" + weekResult?.loadingplace + weekResult?.loadingplace1
        }
        findViewById<TextView>(R.id.tv_cheng_name)?.let {
            findViewById<TextView>(R.id.tv_cheng_name).text = "姓名：" + weekResult?.shipowner
        }
        findViewById<TextView>(R.id.tv_cheng_huo)?.let {
            findViewById<TextView>(R.id.tv_cheng_huo).text = "货物名称：" + weekResult?.goodname
        }
        findViewById<TextView>(R.id.tv_cheng_no)?.let {
            findViewById<TextView>(R.id.tv_cheng_no).text = "船号：" + weekResult?.boatno
        }
        findViewById<TextView>(R.id.tv_cheng_dun)?.let {
            findViewById<TextView>(R.id.tv_cheng_dun).text = "运输吨位：" + weekResult?.goodton+"吨"
        }
        findViewById<TextView>(R.id.tv_unitprice)?.let {
            findViewById<TextView>(R.id.tv_unitprice).text = ""+weekResult?.goodmoney+"元/吨"
        }
        findViewById<TextView>(R.id.tv_yunshu_dunwei)?.let {
            findViewById<TextView>(R.id.tv_yunshu_dunwei).text = ""+weekResult?.goodton+"元/吨"
        }
        findViewById<TextView>(R.id.tv_dingjin)?.let {
            findViewById<TextView>(R.id.tv_dingjin).text = "¥" + weekResult?.handsel
        }
        findViewById<TextView>(R.id.tv_yunfei_weikuan)?.let {
            findViewById<TextView>(R.id.tv_yunfei_weikuan).text = "¥" + weekResult?.arrears
        }
        findViewById<TextView>(R.id.tv_yunfei_zong)?.let {
            findViewById<TextView>(R.id.tv_yunfei_zong).text = "¥" + weekResult?.goodtotal
        }
    }
    /**
     * Subscriptions converted with this are disposed automatically when the activity reaches
     * ON_DESTROY.
     */
    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
        )
    }

    //支付宝支付
    fun payAliPay(parms: String) {
        Log.e("支付宝", "" + parms)
        // The server's create-order "result" string becomes the request's payData, sent with a
        // fixed channel code.
        val payRequest = UnifyPayRequest()
        payRequest.payChannel = "02"
        payRequest.payData = parms
        val plugin: UnifyPayPlugin = UnifyPayPlugin.getInstance(this)
        plugin.sendPayRequest(payRequest)
        // The listener is attached after the request is sent, and it only logs the result. The
        // status report relies on isPay in onResume, not on this callback.
        plugin!!.setListener(object : UnifyPayListener {
            override fun onResult(resultCode: String?, resultInfo: String?) {
                Log.e("支付宝", "" + parms + " " + resultCode + " " + resultInfo)
            }
        })
    }
    //云闪付支付
    private fun payCloudQuickPay(appPayRequest: String) {
        // If the JSON has no "tn", the parse error is logged, tn keeps its initial value, and
        // startPay is still called.
        var tn =""
        try {
            val jsonObject = JSONObject(appPayRequest)
             tn = jsonObject.getString("tn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // startPay opens the payment SDK's screen, and its outcome returns through
            // onActivityResult. Any exception here is ignored.
            UPPayAssistEx.startPay(this,null,null, tn, "00")
        } catch (e: Exception) {
        } }
    /**
     * Reads the "pay_result" extra. Success closes the screen, while fail and cancel only show a
     * toast. The nullable equals with ignoreCase returns false for a null result, so a missing
     * extra matches no branch and nothing is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        var str: String? = data.extras?.getString("pay_result")
        if (str.equals("success", ignoreCase = true)) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
            finish()
        } else if (str.equals("fail", ignoreCase = true)) {
            Toast.makeText(this, "云闪付支付失败！", Toast.LENGTH_LONG).show()
        } else if (str.equals("cancel", ignoreCase = true)) {
            Toast.makeText(this, "取消了云闪付支付", Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Sticky, so the last posted ChuanBoInfoBean.ResultBean is also delivered at registration.
     * Only the event's type matters, because its contents are never read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(eventBus: ChuanBoInfoBean.ResultBean) {
        // The balance screen (type "2") already shows its coupon, deducted once by getWeekData.
        if (mResult == null || type == "2") return
        findViewById<TextView>(R.id.tv_shifu_dingjin)?.let {
            // For example, handsel2 500.0 with a coupon of 50 shows "¥450.0". A null handsel2 or
            // discount throws here.
            findViewById<TextView>(R.id.tv_shifu_dingjin).text = "¥" + (mResult?.handsel2!!-youhuiMoney)
        }
        findViewById<TextView>(R.id.tv_youhuiquan)?.let {
            findViewById<TextView>(R.id.tv_youhuiquan).text = "¥" + (mResult?.discount!!+youhuiMoney)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHome(eventBus: ChuanBoInfoBean.ResultBean) {

    }
    /**
     * Both are written by getResult or getWeekData and read by paymoney, so their values depend on
     * which renderer ran last.
     */
    var strorderno: String? = ""
    var strpaymoney: Double? = 0.0
    /**
     * Read from the "type" intent extra in initData. A missing extra makes it null, which takes
     * the getYunDan path.
     */
    private var type:String?=""
    /**
     * Read from the "id" extra and sent by setStatues. getData and getYunDan read the extra
     * directly instead.
     */
    var yid: String? = ""
    private  var booleanTemp=true

    override fun ongetCode(str: BaseObjectBean<*>) {
       }

    override fun onLoadData(str: String) {
        }

    override fun onError(throwable: Throwable) {
       }

}
