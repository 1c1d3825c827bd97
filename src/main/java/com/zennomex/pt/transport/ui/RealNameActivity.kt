/*
 * Lets the user pick photos of the front and back of an identity card, uploads each one, and
 * submits both resulting URLs for real-name certification. Tapping either image sets pathTemp and
 * opens the image selector, and onActivityResult uploads the first chosen path through
 * HttpUtils.upPicToQiNiu on an IO coroutine. The success callback stores realm plus the returned
 * key in strPicZheng or strPicFan, then posts to handle, which shows that picture. pathTemp is
 * read only when an upload finishes, so tapping the other image before then sends the result to
 * the other slot. EventBus registration in initData is undone in onDestroy.
 */
package com.zennomex.pt.transport.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.arch.lifecycle.Lifecycle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.bean.FinishBean
import com.zennomex.pt.transport.bean.UserInfobean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.p.MainPresenter
import com.zennomex.pt.transport.utils.HttpUtils
import com.zennomex.pt.transport.utils.QiNiuCallBack
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.yancy.imageselector.ImageConfig
import com.yancy.imageselector.ImageLoader
import com.yancy.imageselector.ImageSelector

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_real_name.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("Registered")
class RealNameActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {
    /**
     * 0 selects the front slot (strPicZheng, iv_zheng) and any other value selects the back slot
     * (strPicFan, iv_fan).
     */
    var pathTemp=0
    var renzhengTemp=0

    /**
     * The handler is built when the activity is constructed, so it runs on the main thread and
     * lets the upload callback hand image display back to the UI.
     */
    @SuppressLint("HandlerLeak")
    internal var handle: Handler = Handler(Handler.Callback {
        loadingdialog?.dismiss()
        // Only what 0 is ever sent, by upPicToQiNiuSuccess, so every message loads the slot that
        // pathTemp names at handling time.
        if (it!!.what == 0) {
            loadingdialog?.dismiss()
            if (pathTemp==0){
                Glide.with(this@RealNameActivity)
                        .load(strPicZheng)
                        .into(iv_zheng)
            }else{
                Glide.with(this@RealNameActivity)
                        .load(strPicFan)
                        .into(iv_fan)
            }
        } else {
        }
        false
    })
    override fun onLoadData(str: String) {

    }

    override fun onError(throwable: Throwable) {

    }
    override fun ongetCode(str: BaseObjectBean<*>) {

    }
    /**
     * realm is the prefix put before each uploaded key, and mtoken is the stored token passed to
     * every upload.
     */
    var realm=""
    var mtoken=""
    /**
     * "0" shows the certification form, "2" shows the change-certification view, and any other
     * value, including a null extra, leaves the layout's default visibility.
     */
    private var fromType:String? = ""
    override fun initPresenter(): MainContract.Presenter =  MainPresenter()

    override fun getLayoutId(): Int = R.layout.activity_real_name

    private var pathList: List<String>? = ArrayList()

    internal var strPicZheng=""
    internal var strPicFan=""

    override fun initData() {
        EventBus.getDefault().register(this)
        viewLeft?.setOnClickListener { finish() }
        realm=""+spHelper?.getSharedPreference(KeyUitls.realm,"")
        mtoken=""+spHelper?.getSharedPreference(KeyUitls.token,"")
        fromType=intent.getStringExtra("from")
        tv_title?.text="实名认证"
        iv_zheng?.setOnClickListener {
            pathTemp=0
            openXiangce(1,1)
        }
        iv_fan?.setOnClickListener {
            pathTemp=1
            openXiangce(1,1)
        }
        // Submission is blocked until both uploads have succeeded, because each picture string
        // stays empty until its success callback fills it.
        tv_ok?.setOnClickListener {
            if (strPicZheng==""){
                Toast.makeText(this@RealNameActivity, "请重新上传身份证正面", Toast.LENGTH_SHORT).show()
            }else if (strPicFan==""){
                Toast.makeText(this@RealNameActivity, "请重新上传身份证反面", Toast.LENGTH_SHORT).show()
            }else{
                realName()
            }
        }
        // Switches from the change view back to the form so both pictures can be uploaded again.
        tv_genggai?.setOnClickListener {
            renzhengTemp =1
            ll_renzheng.visibility=View.VISIBLE
            ll_genggairenzheng.visibility=View.GONE
            ll_queren.visibility=View.VISIBLE
        }
        if (fromType=="0"){
            ll_renzheng.visibility=View.VISIBLE
            ll_genggairenzheng.visibility=View.GONE
            ll_queren.visibility=View.VISIBLE
        }else if (fromType=="2"){
            ll_renzheng.visibility=View.GONE
            ll_genggairenzheng.visibility=View.VISIBLE
            ll_queren.visibility=View.GONE
        }
        Log.e("logo","*****"+fromType)
    }

    /**
     * Streams converted with this converter are disposed when the activity reaches ON_DESTROY.
     */
    override fun <T : Any?> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    /**
     * With a maximum of shu, which is always 1 here, one path comes back through onActivityResult
     * under the "select_result" extra.
     */
    private fun openXiangce(code: Int,shu:Int) {
        ImageSelector.open(ImageConfig.Builder(this,GlideLoader())
                .mutiSelect()
                .mutiSelectMaxSize(shu)
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .build())
    }
    /**
     * Any RESULT_OK is read as the selector's result, and only the first path is uploaded,
     * matching the single-selection limit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            pathList = data?.getStringArrayListExtra("select_result")
            loadingdialog?.show()
            uploadPic(pathList?.get(0)!!)
        }
    }

    /**
     * Any FinishBean posted on EventBus closes this screen, and it is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBe(ben: FinishBean) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The loading dialog shown by onActivityResult is dismissed by handle on success or by onError
     * on failure.
     */
    private fun uploadPic(path:String) {
        GlobalScope.launch(Dispatchers.IO) {
            HttpUtils.upPicToQiNiu(path,mtoken,object :QiNiuCallBack(this@RealNameActivity,false){
                override fun onError( msg: String?) {
                    runOnUiThread {
                        Toast.makeText(this@RealNameActivity, msg, Toast.LENGTH_SHORT).show()
                        loadingdialog?.dismiss()
                    }
                }

                // For example, with realm "R" and returned key "k.jpg", the slot becomes
                // "R/k.jpg".
                override fun upPicToQiNiuSuccess( msg: String?, pics: String?) {
                    if (pathTemp==0){
                        strPicZheng=realm+"/"+pics
                    }else{
                        strPicFan=realm+"/"+pics
                    }
                    // The picture is shown through handle rather than here, so that Glide runs on
                    // the main thread.
                    val message = Message()
                    message.what = 0
                    handle.sendMessage(message)
                }
            })
            withContext(Dispatchers.Main) {
            }
        }
    }
    /**
     * The request is built on an IO coroutine and then enqueued from sendCertification.
     */
    private fun realName() {
        loadingdialog?.show()
        GlobalScope.launch(Dispatchers.IO) {
            // The server receives the stored user id and the two URLs joined as "front,back".
            sendCertification(ApiClient().getInstance()?.api?.certification(""+spHelper?.getSharedPreference(KeyUitls.id,""),strPicZheng+","+strPicFan))
        }
    }

     /**
      * Success is a body whose code is "0": realstatus is then saved as "2" and the screen closes,
      * while any other body shows the server's msg. A missing body also takes the message branch.
      */
     internal suspend fun sendCertification(call: Call<UserInfobean>?) {
        withContext(Dispatchers.Main) {
            call?.enqueue(object : Callback<UserInfobean> {
                override fun onFailure(call: Call<UserInfobean>, t: Throwable) {
                    Toast.makeText(this@RealNameActivity, t.toString(), Toast.LENGTH_SHORT).show()
                    loadingdialog?.dismiss()
                }

                override fun onResponse(call: Call<UserInfobean>, response: Response<UserInfobean>) {
                    loadingdialog?.dismiss()
                    if (response.body()?.code=="0"){
                        Toast.makeText(this@RealNameActivity, "认证成功", Toast.LENGTH_SHORT).show()
                        spHelper?.put(KeyUitls.realstatus,"2")
                        finish()
                    }else{
                        Toast.makeText(this@RealNameActivity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * Loads the selector's thumbnails and previews with Glide.
     */
    class GlideLoader : ImageLoader {
        override fun displayImage(context: Context, path: String, imageView: ImageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView)
        }
    }
}
