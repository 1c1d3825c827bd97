/*
 * Shows the referral screen for the signed-in user. initData sets up the title and buttons once,
 * and every onResume asks the recommend presenter for data and fetches the share picture address.
 * The address lands in strPic from a Retrofit callback, and the save-picture button reads strPic
 * only when tapped. Both share buttons build the link from KeyUitls.SHAREDURL plus the user id
 * kept in spHelper.
 */
package com.zennomex.pt.transport.ui

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.TextView

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.ErWeiMaBean
import com.zennomex.pt.transport.bean.SharedBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.SharedDialog
import com.zennomex.pt.transport.dialog.SmsDialog
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplRecommend
import com.zennomex.pt.transport.mvp.model.ModelRecommend
import com.zennomex.pt.transport.mvp.p.PresenterRecommend
import com.zennomex.pt.transport.mvp.view.ViewRecommend
import com.zennomex.pt.transport.service.WXShare

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IntroductionActivity : BaseMvpActivity<ModelRecommend, ViewRecommend, PresenterRecommend>(), ViewRecommend {

    private var mresult: MutableList<SharedBean.ResultBean>? = ArrayList()
    private var from: String? = ""
     /**
      * Supplies the model, view and presenter that BaseMvpActivity wires together; the activity
      * itself is the view, so presenter results are delivered to recommend.
      */
     override fun createModel(): ModelRecommend? {
         return ImplRecommend()
     }
     override fun createView(): ViewRecommend? {
         return this
     }
     override fun createPresenter(): PresenterRecommend? {
         return PresenterRecommend()
     }
     @SuppressLint("SetTextI18n")
     override fun initData() {
         // strPic is read inside the listener, so the dialog gets the value present at tap time:
         // the last successful response, or the empty string before any.
         findViewById<TextView>(R.id.tv_save_pic)?.setOnClickListener {
             SharedDialog(this@IntroductionActivity,R.style.MyDialogStyle,"3",strPic).show()
         }

         findViewById<FrameLayout>(R.id.viewLeft)?.setOnClickListener {
             finish()
         }

         // A missing extra gives null, which fails the check and falls back to the default title.
         from = intent.getStringExtra("from")
         if(from=="1"){
             findViewById<TextView>(R.id.tv_title)?.text="邀请好友赢现金红包"
         }else{
             findViewById<TextView>(R.id.tv_title)?.text="推荐有奖"
         }

        findViewById<TextView>(R.id.tv_geren)?.setOnClickListener {
            // Only the first argument differs from the tv_quan handler, 0 here and 1 there, with
            // the same link and texts.
            WXShare(this).shareUrl(0,this,
                    KeyUitls.SHAREDURL+spHelper?.getSharedPreference(KeyUitls.id,""), getString(R.string.sharedmess), getString(R.string.sharedcontent))
        }

        findViewById<TextView>(R.id.tv_quan)?.setOnClickListener {
            WXShare(this).shareUrl(1,this,
                    KeyUitls.SHAREDURL+spHelper?.getSharedPreference(KeyUitls.id,""), getString(R.string.sharedmess), getString(R.string.sharedcontent))
        }

        findViewById<TextView>(R.id.tv_duanxin)?.setOnClickListener {
            SmsDialog(this,R.style.MyDialogStyle,"","").show()
        }

    }

    override fun showToast(info: String) {
        }

    override fun showProgress() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen repeats both
        // requests.
        presenter?.recommend("" + spHelper?.getSharedPreference(KeyUitls.id, ""))
        getErWeiMa()
    }

    override fun getLayoutId(): Int {
    return R.layout.activity_tui_jian
    }

    override fun recommend(result: SharedBean) {
}
    /**
     * Set by getErWeiMa only when the server returns code "0"; on other codes or on failure it
     * keeps its previous value.
     */
    var strPic: String? = ""

    // Loads the share picture address on IO, then enqueues the request on the main thread
    private fun getErWeiMa() {
        // The Call is only built on the IO dispatcher; nothing is sent until enqueue runs.
        GlobalScope.launch(Dispatchers.IO) {

            val result = ApiClient().getInstance()?.getApi()?.shareInstall("" + spHelper?.getSharedPreference(KeyUitls.id, ""))

            // Enqueue is asynchronous, so this block returns at once and the response arrives
            // later through the callback.
            withContext(Dispatchers.Main) {
                result?.enqueue(object : Callback<ErWeiMaBean> {
                    override fun onResponse(call: Call<ErWeiMaBean>, response: Response<ErWeiMaBean>) {
                        val data = response.body()
                        // A null body makes data null, so the check fails and strPic is left
                        // unchanged.
                        if (data?.code == "0") {
                            strPic=response.body()?.result
                        }
                    }

                    override fun onFailure(call: Call<ErWeiMaBean>, t: Throwable) {
                    }
                })
            }
        }
    }
}
