/*
 * Collects the user's deposit toward a fixed total of 2000 and starts payment through one of two
 * payment libraries. onResume calls getUserInfo, which loads the amount already paid, sets payEdu
 * to the remainder and shows or hides the pay options. setClick stores the chosen option in
 * payWay. The throttled commit button calls paymoney, which posts payEdu and payWay to the order
 * server and sends the returned appPayRequest down one of two paths. The path for payWay 94 goes
 * through handler to payCloudQuickPay, with the result arriving in onActivityResult; every other
 * value goes to payAliPay, whose result arrives in a UnifyPayListener.
 */
package com.zennomex.pt.transport.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Toast

import com.chinaums.pppay.unify.UnifyPayListener
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.dckj.android.errands.utils.NetUtils
import com.jakewharton.rxbinding2.view.RxView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BaseActivity
import com.zennomex.pt.transport.bean.UserInfobean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import com.unionpay.UPPayAssistEx

import io.reactivex.functions.Consumer

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_deposit.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DepositActivity : BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_deposit

    private var isPay: Boolean? = null
    /**
     * Handler() with no arguments binds to the Looper of the thread that creates the activity, so
     * handleMessage runs there. That lets paymoney's network callback pass work to the UI. what 0
     * carries the appPayRequest string and what 1 carries error text, both under the "strmess"
     * key.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (loadingDialog != null && loadingDialog!!.isShowing) {
                        loadingDialog?.dismiss()
                    }
                    val `val` = msg.data.getString("strmess")
                    try {
                        // Any exception thrown while starting the payment is caught here, so
                        // handleMessage returns normally.
                        payCloudQuickPay(`val`)
                    } catch (e: Exception) {
                    }
                }
                1 -> {
                    loadingDialog?.dismiss()
                    val toast = Toast.makeText(
                        this@DepositActivity,
                        msg.data.getString("strmess"),
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The default of 98 is the same value setClick(1) stores, so the first option counts as chosen
     * before any click. paymoney sends it as "way".
     */
    private var payWay = 98
    /**
     * Stays at 2000.0 until getUserInfo replaces it with the remaining amount, or with 0.0 once
     * the full deposit is recorded.
     */
    private var payEdu = 2000.0
    override fun initData() {
        // This placeholder text matches the default payEdu until the user-info response overwrites
        // it.
        tv_money?.text = "¥ 2000"
        tv_yijiao?.text = "保证金 " + "0/2000元"
        tv_title?.text = "保证金"
        viewLeft?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        ll_ali?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setClick(1)
            }

        })
        ll_weichat?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setClick(2)
            }

        })
        ll_yinlian?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setClick(3)
            }

        })
        // throttleFirst lets only the first tap in each two-second window through, so fast double
        // taps create one order. The loading dialog is shown before branching, so every branch
        // below and in paymoney has to dismiss it.
        RxView.clicks(tv_commit).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {
                    loadingDialog?.show()
                    // Only payWay 98 checks first for an app that can handle the alipays URI.
                    // Other values go straight to order creation.
                    if (payWay == 98) {
                        if (isAliPayInstalled(this@DepositActivity)) {
                            paymoney()
                        } else {
                            loadingDialog?.dismiss()
                            Toast.makeText(
                                this@DepositActivity, "请安装支付宝",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        paymoney()
                    }
                }

            })
    }

    /**
     * resolveActivity returns null when no installed activity handles the ACTION_VIEW intent for
     * this URI, so the result is false in that case.
     */
    fun isAliPayInstalled(context: Context): Boolean {
        val uri: Uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName: ComponentName? = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * Every form value is sent as a string. For example, payEdu 1500.0 becomes "1500.0" and payWay
     * 94 becomes "94". orderno is the stored user id, read with an empty default. Type "0" marks
     * the order as a deposit, as the inline comment says.
     */
    private fun paymoney() {
        val url = "http://203.0.113.2:80/lxsy/ums/createOrder"
        val map: MutableMap<String, String> = HashMap()
        map["money"] = payEdu.toString() + ""
        map["way"] = payWay.toString() + ""
        map["orderno"] = spHelper?.getSharedPreference(KeyUitls.id,"").toString() + ""
        map["type"] = 0.toString() + "" //订单类型  0保证金
        val netUtils = NetUtils.getInstance()
        netUtils?.postDataAsynToNet(url, map, object : NetUtils.MyNetCall {
            override fun success(call: okhttp3.Call, response: okhttp3.Response) {
                try {
                    val str = response.body()?.string()
                    val jsonObject = JSONObject(str)
                    // errCode is compared with "00" ignoring case. Anything else is treated as a
                    // failed order and goes to the error branch.
                    if (jsonObject.getString("errCode").equals("00", ignoreCase = true)) {
                        isPay=true
                        // If appPayRequest is absent or JSON null, the code dismisses the dialog
                        // and shows a toast. It then returns before any payment path starts.
                        if (jsonObject.isNull("appPayRequest")) {
                            runOnUiThread {
                                loadingDialog?.dismiss()
                                Toast.makeText(
                                    this@DepositActivity,
                                    "服务器返回数据格式有问题，缺少“appPayRequest”字段",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            }
                            return
                        }
                        runOnUiThread{
                            loadingDialog?.dismiss()
                        }
                        // setClick(2) and setClick(3) both store 94, so both options use the
                        // handler and payCloudQuickPay. payAliPay is called directly from this
                        // callback only for other payWay values, such as the default 98.
                        if (payWay == 94) {
                            val message = Message()
                            val bundle = Bundle()
                            bundle.putString("strmess", jsonObject.getString("appPayRequest"))
                            message.data = bundle
                            message.what = 0
                            handler.sendMessage(message)
                        } else {
                            payAliPay(jsonObject.getString("appPayRequest"))
                        }
                    } else {
                        // The get_prepayid_fail format string is filled with the server's "msg"
                        // value. The message is then posted as what 1, which dismisses the dialog
                        // and shows the text.
                        var error = getString(R.string.get_prepayid_fail)
                        error = String.format(error, jsonObject.getString("msg"))
                        val message = Message()
                        val bundle = Bundle()
                        bundle.putString("strmess", error)
                        message.data = bundle
                        message.what = 1
                        handler.sendMessage(message)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    runOnUiThread{
                        loadingDialog?.dismiss()
                        Toast.makeText(this@DepositActivity, "系统出错，请稍后重试", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // On a transport failure the exception's toString text is shown in a long toast.
            override fun failed(call: okhttp3.Call, e: IOException) {
                runOnUiThread{
                    loadingDialog?.dismiss()
                    Toast.makeText(this@DepositActivity, "" + e.toString(), Toast.LENGTH_LONG)
                        .show()
                }

            }

        })
    }

    /**
     * Marks one of three icons as selected and the other two as unselected, then records the
     * matching payWay. Any value other than 1, 2 or 3 changes nothing.
     */
    private fun setClick(i: Int) {
        when (i) {
            1 -> {
                iv_alipay.setBackgroundResource(R.mipmap.danxuan_yi)
                iv_weichatpay.setBackgroundResource(R.mipmap.danxuan_wei)
                iv_yunpay.setBackgroundResource(R.mipmap.danxuan_wei)
                payWay = 98
            }
            2 -> {
                iv_alipay.setBackgroundResource(R.mipmap.danxuan_wei)
                iv_weichatpay.setBackgroundResource(R.mipmap.danxuan_yi)
                iv_yunpay.setBackgroundResource(R.mipmap.danxuan_wei)
                payWay = 94
            }
            3 -> {
                iv_alipay.setBackgroundResource(R.mipmap.danxuan_wei)
                iv_weichatpay.setBackgroundResource(R.mipmap.danxuan_wei)
                iv_yunpay.setBackgroundResource(R.mipmap.danxuan_yi)
                payWay = 94
            }
            else -> {
            }
        }
    }

    /**
     * Runs every time the activity comes back to the foreground, for example after a payment app
     * returns. The shown amounts then reflect the latest recorded deposit.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    private fun getUserInfo() {
        // The Retrofit Call is built on the IO dispatcher and enqueued from Main. Retrofit on
        // Android delivers enqueue callbacks on the main thread, so onResponse updates views
        // directly.
        GlobalScope.launch(Dispatchers.IO) {
            val userInfo =
                ApiClient().getInstance()?.api?.getUserInfo(spHelper?.getSharedPreference(KeyUitls.id,"").toString()+"")
            withContext(Dispatchers.Main){
                userInfo?.enqueue(object :Callback<UserInfobean>{
                    override fun onResponse(call: Call<UserInfobean>, response: Response<UserInfobean>) {
                    // Only code "0" is handled. Any other code, or a failure in onFailure, leaves
                    // the current UI and payEdu unchanged.
                    when(response.body()?.code){
                        "0"->{
                            response.body()?.result?.status
                             val status=response.body()?.result?.status1
                            //1有保证金
                            if (status.equals("1")) {
                                tv_money?.setText("¥ " + response.body()?.result?.deposit)
                                val yiJiao = response.body()?.result?.deposit?.toDouble()
                                // The raw deposit and status1 strings are stored in shared
                                // preferences under KeyUitls.deposit and KeyUitls.depositTemp.
                                spHelper?.put(KeyUitls.deposit,(response.body()?.result?.deposit.toString()+""))
                                spHelper?.put(KeyUitls.depositTemp,(response.body()?.result?.status1.toString()+""))
                                val money = 2000.0
                                if (money > yiJiao!!) {
                                    val payMoeny =money-yiJiao
                                    tv_money?.setText("¥ " + payMoeny)
                                    ll_ali?.visibility = View.VISIBLE
                                    ll_yinlian?.visibility = View.VISIBLE
                                    tv_yijiao?.setText("$yiJiao/ " + money.toInt())
                                    payEdu = (money - yiJiao)
                                } else {
                                    tv_money?.setText("已缴纳")
                                    tv_yijiao?.setText("2000/ " + money.toInt())
                                    payEdu = 0.0
                                    ll_ali?.visibility = View.GONE
                                    ll_yinlian?.visibility = View.GONE

                                }
                            } else {
                                // Any status1 other than "1" resets the screen to the full 2000
                                // and shows both toggled options.
                                tv_money?.setText("¥ 2000")
                                payEdu=(2000.0)
                                tv_yijiao?.setText("0/ " + 2000)
                                ll_ali?.visibility = View.VISIBLE
                                ll_yinlian?.visibility = View.VISIBLE
                            }
                            // The nickname preference is always written. It is stored as an empty
                            // string when username is null.
                            if (response.body()?.result?.username!=null){
                                spHelper?.put(KeyUitls.nickname,(response.body()?.result?.username+""))
                            }else{
                                spHelper?.put(KeyUitls.nickname,"")
                            }
                        }
                    }
                    }


                    override fun onFailure(call: Call<UserInfobean>, t: Throwable) {

                    }

                })
            }
        }
    }

    /**
     * Sends the server's appPayRequest as payData on channel "02". The listener is registered on
     * the same plugin instance right after sendPayRequest. Only the result "0000" counts as
     * success; otherwise resultInfo is shown, or the fallback text when it is null.
     */
    fun payAliPay(parms: String?) {
        Log.e("支付宝", "" + parms)
        val unifyPayRequest = UnifyPayRequest()
        unifyPayRequest.payChannel = "02"
        unifyPayRequest.payData = parms
        //调起UM支付控件
        val api: UnifyPayPlugin = UnifyPayPlugin.getInstance(this)
        api.sendPayRequest(unifyPayRequest)
        api.setListener(object : UnifyPayListener {
            override fun onResult(payResult: String?, resultInfo: String?) {
                Log.e("支付宝", "" + parms)
                when (payResult) {
                    "0000" -> runOnUiThread{
                        loadingDialog?.dismiss()
                        val toast = Toast
                            .makeText(
                                this@DepositActivity,
                                "支付成功",
                                Toast.LENGTH_SHORT
                            )
                        toast.show()

                    }
                    else -> runOnUiThread{
                        loadingDialog?.dismiss()
                        val toast = Toast
                            .makeText(
                                this@DepositActivity,
                                resultInfo ?: "支付失败",
                                Toast.LENGTH_SHORT
                            )
                        toast.show()
                    }
                }
            }
        })
    }

    /**
     * Reads the "tn" field from the appPayRequest JSON and passes it to UPPayAssistEx.startPay. If
     * parsing fails, the error is printed and startPay still runs with the initial value. The
     * outcome is returned through onActivityResult.
     */
    private fun payCloudQuickPay(appPayRequest: String?) {
        var cloudquickpay_code = ""
        try {
            val jsonObject = JSONObject(appPayRequest)
            cloudquickpay_code = jsonObject.getString("tn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            //"00" 代表正式环境，"01" 代表测试环境
            UPPayAssistEx.startPay(this, null, null, cloudquickpay_code, "00")
        } catch (ignored: Exception) {
        }
    }

    /**
     * requestCode is not checked, so any result Intent that contains "pay_result" is interpreted
     * here. "success" shows a toast and closes the activity. "fail" and "cancel" show toasts and
     * keep the activity open. Any other value does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        val msg: String? = data.extras?.getString("pay_result")
        // The nullable equals with ignoreCase returns false when msg is null, so a missing
        // "pay_result" matches no branch.
        if (msg.equals("success", ignoreCase = true)) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
            finish()
        } else if (msg.equals("fail", ignoreCase = true)) {
            Toast.makeText(this, "云闪付支付失败！", Toast.LENGTH_LONG).show()
        } else if (msg.equals("cancel", ignoreCase = true)) {
            Toast.makeText(this, "取消了云闪付支付", Toast.LENGTH_LONG).show()
        }
    }

}
