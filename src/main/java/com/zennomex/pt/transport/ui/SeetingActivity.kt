/*
 * A settings screen whose rows open other screens, show the stored phone number and real-name
 * status, and log the user out. initData wires the click handlers and shows the status saved in
 * shared preferences. onResume refreshes the phone number and asks the server for user info, which
 * can replace that status. The logout and user-info requests build their Retrofit calls on an IO
 * coroutine and enqueue them from the main dispatcher. An image-selector helper and
 * onActivityResult keep the list of picked image paths.
 */
package com.zennomex.pt.transport.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.bean.FinishBean
import com.zennomex.pt.transport.bean.LoginBean
import com.zennomex.pt.transport.bean.UserInfobean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.yancy.imageselector.ImageConfig
import com.yancy.imageselector.ImageLoader
import com.yancy.imageselector.ImageSelector

import kotlinx.android.synthetic.main.activity_seeting.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The MainContract.View callbacks have empty bodies, and the requests in this class go straight
 * through ApiClient rather than through the presenter.
 */
class SeetingActivity : BasicActivity<MainContract.View, MainContract.Presenter>(),MainContract.View{
    override fun initPresenter(): MainContract.Presenter {
        return MainPresenter()
    }


    /**
     * Real-name status: first read from preferences in initData, then replaced by the server value
     * in getUserInfo. Only "0" and "2" change the label.
     */
    var headStatus: String = ""

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewLeft?.setOnClickListener {
            finish()
        }

        // If spHelper or the stored value is null, the string concatenation turns it into "null",
        // which matches neither label branch.
        headStatus = "" + spHelper?.getSharedPreference(KeyUitls.realstatus, "")

        tv_title?.text=getString(R.string.more_seeting)

        ll_change_phone?.setOnClickListener {
            startActivity<ChangePhoneActivity>()
        }

        ll_about?.setOnClickListener {
            toast("已是最新版本")
        }

        ll_pwd?.setOnClickListener {
            startActivity<SeetPwdActivity>()
        }

        ll_wxno?.setOnClickListener {
            startActivity<WeiNumActivity>()
        }

        ll_realname?.setOnClickListener {
            // headStatus is read when the row is tapped, so a value already refreshed by
            // getUserInfo is the one passed on.
            startActivity<RealNameActivity>("from" to headStatus)
        }

        ll_exit?.setOnClickListener {
            startActivity<LoginActivity>()
            // logout starts its request on a background coroutine and returns at once, so the
            // steps below run without waiting for the logout reply.
            logout()
            // These steps mark the user as logged out: the login flag becomes "1", the stored id
            // is cleared, and a FinishBean("10") event goes to EventBus subscribers.
            spHelper?.put(KeyUitls.login,"1")
            spHelper?.put(KeyUitls.id,"")
            EventBus.getDefault().post(FinishBean("10"))
            finish()
        }

        ll_baojin?.setOnClickListener {
            startActivity<DepositActivity>()
        }

        // Any status other than "0" or "2" leaves the label with its layout text.
        if (headStatus == "0"){
            tv_realname.text = "未认证"
        }else if (headStatus == "2"){
            tv_realname.text = "已认证"
        }

        tv_xieyi?.setOnClickListener {
            startActivity<XieYiActivity>()

        }

        tv_yinsi?.setOnClickListener {
            startActivity<YinSiActivity>()

        }


    }

    private fun logout() {
        // Read before ll_exit clears it; the coroutine below may run after that.
        val id = "" + spHelper?.getSharedPreference(KeyUitls.id, "")
        // GlobalScope is not bound to this activity, so the coroutine can still run after
        // finish().
        GlobalScope.launch(Dispatchers.IO) {

            var apiClient = ApiClient().getInstance()

            var logoutCall: Call<LoginBean>? = null

            // If getApi returns null, the call stays null and sendLogout does nothing.
            apiClient?.getApi()?.also {
                logoutCall = it.userLogout(id)
            }

            withContext(Dispatchers.Main) {

                sendLogout(logoutCall)
            }
        }
    }



    /**
     * Nothing here suspends, because enqueue returns at once. On success the reply is ignored; a
     * non-"0" code or a failure only shows a toast.
     */
    suspend fun sendLogout(logoutCall: Call<LoginBean>?) {
        logoutCall?.enqueue(object : Callback<LoginBean> {
            override fun onFailure(call: Call<LoginBean>, t: Throwable) {
                Toast.makeText(this@SeetingActivity, "" + t.toString(), Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<LoginBean>, response: Response<LoginBean>) {
                // If the body is null, null != "0" is true, so the toast shows "null".
                if (response.body()?.code != "0") {
                    toast("" + response.body()?.msg)
                    return
                }
            }
        })
    }



    private var muserPhone: String? = ""

    override fun onResume() {
        super.onResume()
        // The cast throws if the stored value is not a String.
        muserPhone = spHelper?.getSharedPreference(KeyUitls.phone, "") as String?

        tv_phone?.text = muserPhone

        // Because this runs on every resume, the status label updates after returning from
        // RealNameActivity.
        getUserInfo()
    }

    private fun getUserInfo() {


        GlobalScope.launch(Dispatchers.IO) {

            var apiClient = ApiClient().getInstance()

            var userInfo:Call<UserInfobean>?=null

            apiClient?.getApi()?.also {
                // The id is read when the request is built, so it is "" once logout has cleared
                // it.
                userInfo = it.getUserInfo(""+ spHelper?.getSharedPreference(KeyUitls.id, ""))
            }

            withContext(Dispatchers.Main) {

               userInfo?.enqueue(object : Callback<UserInfobean> {
                   override fun onResponse(call: Call<UserInfobean>, response: Response<UserInfobean>) {
                       if (response.body()?.code != "0") {
                           toast("" + response.body()?.msg)
                           return
                       }

                       // The server status overwrites headStatus and is then used for the label
                       // and the RealNameActivity extra.
                       headStatus = "" + response.body()?.result?.status

                       if (headStatus == "0"){
                           tv_realname.text = "未认证"
                       }else if (headStatus == "2"){
                           tv_realname.text = "已认证"
                       }

                   }

                   // On failure the label keeps its previous text.
                   override fun onFailure(call: Call<UserInfobean>, t: Throwable) {

                   }
               })
            }
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_seeting
    }


    override fun ongetCode(str: BaseObjectBean<*>) {
    }

    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        // Rx streams bound with this converter are disposed at ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }


    override fun onError(throwable: Throwable) {
    }


    override fun onLoadData(str: String) {
    }


    /**
     * @param code 打开图库代码
     */
    private fun openXiangce(code: Int, shu: Int) { //设置最多选

        // Opens the selector in multi-select mode, with at most shu images and the camera shown.
        ImageSelector.open(
            ImageConfig.Builder(this, GlideLoader()) // 多选
                .mutiSelect() // 多选时的最大数量
                .mutiSelectMaxSize(shu) //保存文件的路径
                .filePath("/ImageSelector/Pictures") // 选择图片时是否显示相机
                .showCamera() // 构造
                .build()
        )
    }

    // 图片加载类, 使用 Glide
    class GlideLoader : ImageLoader {
        /**
         * Gives the image selector Glide for loading each image path into a view.
         */
        override fun displayImage(context: Context, path: String, imageView: ImageView) {
            // 加载图片
            Glide.with(context)
                .load(path)
                .into(imageView)
        }
    }

    var pathTemp = 0

    private var pathList: List<String>?=ArrayList()
    /**
     * requestCode is not checked, so any OK result replaces pathList. If the "select_result" extra
     * is absent, pathList becomes null. pathTemp is reset to 0 each time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            pathList = data?.getStringArrayListExtra("select_result")
            pathTemp=0
        }
    }
}
