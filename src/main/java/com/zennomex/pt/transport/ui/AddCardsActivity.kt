/*
 * Lets the user pick a bank card image and shows card details parsed from JSON. The activity is
 * its own ViewAddCards view and gets ImplAddCard as its model and PresenterAddCard as its
 * presenter through BaseMvpActivity's factory methods. On start, initData wires the title, the
 * back tap and the image-pick tap, then requests an OAuth access token into accessToken. Picked
 * image paths arrive in onActivityResult, and the handle Handler fills the card fields from
 * messages 1001 and 1002 posted to it.
 */
package com.zennomex.pt.transport.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.util.Base64
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dckj.android.errands.utils.NetUtils
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.BankCardBean
import com.zennomex.pt.transport.bean.OcrBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplAddCard
import com.zennomex.pt.transport.mvp.model.ModelAddCard
import com.zennomex.pt.transport.mvp.p.PresenterAddCard
import com.zennomex.pt.transport.mvp.view.ViewAddCards
import com.zennomex.pt.transport.utils.GsonUtil
import com.yancy.imageselector.ImageConfig
import com.yancy.imageselector.ImageLoader
import com.yancy.imageselector.ImageSelector

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_add_cards.*

import okhttp3.Call
import okhttp3.Response

class AddCardsActivity : BaseMvpActivity<ModelAddCard,ViewAddCards,PresenterAddCard>(),ViewAddCards {
    /**
     * Stays empty until the token request in initData succeeds; the success callback then
     * overwrites it with the response's access_token.
     */
    private var accessToken = ""
    override fun createModel(): ModelAddCard? {
        return ImplAddCard()
    }

    override fun createView(): ViewAddCards? {
        return this
    }

    override fun createPresenter(): PresenterAddCard? {
        return PresenterAddCard()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_add_cards
    }

    /**
     * tv_title, viewLeft and iv_yinhangka are synthetic layout views; each let block skips its
     * view if that view is null.
     */
    override fun initData() {
        tv_title?.let {
            it.text = "添加银行卡"
        }
        viewLeft?.let {
            it.setOnClickListener { finish() }
        }
        iv_yinhangka?.let {
            // The picker allows at most one image (shu = 1).
            it.setOnClickListener { openXiangce(1, 1) }
        }
        // Form fields for an OAuth client-credentials grant, posted to the token endpoint below.
        val map: MutableMap<String, String> = HashMap()
        map["grant_type"] = "client_credentials"
        map["client_id"] = "YOUR_CLIENT_ID"
        map["client_secret"] = "YOUR_CLIENT_SECRET"
        NetUtils.getInstance()?.postDataAsynToNet("https://aip.baidubce.com/oauth/2.0/token",
            map, object : NetUtils.MyNetCall {
                // Runs when NetUtils reports success; the !! throws if the response body is null.
                override fun success(call: Call, response: Response) {
                    val ocrBean = GsonUtil.GsonToBean(response.body()?.string()!!, OcrBean::class.java)
                    accessToken = ocrBean.access_token
                }

                // A failed token request is ignored and leaves accessToken empty.
                override fun failed(call: Call, e: IOException) {}
            })

    }
    /**
     * Builds an ImageSelector config with multi-select capped at shu images, a camera entry, files
     * under the given path and thumbnails drawn by GlideLoader; ImageSelector.open then starts the
     * picker.
     */
    private fun openXiangce(code: Int, shu: Int) {
        val configBuilder = ImageConfig.Builder(
            this,
            GlideLoader()
        ).mutiSelect().mutiSelectMaxSize(shu)
            .filePath("/ImageSelector/Pictures")
            .showCamera()  // 显示拍照
        val imageConfig = configBuilder.build()
        ImageSelector.open(imageConfig)

    }
    /**
     * Paths chosen in the picker; replaced on each OK result, and null if the intent lacks the
     * select_result extra.
     */
    private  var pathList: List<String>? = ArrayList()
    /**
     * Reset to 0 with each new selection.
     */
    var pathTemp = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any OK result replaces pathList; other result codes keep
        // the previous paths.
        if (RESULT_OK == resultCode) {
            pathList = data?.getStringArrayListExtra("select_result");
            pathTemp = 0
        }
    }
    /**
     * Adapter ImageSelector uses to draw each path into an ImageView through Glide.
     */
    class GlideLoader : ImageLoader {
        override fun displayImage(
            context: Context,
            path: String,
            imageView: ImageView
        ) {
            Glide.with(context).load(path).into(imageView)
        }
    }

    /**
     * Holds the last string received by handle, either JSON or plain text.
     */
    private var shuju: String? =""
    /**
     * The Handler binds to the looper of the thread that creates the activity, so its callback may
     * touch views; returning false lets Handler.handleMessage run afterwards too.
     */
    private val handle: Handler = Handler(Handler.Callback { msg ->
        when(msg.what){
            // Message 1001 carries bank card JSON under the shuju key; a missing key makes the !!
            // below throw.
            1001->{
                shuju =msg.data.getString("shuju")
                val beanClass = GsonUtil.GsonToBean(shuju!!, BankCardBean::class.java)
                tv_yinhangkahao.text =""+beanClass.result.bank_card_number
                // bank_name is shown only for a nonzero card type; type 0 leaves the previous bank
                // text.
                if(beanClass.result.bank_card_type !=0){
                    tv_yinhang_soushu.text =""+beanClass.result.bank_name
                }
                // Types 1 and 2 each set their own label; any other type leaves tv_card_type
                // unchanged.
                when(beanClass.result.bank_card_type){
                    1->{tv_card_type.text ="借记卡"}
                    2->{tv_card_type.text ="信用卡"}
                }
            }
            // Message 1002 puts the raw string straight into tv_yinhang_ka.
            1002->{
                shuju =msg.data.getString("shuju")
                tv_yinhang_ka.text =shuju
            }
        }

        return@Callback false
    })
    /**
     * Encodes the bitmap as lossless PNG, where the quality value 100 has no effect, and returns
     * Base64 text; Base64.DEFAULT inserts a line break every 76 characters.
     */
    fun bitmaptoString(
        bitmap: Bitmap
    ): String? {
        // 将Bitmap转换成字符串
        val bStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream)
        val bytes: ByteArray = bStream.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * Required by ViewAddCards; the presenter's result is not used here.
     */
    override fun setData(result: SendBean) {

    }

    override fun showToast(info: String) {

    }

    override fun showProgress() {
    }
}
