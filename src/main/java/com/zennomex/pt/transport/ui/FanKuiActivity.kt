/*
 * Collects a written message, an optional contact number and at most one picture, then hands them
 * to the presenter for submission. On each resume it requests an upload token and domain in the
 * background, and replaces the values read from shared preferences when the reply's code is "0". A
 * picked picture returns through onActivityResult, which previews it and uploads it with that
 * token. The upload callback builds mPic and posts message 0 to the handler, which redraws the
 * preview on the main thread. mPic is read when the submit button is pressed.
 */
package com.zennomex.pt.transport.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.zennomex.pt.shipmaster.mvp.model.ImplFanKui
import com.zennomex.pt.shipmaster.mvp.model.ModelFanKui
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.Feedback
import com.zennomex.pt.transport.bean.GetTokenBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.p.PresenterFanKui
import com.zennomex.pt.transport.mvp.view.ViewFankui
import com.zennomex.pt.transport.utils.HttpUtils
import com.zennomex.pt.transport.utils.LoadingDialog
import com.zennomex.pt.transport.utils.QiNiuCallBack
import com.yancy.imageselector.ImageConfig
import com.yancy.imageselector.ImageLoader
import com.yancy.imageselector.ImageSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FanKuiActivity: BaseMvpActivity<ModelFanKui, ViewFankui, PresenterFanKui>(), ViewFankui {

    var temp = 0
    /**
     * The Handler is built while the activity is constructed, so it uses the main looper. Message
     * 0 draws iv_add from the uploaded address in mPic and dismisses the loading dialog. Returning
     * false leaves the message unhandled, so Handler.handleMessage still runs after it.
     */
    var handle = Handler(object : Handler.Callback{
        override fun handleMessage(message: Message?): Boolean {
            when(message?.what){

                0 -> {
                    Glide.with(this@FanKuiActivity).load(mPic).into(findViewById<ImageView>(R.id.iv_add))
                    loadingDialog?.dismiss()
                }
            }

            return false
        }

    } )
    override fun getLayoutId(): Int {
        return R.layout.activity_fan_kui
    }

    override fun createModel(): ModelFanKui? {
        return ImplFanKui()
    }

    override fun createView(): ViewFankui? {
        return this
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "反馈建议"
        findViewById<FrameLayout>(R.id.viewLeft).setOnClickListener {
            finish()
        }

        //选择照片
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            openXiangce(1, 1)
        }



        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }

        // These stored values are used until the token request started in onResume succeeds and
        // replaces them.
        mToken = spHelper?.getSharedPreference(KeyUitls.token, "").toString()
        realm = spHelper?.getSharedPreference(KeyUitls.realm, "").toString()
        findViewById<EditText>(R.id.et_content).hint = "请简要描述您的问题或建议;\r\n" +
                "您的每一条建议声音，我们都认真对待。"
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Length is checked before emptiness. Text of 200 or more characters is rejected, so
            // 199 is the longest accepted, and a single character fails the later minimum-of-two
            // check.
            if (findViewById<EditText>(R.id.et_content).text.toString().length > 199){
                Toast.makeText(this@FanKuiActivity, "反馈内容不超过200字", Toast.LENGTH_SHORT).show()
            }
            else{
                if (findViewById<EditText>(R.id.et_content).text.toString() == ""){
                    Toast.makeText(this@FanKuiActivity, "请输入反馈内容", Toast.LENGTH_SHORT).show()
                }else if (findViewById<EditText>(R.id.et_content).text.toString().length < 2){
                    Toast.makeText(this@FanKuiActivity, "反馈内容不得少于2字", Toast.LENGTH_SHORT).show()
                }
                else {
                    var feedback = Feedback()
                    feedback.matter = "" + findViewById<EditText>(R.id.et_content).text.toString()
                    // The mobile field may be empty, since et_call has no check, and photo is
                    // still "" if no upload has finished.
                    feedback.mobile = "" + findViewById<EditText>(R.id.et_call).text.toString()
                    feedback.photo = mPic
                    feedback.uid = spHelper?.getSharedPreference(KeyUitls.id,"").toString()
                    presenter?.commitFeedBack(feedback)
                }

            }
        }
    }

    override fun createPresenter(): PresenterFanKui? {

        return PresenterFanKui()
    }

    /**
     * The dialog is dismissed first, whatever the code. Code "0" ends the screen, code "1" shows
     * the server's msg, and any other code shows nothing.
     */
    override fun setData(result: SendBean) {
        loadingDialog?.dismiss()
        when(result.code){
            "0" ->{
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                finish()
            }

            "1" ->{
                Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
    }

    var token = ""



    override fun showProgress() {
        loadingDialog?.show()
    }

    /**
     * 打开相册
     */
    private fun openXiangce(code: Int, shu: Int) {
        // mutiSelectMaxSize caps the pick at shu images, which is 1 from the click handler. The
        // chosen paths come back to onActivityResult as the select_result string list.
        ImageSelector.open(
            ImageConfig.Builder(this, GlideLoader()).mutiSelect()
                .mutiSelectMaxSize(shu)
                .filePath("/ImageSelector/Pictures")
                .showCamera().build()
        )
    }

    /**
     * Adapter that lets the image picker draw its thumbnails with Glide.
     */
    class GlideLoader : ImageLoader {
        override fun displayImage(context: Context, path: String, imageView: ImageView) {
            Glide.with(context).load(path).into(imageView)
        }

    }


    var mToken: String? = ""
    override fun onResume() {
        super.onResume()


        // This runs on every resume, so the token and domain are requested again each time the
        // screen returns to the foreground.
        GlobalScope.launch(Dispatchers.IO) {
            var call: Call<GetTokenBean>? =  ApiClient().getInstance()?.api?.token
            getData(call)
        }
    }





    suspend fun getData(call: Call<GetTokenBean>?) {
        // Retrofit on Android delivers onResponse on the main thread by default, and realm and
        // mToken are written there. A reply without code "0", or a failure, leaves both values as
        // they were.
        withContext(Dispatchers.Main) {
            call?.enqueue(object : Callback<GetTokenBean> {
                override fun onResponse(
                    call: Call<GetTokenBean>,
                    response: Response<GetTokenBean>
                ) {
                    if (response.body()?.code == "0") {
                        realm = response.body()?.result?.realm
                        mToken = response.body()?.result?.token
                    }
                }

                override fun onFailure(call: Call<GetTokenBean>, t: Throwable) {

                }

            })
        }

    }

    var realm: String? = ""
    var pathTemp = 0
    private var pathList: List<String>? = ArrayList()
    var mPic = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            pathList = data?.getStringArrayListExtra("select_result")
            pathTemp = 0
            // The loading dialog stays up until message 0 reaches the handler or the upload fails.
            loadingDialog?.show()
            // Only the first selected path is used. The local file is previewed at once, then
            // replaced by the uploaded copy when message 0 arrives.
            if (pathList!!.size > 0) {
                Glide.with(this@FanKuiActivity).load(pathList?.get(0)).into(findViewById<ImageView>(R.id.iv_add))
                uploadPic(pathList?.get(0)!!)
            }
        }
    }

    /**
     * The upload runs off the main thread, so success goes back through the handler and error
     * through runOnUiThread before either touches views.
     */
    private fun uploadPic(path:String){
        GlobalScope.launch(Dispatchers.IO) {


            HttpUtils.upPicToQiNiu(path, mToken, object : QiNiuCallBack(this@FanKuiActivity, false){
                override fun upPicToQiNiuSuccess(msg: String?, pics: String?) {
                    Log.e("七牛地址", "" + msg)
                    // The address joins realm and the returned key with a slash: realm "r" and
                    // pics "a.jpg" give "r/a.jpg". msg is only logged.
                    mPic = "$realm/$pics"
                    var message = Message()
                    message.what = 0
                    handle.sendMessage(message)
                }

                override fun onError(msg: String?) {
                    runOnUiThread {
                        loadingDialog?.dismiss()
                        Toast.makeText(this@FanKuiActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                }

            })
            withContext(Dispatchers.Main) {



            }

        }
    }



}
