/*
 * Shows a customer-service screen with a list of help entries that each carry useful and useless
 * feedback buttons, a service phone number and a call button. The activity is the view in an MVP
 * triple, building ImplKefu and PresentKeFu, and the presenter reports back through getData and
 * commit. Data is requested on every onResume and again when tv_zhuanyizhuan is tapped. Each
 * successful response resets every entry's mstate to "0", hands the list to the adapter and shows
 * the phone number. EventBus registration in initData is paired with unregistration in onDestroy.
 */
package com.zennomex.pt.transport.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.KefuRecyclerAdapter
import com.zennomex.pt.transport.bean.KeFuBean
import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplKefu
import com.zennomex.pt.transport.mvp.model.ModelKeFu
import com.zennomex.pt.transport.mvp.p.PresentKeFu
import com.zennomex.pt.transport.mvp.view.ViewKeFu

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
联系客服
 */
class CustomerActivity : BaseMvpActivity<ModelKeFu, ViewKeFu, PresentKeFu>(), ViewKeFu {
    /**
     * Passed to the adapter when it is built, then replaced by each loaded list, so setList must
     * follow every replacement.
     */
    private var list: ArrayList<KeFuBean.ResultBean.List1Bean>? = ArrayList<KeFuBean.ResultBean.List1Bean>()
    private var adapter :KefuRecyclerAdapter?=null
    /**
     * Starts empty and is set only by a successful load, so a call before the first response dials
     * an empty number.
     */
    private var mPhone: String? = "";
    override fun commit(result: ReultBean) {
        getLoadingDialog()?.dismiss()
        // Only code "1" shows the message; any other code just closes the loading dialog.
        if (result.code == "1") showToast(result.msg)
    }

    override fun getData(sendBean: KeFuBean) {
        getLoadingDialog()?.dismiss()
        when (sendBean.code) {
            "0" -> {

                // The field now holds the response list, and the item click handler indexes into
                // this same list.
                list = sendBean.result.list1 as ArrayList<KeFuBean.ResultBean.List1Bean>?

                if (list?.size!! > 0) {
                    // With 3 entries the range is 0..2, so every entry's mstate is reset to "0"
                    // before display.
                    for (i in  0..list?.size!!.minus(1)) {
                        list?.get(i)?.mstate = "0"

                    }
                }
                mPhone = sendBean.result?.phone
                findViewById<TextView>(R.id.tv_phone)?.text=mPhone
                // Sets the adapter's position to -1 before the fresh list is handed over.
                adapter?.setPos(-1)
                adapter?.setList(list)
                }

            "1" -> {
                var toast = Toast.makeText(this, sendBean.msg, Toast.LENGTH_SHORT)
                toast.show()
            }

        }
    }

    override fun showToast(info: String) {
        getLoadingDialog()?.dismiss()
        var toast = Toast.makeText(this, info, Toast.LENGTH_SHORT)
        toast.show()

    }

    override fun showProgress() {
        getLoadingDialog()?.show()
    }

    //得到布局id
    override fun getLayoutId(): Int {
        return R.layout.activity_kefu

    }
    override fun createModel(): ModelKeFu {
        return ImplKefu()
    }

    override fun createView(): ViewKeFu {
        return this
    }

    override fun createPresenter(): PresentKeFu {
        return PresentKeFu()
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_title)?.text="客服中心"
        findViewById<FrameLayout>(R.id.viewLeft)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
            // Vertical linear layout for the feedback list.
            var layoutManager = LinearLayoutManager(this)
            layoutManager.orientation=LinearLayoutManager.VERTICAL
            findViewById<XRecyclerView>(R.id.xrecyview)?.layoutManager=layoutManager
            adapter= KefuRecyclerAdapter(this@CustomerActivity, list)
            adapter?.setItemClickListener(object : OnItemClickLitener {
                override fun onItemClick(view: View?, position: Int) {
                    // 有用 "0", 没用 "1"; positions are one ahead of list indices (header row)
                    if (view?.id == R.id.tv_kefu_useful || view?.id == R.id.tv_kefu_useless) {
                        // Row positions count the header, so a tap at position 3 sends the id of
                        // list index 2, with "0" for useful and "1" for useless, under the stored
                        // user id.
                        getPresenter()?.commit("" + getSpHelper()?.getSharedPreference(KeyUitls.id, ""),
                                "" + list?.get(position - 1)?.id, if (view?.id == R.id.tv_kefu_useful) "0" else "1")
                    }
                }
                override fun onItemLongClick(view: View?, position: Int) {
                }
            })
            // Pull-to-refresh and load-more are both off, so the loading listener below only ends
            // a refresh when one is reported.
            findViewById<XRecyclerView>(R.id.xrecyview)?.setPullRefreshEnabled( false)
            findViewById<XRecyclerView>(R.id.xrecyview)?.setLoadingMoreEnabled( false)
            findViewById<XRecyclerView>(R.id.xrecyview)?.adapter=adapter
        findViewById<XRecyclerView>(R.id.xrecyview)?.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onRefresh() {
                findViewById<XRecyclerView>(R.id.xrecyview)?.refreshComplete()
            }

            override fun onLoadMore() {
            }
        })
        findViewById<TextView>(R.id.tv_zhuanyizhuan)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getPresenter()?.getData()
            }

        })
       findViewById<ImageView>(R.id.iv_call)?.setOnClickListener(object : View.OnClickListener {
           override fun onClick(v: View?) {
               // toString turns a null mPhone into the text "null".
               callPhone(mPhone.toString())
           }
       })
    }
    /**
     * ACTION_CALL places the call straight away without the dialer, so without the CALL_PHONE
     * permission nothing happens. The annotation only silences lint.
     */
    @SuppressLint("MissingPermission")
    fun callPhone(phoneNum: String) {
        // 意图：想干什么事
        val intent = Intent(Intent.ACTION_CALL)
        // 拨号：填写电话号码
        // 数据：Uri
        intent.data = Uri.parse("tel:" + phoneNum)
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Reached only after CALL_PHONE is granted; no permission request is made here.
        startActivity(intent)
    }
    override fun onResume() {
        super.onResume()
        // Runs on first start after initData and every time the screen returns to the foreground,
        // so the list and phone number are refreshed each time.
        getPresenter()?.getData()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMess(mess: KeFuBean) {
        // Runs on the main thread; the posted bean is ignored and only the current list is
        // redrawn.
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
