/*
 * Shows one ship's details and its review list, with sections and button labels chosen by the
 * intent extras type and from. initData reads the extras, registers with EventBus, wires the tabs
 * and buttons and builds both lists. onResume asks the presenter for the ship keyed by uid, and
 * the answer comes back through setChuanBo. Tapping the review tab requests reviews, which come
 * back through setPingJia. mResult keeps the last ship result, and the confirm button forwards it
 * as a sticky event before opening PayMoneyActivity.
 */
package com.zennomex.pt.transport.ui

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.PingjiaRecyclerAdapter
import com.zennomex.pt.transport.adapter.ShipPicAdapter
import com.zennomex.pt.transport.bean.ChuanBoInfoBean
import com.zennomex.pt.transport.bean.PingJiaListBean
import com.zennomex.pt.transport.bean.UpYunDan
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.TsDialog
import com.zennomex.pt.transport.eventBean.MessType
import com.zennomex.pt.transport.eventBean.ReshBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplShippingInfo
import com.zennomex.pt.transport.mvp.model.ModelShippingInfo
import com.zennomex.pt.transport.mvp.p.PresenterShippingInfo
import com.zennomex.pt.transport.mvp.view.ViewShippingInfo

import kotlinx.android.synthetic.main.activity_shipping_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

//货船信息
class ShippingInfoActivity : BaseMvpActivity<ModelShippingInfo, ViewShippingInfo, PresenterShippingInfo>(), ViewShippingInfo {
    override fun getLayoutId(): Int {
        return R.layout.activity_shipping_info
    }

    override fun showProgress() {
    }

    override fun createModel(): ModelShippingInfo? {
        return ImplShippingInfo()
    }

    /**
     * Returning the activity itself as the view is what lets the presenter's answers reach
     * setChuanBo and setPingJia here.
     */
    override fun createView(): ViewShippingInfo? {
        return this
    }

    override fun createPresenter(): PresenterShippingInfo? {
        return PresenterShippingInfo()
    }

    override fun showToast(info: String) {
    }

    override fun errmess(str: String) {
    }

    /**
     * type, uid and from are copied from the intent in initData and read by the click handlers and
     * requests later, so initData has to run first.
     */
    var type: String? = null
    private var uid: String? = null
    private var from: String? = ""
    private var adapterShip: ShipPicAdapter? = null
    /**
     * The same list instance goes to ShipPicAdapter at construction and again through setList, and
     * setChuanBo refills it in place.
     */
    private val mPicList: MutableList<String> = mutableListOf()
    /**
     * Stays null until a successful ship result arrives, and the confirm button does nothing while
     * it is null.
     */
    private var mResult: ChuanBoInfoBean.ResultBean? = null

    override fun setChuanBo(str: ChuanBoInfoBean) {
        // Only code "0" fills the fields; any other code just shows msg in a toast and leaves
        // earlier values on screen.
        if (str.code == "0") {
            mResult = str.result
            if (et_chuanzhu_name != null) {
                // The ship owner's name comes from the waybill the caller hands over (shipowner),
                // not from the ship result.
                et_chuanzhu_name.text = "" + intent.getStringExtra("shipowner")
            }
            if (et_chuanzhu_no != null) {
                et_chuanzhu_no.text = mResult?.boatno
            }
            if (et_chuan_dunwei != null) {
                et_chuan_dunwei.text = "${mResult?.tonnage}吨"
            }
            if (et_chuan_chang != null) {
                et_chuan_chang.text = "${mResult?.length}米"
            }
            if (et_chuan_kuan != null) {
                et_chuan_kuan.text = "${mResult?.width}米"
            }
            if (et_chuan_shen != null) {
                et_chuan_shen.text = "${mResult?.depth}米"
            }
            if (et_fengcang_type != null) {
                et_fengcang_type.text = mResult?.closuretype.toString()
            }
            if (et_chuan_type != null) {
                et_chuan_type.text = mResult?.shiptype.toString()
            }
            val photo = mResult?.photo2

            //船主姓名打码显示
            if (from == "0" || from == "1" || from == "2") {
                var name = "" + intent.getStringExtra("shipowner")
                if (name!!.length == 2) {
                    name = name!!.substring(0, 1)
                    et_chuanzhu_name.text = "$name*"
                } else if (name!!.length > 0) {
                    val fist = name!!.substring(0, 1)
                    val last = name!!.substring(name!!.length - 1, name!!.length)
                    et_chuanzhu_name.text = "$fist*$last"
                }
            }


            // A comma-separated value such as "a.jpg,b.jpg" becomes two items. A non-null value
            // without a comma, even an empty one, becomes a single item. A null photo leaves the
            // previous list as it was.
            if (photo != null && photo.length > 0 && photo.contains(",")) {
                mPicList!!.clear()
                var mSplit = photo.split(",")
                mPicList!!.addAll(mSplit)
            } else if (photo != null) {
                mPicList!!.clear()
                mPicList!!.add(photo)
            }
            // The adapter is attached on every result, not in initData. If initData has not yet
            // created adapterShip, these ?. calls do nothing.
            recyview?.adapter = adapterShip
            adapterShip?.setList(mPicList)
            adapterShip?.notifyDataSetChanged()

        } else {
            Toast.makeText(this, "" + str.msg, Toast.LENGTH_SHORT).show()
        }
    }

    //评价
    private var adapter: PingjiaRecyclerAdapter? = null
    private var listPingJia: List<PingJiaListBean.ResultBean.ListBean>? = ArrayList()
    private var mPingJia: PingJiaListBean.ResultBean? = null

    override fun setPingJia(str: PingJiaListBean) {
        // Only codes "0" and "1" are handled; any other code leaves the review views unchanged.
        when (str.code) {
            "0" -> {
                mPingJia = str.result
                if (tv_yunshu_zhi != null) {
                    // fraction3, fraction2 and fraction1 fill tv_yunshu_zhi, tv_fuwu_zhi and
                    // tv_miaoshu_zhi in that order, each with 分 appended.
                    tv_yunshu_zhi.setText(mPingJia?.user?.fraction3.toString() + "分")
                }
                if (tv_fuwu_zhi != null) {
                    tv_fuwu_zhi.setText(mPingJia?.user?.fraction2.toString() + "分")
                }
                if (tv_miaoshu_zhi != null) {
                    tv_miaoshu_zhi.setText(mPingJia?.user?.fraction1.toString() + "分")
                }
                listPingJia = mPingJia?.list
                adapter?.setList(listPingJia)
                // A null or empty list shows tv_no_pingjia in place of ll_pingjia.
                if (!listPingJia.isNullOrEmpty()) {
                    ll_pingjia.visibility = View.VISIBLE
                    tv_no_pingjia.visibility = View.GONE
                } else {
                    ll_pingjia.visibility = View.GONE
                    tv_no_pingjia.visibility = View.VISIBLE
                }

            }
            "1" -> {
                ll_pingjia.visibility = View.GONE
                tv_no_pingjia.visibility = View.VISIBLE
                val msg = str.msg
                Toast.makeText(this@ShippingInfoActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initData() {
        type = intent.getStringExtra("type")
        uid = intent.getStringExtra("uid")
        from = intent.getStringExtra("from")

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Every branch of the from switch below sets ll_shiyong and ll_chuanzhu again, so its
        // choice is the one that stays on screen.
        if (type == "2") {
            ll_shiyong.visibility = View.GONE
            ll_chuanzhu.visibility = View.VISIBLE
        } else {
            ll_shiyong.visibility = View.VISIBLE
            ll_chuanzhu.visibility = View.GONE
        }

        // A null from falls to the else branch. Only "0" and "2" relabel tv_ok; other values keep
        // the label from the layout.
        when (from) {
            "0" -> {
                tv_ok.text = "确认用船"
                ll_shiyong.visibility = View.VISIBLE
                ll_chuanzhu.visibility = View.GONE
            }
            "2" -> {
                ll_shiyong.visibility = View.VISIBLE
                ll_chuanzhu.visibility = View.GONE
                tv_ok.text = "待支付"
            }
            else -> {
                ll_shiyong.visibility = View.GONE
                ll_chuanzhu.visibility = View.VISIBLE
            }
        }

        iv_right.setBackgroundResource(R.mipmap.kefu)
        iv_right?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity<CustomerActivity>()
            }
        })

        iv_titlr?.setBackgroundResource(R.mipmap.shoulogo)

        viewLeft?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        // The ship tab hides both the review block and the empty-review text. setPingJia restores
        // one of them after the next review request.
        tv_chuanbo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (tv_chuanbo != null) {
                    tv_chuanbo.setTextColor(resources.getColor(R.color.lan))
                }
                if (view_chuanbo != null) {
                    view_chuanbo.visibility = View.VISIBLE
                }

                if (tv_pingjia != null) {
                    tv_pingjia.setTextColor(resources.getColor(R.color.text_666))
                }
                if (view_pingjia != null) {
                    view_pingjia.visibility = View.INVISIBLE
                }

                mrecyclerview.visibility = View.GONE
                ll_chuanbo.visibility = View.VISIBLE

                ll_pingjia?.visibility = View.GONE
                tv_no_pingjia.visibility = View.GONE
            }

        })

        tv_pingjia?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (tv_pingjia != null) {
                    tv_pingjia.setTextColor(resources.getColor(R.color.lan))
                }
                if (view_pingjia != null) {
                    view_pingjia!!.visibility = View.VISIBLE
                }

                if (tv_chuanbo != null) {
                    tv_chuanbo!!.setTextColor(resources.getColor(R.color.text_666))
                }
                if (view_chuanbo != null) {
                    view_chuanbo!!.visibility = View.INVISIBLE
                }

                // Each tap on the review tab sends a new request, using uid and the user id stored
                // in shared preferences under KeyUitls.id. An empty string is sent when nothing is
                // stored.
                mrecyclerview.visibility = View.VISIBLE
                ll_chuanbo.visibility = View.GONE
                //请求服务
                presenter?.getPingJiaList("" + uid, "" + spHelper?.getSharedPreference(KeyUitls.id, ""))

            }

        })

        tv_ok?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (mResult != null) {
                    // The result is posted sticky, so a subscriber in PayMoneyActivity can still
                    // receive it when it registers after the post. It is posted before the
                    // activity starts.
                    EventBus.getDefault().postSticky(mResult)
                    startActivity<PayMoneyActivity>("type" to "1", "id" to type)
                }
            }

        })

        tv_cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opens TsDialog with "1" and the type extra.
                TsDialog(this@ShippingInfoActivity, R.style.MyDialogStyle, "1", type).show()
            }

        })

        var manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyview?.layoutManager = manager
        adapterShip = ShipPicAdapter(this, mPicList)
        // With nested scrolling off, the photo list does not scroll on its own but moves with the
        // page around it.
        recyview?.isNestedScrollingEnabled = false

        var pingJiaManager = LinearLayoutManager(this)
        pingJiaManager.orientation = LinearLayoutManager.VERTICAL
        mrecyclerview?.layoutManager = pingJiaManager
        adapter = PingjiaRecyclerAdapter(this, listPingJia)
        mrecyclerview?.adapter = adapter
        // Paging and pull-to-refresh are both off. onRefresh only ends the refresh animation, and
        // onLoadMore is left empty.
        mrecyclerview?.isLoadingMoreEnabled = false
        mrecyclerview?.isPullRefreshEnabled = false
        mrecyclerview?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                if (mrecyclerview != null) {
                    mrecyclerview?.refreshComplete()
                }
            }

            override fun onLoadMore() {

            }
        })

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after initData, so returning from
        // another screen loads the ship details again.
        presenter?.getChuanBoInfo("" + uid)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public
    /**
     * A ReshBean only redraws the review list from the data it already holds; it fetches nothing.
     */
    fun refreshEvent(bean: ReshBean) {
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public
    fun eventBea(finish: MessType) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: UpYunDan) {
        // The exact message 删除成功 closes the screen. Any other message is shown as a toast and the
        // screen stays open.
        if (event.mess.equals("删除成功")) {
            finish()
        } else {
            Toast.makeText(this, event.mess, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check in initData keeps registration to one. Unregistering here stops
        // events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
