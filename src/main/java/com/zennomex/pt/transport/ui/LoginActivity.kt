/*
 * Drives the login screen. initData restores the agreement checkbox and login flags from spHelper,
 * jumps straight to MainActivity when the stored login flag is "0", and otherwise wires click
 * listeners that validate the phone number plus either a verification code or a password before
 * calling presenter.login. The presenter answers through the MainView callbacks setData, login and
 * showToast, which dismiss loadingDialog and re-enable the buttons the click handlers disabled. A
 * successful login stores the returned user fields in spHelper and then finishes the activity. A
 * push id from TH.tinvoke and a ShareInstall id are cached in spHelper and sent with every login
 * request.
 */
package com.zennomex.pt.transport.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View

import com.baidu.techain.ac.Callback
import com.baidu.techain.ac.TH
import com.zennomex.pt.transport.MainActivity
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.LoginBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.AgreDialog
import com.zennomex.pt.transport.eventBean.AgreBean
import com.zennomex.pt.transport.eventBean.AgreDiaBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.MainModel
import com.zennomex.pt.transport.mvp.model.MainModelImpl
import com.zennomex.pt.transport.mvp.p.MainPresenter
import com.zennomex.pt.transport.mvp.view.MainView
import com.sh.sdk.shareinstall.ShareInstall
import com.sh.sdk.shareinstall.listener.AppGetInfoListener

import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.json.JSONObject

class LoginActivity : BaseMvpActivity<MainModel, MainView, MainPresenter>(), MainView {
    override fun createModel(): MainModel? = MainModelImpl()
    override fun createView(): MainView? {
        return this
    }

    /**
     * Only logs what ShareInstall returns; it is used both here on new intents and in initData.
     */
    private val listener = AppGetInfoListener { info ->
        Log.d("ShareInstall", "info = $info")
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Uses the intent parameter, which is the newly delivered intent, so ShareInstall sees the
        // data that reopened the activity.
        ShareInstall.getInstance().getInfo(intent, listener)
    }

    override fun createPresenter(): MainPresenter? {
        return MainPresenter()
    }
    /**
     * Login mode: 0 shows the code panel (ll_code) and 1 shows the password panel (ll_pwd); the
     * tv_code and tv_pwd handlers set it and tv_login branches on it.
     */
    var tempLogo=0
    /**
     * Password visibility state: 0 means masked and 1 means shown, flipped by iv_xianshi.
     */
    var tempPwd=0
    /**
     * Agreement checkbox state as text, "1" checked and "0" unchecked, persisted under
     * KeyUitls.select; login is blocked while it is "0".
     */
    var selectTemp:String? ="1"
    /**
     * Prevents a second push-id request while one is pending; both the success and the error
     * callbacks clear it.
     */
    private var mIsCallingPushId =false
    /**
     * "0" means a stored logged-in state and makes initData redirect at once; the default read is
     * "1".
     */
    private var loginTemp=""
    var pushid=""
    private var mloginTemp=""
    /**
     * Result of sending a code. A "0" code toasts success and a "1" code shows the server message;
     * every code dismisses the dialog and re-enables tv_send, but the next timer tick disables it
     * again while the countdown runs.
     */
    override fun setData(str: SendBean) {
        loadingDialog?.dismiss()
        tv_send?.isEnabled=true
        when(str.code) {
            "0" -> {
                toast("发送成功")

            }
            "1" -> {
                toast(str.msg)

            }
        }
    }
    override fun login(str: LoginBean) {

        when(str.code) {
            "0" -> {
                toast(resources.getString(R.string.login_mess))
                loadingDialog?.dismiss()
                // MainActivity is started before the fields below are written, and finish() comes
                // last, so this screen closes only after the spHelper writes.
                startActivity<MainActivity>()
                tv_login?.isEnabled=true
                // Storing "0" here is what makes initData skip this screen on the next launch.
                spHelper?.put(KeyUitls.login,"0")
                spHelper?.put(KeyUitls.id,"${str.result.id}")
                spHelper?.getSharedPreference(KeyUitls.id,"")
                Log.e("返回的消息","****${spHelper?.getSharedPreference(KeyUitls.id,"")}$$$$$${str.result.id}");
                // Null fields are stored as an empty string because the template would otherwise
                // store the text "null". status below has no such check, so a null status is saved
                // as "null".
                if(str?.result?.name!=null){
                    spHelper?.put(KeyUitls.userName,"${str?.result?.name}")
                }else{
                    spHelper?.put(KeyUitls.userName,"")
                }
                if(str?.result?.username!=null){
                    spHelper?.put(KeyUitls.nickname,"${str?.result?.username}")
                }else{
                    spHelper?.put(KeyUitls.nickname,"")
                }
                if(str?.result?.mobile!=null){
                    spHelper?.put(KeyUitls.phone,"${str?.result?.mobile}")
                }else{
                    spHelper?.put(KeyUitls.phone,"")
                }
                spHelper?.put(KeyUitls.status, "${str?.result?.status}")

                if(str?.result?.headphoto!=null){
                    spHelper?.put(KeyUitls.headIcon,"${str?.result?.headphoto}")
                }else{
                    spHelper?.put(KeyUitls.headIcon,"")
                }
                finish()
            }
            "1"->{
                loadingDialog?.dismiss()
                tv_login?.isEnabled=true
                toast(str.msg)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }


    /**
     * Only shows the dialog; the result callbacks are responsible for dismissing it.
     */
    override fun showProgress() {
        loadingDialog?.show()
    }
    /**
     * Error path from the presenter: it dismisses the dialog and re-enables tv_login so the user
     * can retry.
     */
    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        tv_login?.isEnabled=true
        toast(info)

    }
    override fun initData() {
        // The templates turn a null spHelper result into the text "null", which matches neither
        // "0" nor "1".
        selectTemp="${spHelper?.getSharedPreference(KeyUitls.select, "1")}"
        loginTemp= "${spHelper?.getSharedPreference(KeyUitls.login,"1")}"
        mloginTemp= "${spHelper?.getSharedPreference(KeyUitls.mlogin, "")}"
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!mIsCallingPushId) {
            mIsCallingPushId = true
            // Asynchronous push-id request. onEnd expects the uid as a String in args[0]; any
            // other type throws ClassCastException. The uid is copied to the clipboard, stored
            // under KeyUitls.pushid and kept in pushid.
            TH.tinvoke(100019, "getPushUid", object : Callback() {
                override fun onEnd(vararg args: Any): Any? {
                    val uid = args[0] as String
                    // Only the clipboard write is posted to the main thread; the lines after it
                    // run at once on the callback thread without waiting for it.
                    runOnUiThread(object :Runnable {
                        override fun run() {
                            //获取剪贴板管理器：
                            val cm:ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // 创建普通字符型ClipData
                            val mClipData = ClipData.newPlainText("push id", uid)
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                        }
                    });
                    mIsCallingPushId = false

                    Log.e("Push_Demo", "dddddd " + uid)
                    spHelper?.put(KeyUitls.pushid,"$uid")
                    pushid=uid

                    return null
                }

                override fun onError(vararg args: Any): Any? {
                    mIsCallingPushId = false
                    return null
                }
            })
        }


        // The first query only logs. The second parses the JSON "id" and stores it for login
        // requests; non-JSON data or a missing "id" is silently ignored, which leaves any earlier
        // stored value in place.
        ShareInstall.getInstance().getInfo(intent, listener)
        ShareInstall.getInstance().getInfo(intent
        ) { data ->
            try {


                val json = JSONObject(data)
                val  info = json.getString("id")
                spHelper?.put(KeyUitls.shareInstall,"$info")

            } catch (e: Exception) {
            }

        }
        // finish() does not return from initData, so the view setup below still runs on the
        // finishing activity.
        if(loginTemp=="0"){
            startActivity<MainActivity>()
            finish()
        }
        if(selectTemp=="1"){
            iv_select.setBackgroundResource(R.mipmap.xuanzhong)
        }else{
            iv_select.setBackgroundResource(R.mipmap.weixuanze)
        }
        // Assigning flags replaces every paint flag with underline alone, which is why
        // anti-aliasing is switched back on in the next line.
        tv_forget_pwd.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_forget_pwd.paint.isAntiAlias = true
        tv_find_no.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_find_no.paint.isAntiAlias = true
        // Switches to code login and hides the password-only links.
        tv_code.setOnClickListener {
            iv_fenge.setBackgroundResource(R.mipmap.fengexian_zuo)
            tempLogo=0
            ll_code.visibility=View.VISIBLE
            ll_pwd.visibility=View.GONE
            tv_forget_pwd.visibility=View.GONE
            tv_find_no.visibility=View.GONE
        }
        // Switches to password login and shows the forgot-password and find-number links.
        tv_pwd.setOnClickListener {
            iv_fenge.setBackgroundResource(R.mipmap.fengexiain)
            tempLogo=1
            ll_code.visibility=View.GONE
            ll_pwd.visibility=View.VISIBLE
            tv_forget_pwd.visibility=View.VISIBLE
            tv_find_no.visibility=View.VISIBLE
        }

        //发送验证码
        tv_send.setOnClickListener {
            // A phone number must be non-empty, exactly 11 characters and start with "1". Only
            // those checks apply, so "1" followed by ten letters passes while "2" followed by ten
            // digits fails the third check.
            if(et_phone?.text.toString().length==0){
                toast(getString(R.string.please_enter_phone))
            }else if(et_phone?.text.toString().length!=11){
                toast(getString(R.string.right_phone))
            }else if(et_phone?.text.toString().substring(0,1)!="1"){
                toast(getString(R.string.right_phone))
            }else{
                // The countdown starts before the request is sent and keeps running even when
                // presenter is null.
                timer?.start()
                if(presenter!=null) {
                    presenter?.sendCode("${et_phone?.text.toString()}")
                }

            }
        }
        // Swaps between plain and masked text and updates the icon to match tempPwd.
        iv_xianshi.setOnClickListener {
            when(tempPwd){
                0->{
                    et_pwd.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                    iv_xianshi.setBackgroundResource(R.mipmap.xianshi)
                    tempPwd=1
                }
                1->{
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    iv_xianshi.setBackgroundResource(R.mipmap.yincang)
                    tempPwd=0
                }

            }
        }

        xieyi.setOnClickListener {
           startActivity<XieYiActivity>()
        }
        yinsi.setOnClickListener {
            startActivity<YinSiActivity>()
        }
        // Flips the agreement state and persists it so initData restores the same choice.
        ll_selc.setOnClickListener {
            if(selectTemp=="0"){
               selectTemp="1"
                spHelper?.put(KeyUitls.select,"1")
               iv_select.setBackgroundResource( R.mipmap.xuanzhong)
            }else{
                selectTemp="0"
                spHelper?.put(KeyUitls.select,"0")
                iv_select.setBackgroundResource( R.mipmap.weixuanze)
            }
        }
        //登录
        tv_login.setOnClickListener {
            // Both modes first require the agreement; when selectTemp is "0" they show AgreDialog
            // instead of logging in, and refreshHomeEvent(AgreDiaBean) checks the box when that
            // event arrives.
            when(tempLogo){
                0->{
                    if(selectTemp=="0"){
                        var dialog =AgreDialog(this,R.style.MyDialogStyle)
                        dialog.show()
                    }else{
                        if(et_phone?.text.toString().length==0){
                            toast(getString(R.string.please_enter_phone))
                        }else if(et_phone?.text.toString().length!=11){
                            toast("请输入正确手机号")
                        }else if(et_phone?.text.toString().substring(0,1)!="1"){
                            toast(getString(R.string.right_phone))
                        }else if(et_code.text.toString().length==0){
                            toast(getString(R.string.hint_code))
                        }else{
                            // tv_login stays disabled until login or showToast re-enables it.
                            // pushid is re-read from spHelper because the push callback may have
                            // stored it after initData. The arguments are phone, code, an empty
                            // password, the share id, the push id and "0".
                            if(presenter!=null) {
                                tv_login?.isEnabled=false
                                pushid= "${spHelper?.getSharedPreference(KeyUitls.pushid,"")}"
                                presenter?.login("${et_phone?.text.toString()}", "${et_code?.text.toString()}","" ,"${spHelper?.getSharedPreference(KeyUitls.shareInstall,"")}","$pushid","0")
                            }
                        }
                    }
                }
                else->{
                    if(selectTemp=="0"){
                        var dialog =AgreDialog(this,R.style.MyDialogStyle)
                        dialog.show()
                    }else {
                        if (et_phone?.text.toString().length == 0) {
                            toast(getString(R.string.please_enter_phone))
                        } else if (et_phone?.text.toString().length != 11) {
                            toast("请输入正确手机号")
                        } else if (et_phone?.text.toString().substring(0, 1) != "1") {
                            toast(getString(R.string.right_phone))
                        } else if (et_pwd.text.toString().length == 0) {
                            toast(R.string.hint_pwd)
                        } else if (et_pwd.text.toString().length < 6 ||et_pwd.text.toString().length>16) {
                            toast(R.string.please_enter_pwd)
                        } else {
                            if (presenter != null) {
                                tv_login?.isEnabled=false
                                pushid=  "${spHelper?.getSharedPreference(KeyUitls.pushid,"")}"
                                // Same request as code login, except the code slot is empty and
                                // the password slot carries et_pwd.
                                presenter?.login(
                                    "${et_phone?.text.toString()}",
                                    "",
                                    "${et_pwd?.text.toString()}",
                                    "${spHelper?.getSharedPreference(KeyUitls.shareInstall,"")}",
                                    "$pushid",
                                    "0"
                                )
                            }
                        }
                    }
                }
            }


        }
        //忘记密码
        tv_forget_pwd.setOnClickListener {
            startActivity<UpdatePwdActivity>()
        }
        tv_find_no.setOnClickListener {
            startActivity<FindPhoneActivity>()
        }
    }
    /**
     * Cancelling stops onTick and onFinish from touching tv_send after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(timer!=null){
            timer?.cancel()
        }
    }
    /**
     * Counts down 60,000 ms in 1,000 ms steps. The label uses integer division, so 59,400 ms left
     * shows "59S".
     */
    var timer: CountDownTimer? = object : CountDownTimer((1000 * 60).toLong(), 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            if (tv_send != null) {
                tv_send.isEnabled=false
                tv_send.text="${millisUntilFinished/1000}S"
            }
        }
        // Restores the send button once the full minute has elapsed.
        override fun onFinish() {
            tv_send.isEnabled=true
            tv_send.text=getString(R.string.code_name)
        }
    }

    /**
     * Delivered on the main thread; marks the agreement accepted and persists "1", just as ticking
     * the box would.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: AgreDiaBean) {
        selectTemp="1"
        spHelper?.put(KeyUitls.select, "1")
        iv_select.setBackgroundResource(R.mipmap.xuanzhong)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: AgreBean) {

    }
}
