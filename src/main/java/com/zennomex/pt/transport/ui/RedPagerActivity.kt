/*
 * Shows a coupon-claim screen whose styling and claim request depend on an activity object
 * received as a sticky EventBus event. onCreate registers for events before styling the views, so
 * huoDongEvent can store huoDong first. Tapping the claim button runs getCoupon, which sends the
 * stored user id and huoDong's id to the server and reports the result in a toast. huoDong and sp
 * are the state shared between these steps.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.HuoDongBean
import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.GuiZeDialog
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.utils.SpHelper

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

class RedPagerActivity : AppCompatActivity() {
    /**
     * Stays null until a sticky HuoDongBean.ResultBean is delivered. If none was posted, the
     * default backgrounds remain.
     */
    var huoDong: HuoDongBean.ResultBean? = null
    var sp: SpHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_red_pager)
        // The sticky event is delivered during register(), so huoDong is set before the background
        // check below runs. Registering after that check would leave the default backgrounds.
        if (!EventBus.getDefault().isRegistered(this)) {
          EventBus.getDefault().register(this)
        }
        // The "appSeeting" preferences hold the user id that getCoupon reads.
        sp = SpHelper(this,"appSeeting")
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_guize)?.setOnClickListener {
            val dialog = GuiZeDialog(this, R.style.MyDialogStyle, "")
            dialog.show()
        }
        // These defaults are the same as the id 1 branch below. Any id other than 2 keeps this
        // look.
        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.manjianbg)
        findViewById<TextView>(R.id.tv_lijilingqu).setBackgroundResource(R.mipmap.white_liji)
        findViewById<TextView>(R.id.tv_lijilingqu)?.setOnClickListener {
            getCoupon()
        }
        // The activity id delivered by the sticky event picks the background
        huoDong?.let {
            if (it?.id==2){
                findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.redpag)
                findViewById<TextView>(R.id.tv_lijilingqu).setBackgroundResource(R.mipmap.lijilingqu)
            }else  if (it?.id==1){
                findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.manjianbg)
                findViewById<TextView>(R.id.tv_lijilingqu).setBackgroundResource(R.mipmap.white_liji)
            }
        }
    }

    private fun getCoupon() {
        GlobalScope.launch(Dispatchers.IO) {
            // The call object is built on the IO dispatcher. A missing stored id becomes an empty
            // string. The string templates turn a null sp or huoDong into the text "null".
            var couponCall = ApiClient().getInstance()?.api?.insertUserCoupon("${sp?.getSharedPreference(KeyUitls.id,"")}","${huoDong?.id}")
            withContext(Dispatchers.Main){
                // Retrofit's enqueue runs the request asynchronously, and on Android it delivers
                // the callbacks on the main thread.
                couponCall?.enqueue(object : Callback<ReultBean> {
                    override fun onFailure(call: Call<ReultBean?>, t: Throwable) {
                        Toast.makeText(this@RedPagerActivity, t.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(
                        call: Call<ReultBean?>,
                        response: Response<ReultBean?>
                    ) {
                        // Only the code "0" counts as success. A null body falls into else, which
                        // shows the text "null".
                        when (response.body()?.code) {
                            "0" -> {
                                Toast.makeText(this@RedPagerActivity, "领取成功", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                            else -> {
                                Toast.makeText(this@RedPagerActivity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
            }
        }
    }
    /**
     * With sticky = true, the last event posted before registration is still delivered during
     * register(), on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun huoDongEvent(event: HuoDongBean.ResultBean) {
        Log.e("mmmmmm","****"+event.name)
        // The event is only stored here. A later event changes the id sent by getCoupon but does
        // not restyle the views.
        huoDong=event
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }
}
