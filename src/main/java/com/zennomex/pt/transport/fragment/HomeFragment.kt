/*
 * Shows one order at a time in a card, with left and right arrows that step through the order
 * list, and below it a list of waybills for that order split across two tabs. Orders land in
 * mresult, pos picks the one shown and orderId follows it; getWayBill then fetches waybills for
 * orderId and the current tab value in type, and stores them in yundanList, which both list
 * adapters read. Requests are built in coroutines and enqueued through Retrofit, and most
 * callbacks check that the fragment still has a view before they write to it. EventBus events
 * reset the tab, reload waybills, replace the banner text or open follow-up screens, so the
 * fragment registers in onCreateView and unregisters in onDestroy.
 */
package com.zennomex.pt.transport.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.HomeHengRecyclerAdapter
import com.zennomex.pt.transport.adapter.HomeRecyclerAdapter
import com.zennomex.pt.transport.adapter.JinXingRecyclerAdapter
import com.zennomex.pt.transport.bean.ListMessBean
import com.zennomex.pt.transport.bean.OrderListBean
import com.zennomex.pt.transport.bean.SandShip
import com.zennomex.pt.transport.bean.UpYunDan
import com.zennomex.pt.transport.bean.YunDanListBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.RedPageDialog
import com.zennomex.pt.transport.eventBean.WanchengYunDan
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.ui.OrderInfoActivity
import com.zennomex.pt.transport.ui.PingJiaActivity
import com.zennomex.pt.transport.ui.SandShipActivity
import com.zennomex.pt.transport.ui.ShippingInfoActivity
import com.zennomex.pt.transport.ui.YunDanInfoActivity
import com.zennomex.pt.transport.utils.SpHelper
import com.wang.avi.AVLoadingIndicatorView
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
import java.util.ArrayList
import java.util.HashSet

/**
 * Bundle keys that newInstance uses to store its two string arguments and that onCreate uses to
 * read them back into param1 and param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class HomeFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Root view inflated in onCreateView and kept for the fragment's whole life. Unlike the
     * fragment's view property, it is not cleared when the view is destroyed, so eventMess and a
     * few text updates still write through it.
     */
    private var vie: View? = null
    /**
     * Orders from the last successful getData reply, replaced rather than merged on each reply.
     * pos indexes into this list, so every read depends on the size checks in the arrow handlers
     * and in getData.
     */
    var mresult: MutableList<OrderListBean.ResultBean>? = ArrayList()
    var sp: SpHelper? = null
    private var adpter: HomeRecyclerAdapter? = null
    private var homeHeng: HomeHengRecyclerAdapter? = null
    /**
     * Index of the order shown in the card. The arrows move it by one and hide themselves at
     * either end, and getData pulls it back inside a shorter reply: pos 4 with a two-order reply
     * becomes 1.
     */
    var pos = 0
    /**
     * Id of the order at pos, sent with type to getWaybill. Each place that changes pos assigns
     * this field before it calls getWayBill, because the request reads the field at that moment.
     */
    var orderId: String? = ""
    /**
     * Waybills for the shown order. getWayBill and getMData swap in the reply's list, and both
     * adapters, both click handlers and eventResh index whichever list this field holds when they
     * run.
     */
    var yundanList: MutableList<YunDanListBean.ResultBean>? = ArrayList()
    private var adpterJixng: JinXingRecyclerAdapter? = null
    /**
     * The ll_yundanf container. It is shown when a waybill reply is empty, hidden when the reply
     * has items, and hidden together with the card when there are no orders.
     */
    private var mLLview: LinearLayout? = null
    private var mpos = 0
    /**
     * Type carried by the last SandShip event. "6" and "7" both select the first tab, and initData
     * reads this value to style the tabs when the view is built.
     */
    private var sdanShipType: String? = "6"
    /**
     * Tab selector sent to getWaybill: "0" means the tv_daichuli tab with recyview, and "1" means
     * the tv_yunshuzhong tab with recyview_yunshu.
     */
    private var type = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflation must come before registration. Registering delivers pending sticky events
        // immediately on the main thread, and eventMess dereferences vie, so it would throw if vie
        // were still null.
        vie = inflater.inflate(R.layout.fragment_home, container, false)
        // onCreateView can run again for the same fragment instance while onDestroy, the only
        // place that unregisters, has not run yet, so a second registration is skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Layout manager for recyview. Its default child params fill the width and wrap the
        // height, and its onMeasure only delegates to the superclass.
        val linearLayoutManager = object :
            LinearLayoutManager(activity) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }

            override fun onMeasure(
                recycler: RecyclerView.Recycler,
                state: RecyclerView.State,
                widthSpec: Int,
                heightSpec: Int
            ) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
        val linearLayoutManagerYundan = object :
            LinearLayoutManager(activity) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }

            override fun onMeasure(
                recycler: RecyclerView.Recycler,
                state: RecyclerView.State,
                widthSpec: Int,
                heightSpec: Int
            ) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
        linearLayoutManagerYundan.orientation = LinearLayoutManager.HORIZONTAL
        vie?.findViewById<XRecyclerView>(R.id.recyview)?.layoutManager = linearLayoutManager
        // The "appSeeting" preferences supply the banner text, the pushid and id reads below, and
        // the realstatus check behind iv_yongchuan. activity!! relies on the fragment being
        // attached, which is true while onCreateView runs.
        sp = SpHelper(this@HomeFragment?.activity!!, "appSeeting")
        adpter = HomeRecyclerAdapter(activity, yundanList)
        // XRecyclerView's own pull-to-refresh and load-more are switched off. Reloads come from
        // onResume, the arrows, the tab buttons and events instead.
        vie?.findViewById<XRecyclerView>(R.id.recyview)?.setPullRefreshEnabled(false)
        vie?.findViewById<XRecyclerView>(R.id.recyview)?.setLoadingMoreEnabled(false)
        vie?.findViewById<XRecyclerView>(R.id.recyview)?.adapter = adpter
        adpter?.setList(yundanList)
        // Click positions are shifted down by one before yundanList is indexed, so position 1
        // opens element 0. The extras are read from the list as it stands at click time: status
        // goes under "from" and the item's id under "type".
        adpter?.setItemClickListener(object : OnItemClickLitener {
            override fun onItemClick(view: View?, position: Int) {
                if (context != null) {
                    val intent = Intent(
                        context,
                        ShippingInfoActivity::class.java
                    )
                    intent.putExtra(
                        "from",
                        "" + yundanList?.get(position - 1)?.status
                    )
                    intent.putExtra("type", "" + yundanList?.get(position - 1)?.id)
                    intent.putExtra("shipowner", "" + yundanList?.get(position - 1)?.shipowner)
                    intent.putExtra(
                        "uid",
                        "" + yundanList?.get(position - 1)?.uid
                    )
                    this@HomeFragment.context?.startActivity(intent)
                }
            }

            override fun onItemLongClick(view: View?, position: Int) {

            }

        })
        val linearLayoutManagerYunshu = object :
            LinearLayoutManager(activity) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }

            override fun onMeasure(
                recycler: RecyclerView.Recycler,
                state: RecyclerView.State,
                widthSpec: Int,
                heightSpec: Int
            ) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
        vie?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.layoutManager = linearLayoutManagerYunshu
        // With nested scrolling off, recyview_yunshu does not pass its scroll events to a
        // scrolling parent.
        vie?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.isNestedScrollingEnabled = false
        mLLview = vie?.findViewById<LinearLayout>(R.id.ll_yundanf)
        vie?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.setLoadingMoreEnabled(false)
        vie?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.setPullRefreshEnabled(false)
        adpterJixng = JinXingRecyclerAdapter(activity, yundanList)
        vie?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.adapter = adpterJixng
        adpterJixng?.setList(yundanList)
        // Uses the same shift-by-one indexing as recyview. The tapped waybill is posted as a
        // sticky event before the activity starts, so YunDanInfoActivity can receive it once it
        // registers. The post happens even when context is null.
        adpterJixng?.setItemClickListener(object : OnItemClickLitener {
            override fun onItemClick(view: View?, position: Int) {
                EventBus.getDefault().postSticky(yundanList?.get(position - 1))
                if (context != null) {
                    val intent = Intent(
                        context,
                        YunDanInfoActivity::class.java
                    )
                    intent.putExtra(
                        "from",
                        "" + yundanList?.get(position - 1)?.status
                    )
                    intent.putExtra("orderid", "" + yundanList?.get(position - 1)?.id)
                    context?.startActivity(intent)
                }
            }

            override fun onItemLongClick(view: View?, position: Int) {

            }

        })
        // The card opens the order at pos: that order is posted sticky, and OrderInfoActivity
        // starts with "from" set to "1". A null or empty mresult makes the tap do nothing.
        vie?.findViewById<LinearLayout>(R.id.ll_card)?.setOnClickListener {
            if (mresult != null) {
                if (mresult?.size!! > 0) {
                    EventBus.getDefault().postSticky(mresult!!.get(pos))
                    val intent = Intent(
                        context,
                        OrderInfoActivity::class.java
                    )
                    intent.putExtra("from", "1")
                    context?.startActivity(intent)
                }
            }
        }
        // initData runs after both adapters exist because its tab handlers call getWayBill, whose
        // reply is passed to adpter and adpterJixng. avi becomes visible here and is hidden when
        // the first getWayBill reaches the main thread.
        initData(vie)
        vie?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.visibility = View.VISIBLE
        // Left arrow. At pos 0 it only hides itself. Otherwise it steps back one, hides itself on
        // reaching 0, refills the card from mresult[pos], reloads waybills and shows the right
        // arrow. Example: pos 1 becomes 0, the left arrow hides and the right arrow shows.
        vie?.findViewById<LinearLayout>(R.id.ll_zuo)?.setOnClickListener {
            if (pos == 0) {

                vie?.findViewById<LinearLayout>(R.id.ll_zuo)?.visibility = View.GONE
            } else {
                pos--
                if (pos == 0) {
                    vie?.findViewById<LinearLayout>(R.id.ll_zuo)?.visibility = View.GONE
                }

                // orderId has to change before the getWayBill call below, which sends this field.
                orderId =  mresult?.get(pos)?.id
                fragmentViewOf().findViewById<TextView>(R.id.tv_order_no)?.text = "订单号：" + mresult?.get(pos)?.id
                fragmentViewOf().findViewById<TextView>(R.id.tv_order_time)?.text = mresult?.get(pos)?.createtime
                fragmentViewOf().findViewById<TextView>(R.id.tv_order_title)?.text = mresult?.get(pos)?.goodname
                // A status2 of "1" selects the xuanze_yes icon. Any other value, null included,
                // selects bao_cha. The right-arrow handler and getData apply the same rule.
                if ("1" == mresult?.get(pos)?.status2)
                {
                            fragmentViewOf().findViewById<ImageView>(R.id.iv_jishi)?.setBackgroundResource(R.mipmap.xuanze_yes)
                }else
                {
                            fragmentViewOf().findViewById<ImageView>(R.id.iv_jishi)?.setBackgroundResource(R.mipmap.bao_cha)
                        }
                vie?.findViewById<TextView>(R.id.tv_shouhuo_people)?.text = "收货人 ：" + mresult?.get(pos)?.consignee
                fragmentViewOf().findViewById<TextView>(R.id.tv_faweizongdun)?.text = "发货总吨：" +  mresult?.get(pos)?.goodton+"吨"
                fragmentViewOf().findViewById<TextView>(R.id.tv_yundan_num)?.text = "运单总量：" +  mresult?.get(pos)?.number
                fragmentViewOf().findViewById<TextView>(R.id.tv_yifazongdun)?.text = "已发总吨：" +  mresult?.get(pos)?.deliveryton+"吨"
                fragmentViewOf().findViewById<TextView>(R.id.tv_fahuodi)?.text =  mresult?.get(pos)?.loadingplace1
                fragmentViewOf().findViewById<TextView>(R.id.tv_shouhuodi)?.text =  mresult?.get(pos)?.unloadingplace1
                fragmentViewOf().findViewById<TextView>(R.id.tv_dianji_num)?.text = "即时订单："
                fragmentViewOf().findViewById<TextView>(R.id.tv_dangqian_price)?.text =  mresult?.get(pos)?.goodmoney.toString()
                // getWayBill receives the field type, so the waybill list stays on the selected
                // tab while the user steps through orders.
                getWayBill(type)
                vie?.findViewById<LinearLayout>(R.id.ll_you)?.visibility = View.VISIBLE
            }
        }
        // Right arrow, the mirror of the left one. With 3 orders and pos 1, a tap makes pos 2,
        // which equals size − 1, so this arrow hides and the left arrow shows. mresult must be
        // non-null here, because the !! throws otherwise.
        vie?.findViewById<LinearLayout>(R.id.ll_you)?.setOnClickListener {
            if (pos == mresult?.size!! - 1) {
                vie?.findViewById<LinearLayout>(R.id.ll_you)?.visibility = View.GONE
            } else {
                pos++
                if (pos == mresult?.size!! - 1) {
                    vie?.findViewById<LinearLayout>(R.id.ll_you)?.visibility = View.GONE
                }
                orderId =  mresult?.get(pos)?.id
                fragmentViewOf().findViewById<TextView>(R.id.tv_order_no)?.text = "订单号：" + mresult?.get(pos)?.id

                fragmentViewOf().findViewById<TextView>(R.id.tv_order_time)?.text = mresult?.get(pos)?.createtime
                fragmentViewOf().findViewById<TextView>(R.id.tv_order_title)?.text = mresult?.get(pos)?.goodname
                vie?.findViewById<TextView>(R.id.tv_shouhuo_people)?.text = "收货人： " + mresult?.get(pos)?.consignee
                fragmentViewOf().findViewById<TextView>(R.id.tv_faweizongdun)?.text = "发货总吨：" +  mresult?.get(pos)?.goodton+"吨"
                fragmentViewOf().findViewById<TextView>(R.id.tv_yundan_num)?.text = "运单总量：" +  mresult?.get(pos)?.number
                fragmentViewOf().findViewById<TextView>(R.id.tv_yifazongdun)?.text = "已发总吨：" +  mresult?.get(pos)?.deliveryton+"吨"
                fragmentViewOf().findViewById<TextView>(R.id.tv_fahuodi)?.text =  mresult?.get(pos)?.loadingplace1
                fragmentViewOf().findViewById<TextView>(R.id.tv_shouhuodi)?.text =  mresult?.get(pos)?.unloadingplace1
                fragmentViewOf().findViewById<TextView>(R.id.tv_dianji_num)?.text = "即时订单： "

                if ("1" == mresult?.get(pos)?.status2)
                {
                   fragmentViewOf().findViewById<ImageView>(R.id.iv_jishi)?.setBackgroundResource(R.mipmap.xuanze_yes)
                }else
                {
                    fragmentViewOf().findViewById<ImageView>(R.id.iv_jishi)?.setBackgroundResource(R.mipmap.bao_cha)
                }
                fragmentViewOf().findViewById<TextView>(R.id.tv_dangqian_price)?.text =  mresult?.get(pos)?.goodmoney.toString()
                getWayBill(type)
                vie?.findViewById<LinearLayout>(R.id.ll_zuo)?.visibility = View.VISIBLE
            }
        }

        // The banner starts with the saved mess preference. getSData and eventMess replace it
        // later.
        var s: StringBuilder? = StringBuilder()
        s?.append("")?.append(sp?.getSharedPreference(KeyUitls.mess, ""))

        vie?.findViewById<TextView>(R.id.tv_title_info)?.text = s.toString()
        // The selected state is set here, set again in onResume and cleared before
        // SandShipActivity opens from iv_yongchuan.
        vie?.findViewById<TextView>(R.id.tv_title_info)?.setSelected(true)
        sp?.getSharedPreference(KeyUitls.pushid, "")
        var aliSet: MutableSet<String> = HashSet()
        aliSet.add("" + sp?.getSharedPreference(KeyUitls.id, "")!!)
        return vie
    }

    /**
     * Non-null accessor for the fragment's view. It throws when there is no view, so it is called
     * only from the arrow click handlers, which run while the view exists.
     */
    private fun fragmentViewOf(): View {
        return view!!
    }

    /**
     * Every resume reloads orders, banner messages and user info, so returning from a detail
     * screen shows fresh data.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<TextView>(R.id.tv_title_info)?.setSelected(true)
        getOrder()
        // The call is created on the IO dispatcher and enqueued on Main. Retrofit's enqueue is
        // itself asynchronous and on Android delivers its callbacks on the main thread, which is
        // why the callbacks below can touch views.
        // Request the message list in the background, then hand it over on the main thread
        GlobalScope.launch {
            val call = ApiClient().instance?.api?.getByList("1")
            withContext(Dispatchers.Main) {
                getSData(call)
            }
        }
        getUserInfo()
    }

    /**
     * Runs loadOrders on the IO dispatcher. Both onResume and SandShip events call this, so
     * several loads can overlap.
     */
    private fun getOrder() {
        GlobalScope.launch (Dispatchers.IO){ loadOrders() }
    }
    /**
     * Enqueues the message-list call, and does nothing when call is null. On code "0" the banner
     * becomes every message in order, each followed by the same run of wide spaces, so messages A
     * and B give A, gap, B, gap. Other codes toast the reply's msg, and failures toast the
     * exception text.
     */
    suspend fun getSData(call: Call<ListMessBean>?) {
        if (call != null) {
            call.enqueue(object : Callback<ListMessBean?> {
                override fun onResponse(
                    call: Call<ListMessBean?>,
                    response: Response<ListMessBean?>
                ) {
                    Log.e("ddd****","" + response.body()?.result?.size)

                    if (response.body()?.code == "0") {
                        var s = StringBuffer()
                        // With code "0", result must be non-null for this loop, because of the !!.
                        for (i in response.body()?.result!!) {
                            s.append(i.msg + "　　　　　")
                              // A reply landing after the view is gone changes no text.
                              if (view?.findViewById<TextView>(R.id.tv_title_info) != null){
                                  // The text is rewritten after every message, so the last write
                                  // holds all of them.
                                  view!!.findViewById<TextView>(R.id.tv_title_info)?.text = s.toString()
                              }

                        }
                    } else {
                        if (activity != null) {
                            Toast.makeText(activity, response.body()?.msg.toString(), Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }

                override fun onFailure(call: Call<ListMessBean?>, t: Throwable) {
                    if (activity != null) {
                        Toast.makeText(activity, t.toString(), Toast.LENGTH_LONG).show()
                    }
                }

            })
        }
    }

    /**
     * On code "0" this replaces mresult, clamps pos, sets orderId, starts getWayBill, then fills
     * the card from mresult[pos] and sets arrow and panel visibility. An empty list hides the
     * card, arrows and waybill area and shows ll_no_order instead.
     */
    suspend fun getData(call: Call<OrderListBean>?) {
        if (call != null) {
            call.enqueue(object : Callback<OrderListBean> {
                override fun onResponse(
                    call: Call<OrderListBean>,
                    response: Response<OrderListBean>
                ) {
                    // A reply landing after the user left the tab has no view to fill.
                    if (view == null) return
                    if (response.body()?.code == "0") {
                        mresult = response.body()?.result

                        homeHeng?.setList(mresult)
                        if (mresult?.size!! > 0) {
                            // Keeps pos inside a list that shrank since the last reply: with 2
                            // orders and pos 4, pos becomes 1.
                            if (mresult!!.size - 1 < pos) {
                                pos = mresult!!.size - 1
                            }
                            // Waybills are requested before the card text is filled, and the card
                            // writes do not depend on that reply.
                            orderId = mresult?.get(pos)?.id
                            getWayBill(type)
                            view!!.findViewById<TextView>(R.id.tv_order_no)?.text =
                                "订单号：" + mresult?.get(pos)?.id
                            view!!.findViewById<TextView>(R.id.tv_order_time)?.text =
                                mresult?.get(pos)?.createtime
                            view!!.findViewById<TextView>(R.id.tv_order_title)?.text =
                                mresult?.get(pos)?.goodname
                            vie?.findViewById<TextView>(R.id.tv_shouhuo_people)?.text ="收货人： " + mresult?.get(pos)?.consignee
                            view!!.findViewById<TextView>(R.id.tv_faweizongdun)?.text =
                                "发货总吨：" + mresult?.get(pos)?.goodton+"吨"
                            view!!.findViewById<TextView>(R.id.tv_yundan_num)?.text = "运单总量：" +  mresult?.get(pos)?.number
                            view!!.findViewById<TextView>(R.id.tv_yifazongdun)?.text = "已发总吨：" +  mresult?.get(pos)?.deliveryton+"吨"
                            view!!.findViewById<TextView>(R.id.tv_fahuodi)?.text =  mresult?.get(pos)?.loadingplace1
                            view!!.findViewById<TextView>(R.id.tv_shouhuodi)?.text =  mresult?.get(pos)?.unloadingplace1
                            if ("1" == mresult?.get(pos)?.status2)
                            {
                                view!!.findViewById<ImageView>(R.id.iv_jishi)?.setBackgroundResource(R.mipmap.xuanze_yes)
                            }else
                            {
                                view!!.findViewById<ImageView>(R.id.iv_jishi)?.setBackgroundResource(R.mipmap.bao_cha)
                            }
                            view!!.findViewById<TextView>(R.id.tv_dianji_num)?.text = "即时订单： "
                            view!!.findViewById<TextView>(R.id.tv_dangqian_price)?.text =  mresult?.get(pos)?.goodmoney.toString()
                            view!!.findViewById<LinearLayout>(R.id.ll_zhuangtai)?.visibility =
                                View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.ll_you)?.visibility =
                                View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.ll_you_shuju)?.visibility =
                                View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.ll_zuo)?.visibility =
                                View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.ll_no_order)?.visibility =
                                View.GONE
                            view!!.findViewById<LinearLayout>(R.id.ll_card)?.visibility =
                                View.VISIBLE
                            view!!.findViewById<ImageView>(R.id.iv_xiantiao)?.visibility =
                                View.GONE
                            // One order hides both arrows, and pos 0 shows only the right arrow.
                            // Any other pos shows both, even the last index; in that case the
                            // right arrow hides itself on its next tap.
                            if (mresult?.size == 1) {
                                view!!.findViewById<LinearLayout>(R.id.ll_you)?.visibility =
                                    View.GONE
                                view!!.findViewById<LinearLayout>(R.id.ll_zuo)?.visibility =
                                    View.GONE
                            } else {
                                if (pos == 0) {
                                    view!!.findViewById<LinearLayout>(R.id.ll_you)?.visibility =
                                        View.VISIBLE
                                    view!!.findViewById<LinearLayout>(R.id.ll_zuo)?.visibility =
                                        View.GONE
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.ll_you)?.visibility =
                                        View.VISIBLE
                                    view!!.findViewById<LinearLayout>(R.id.ll_zuo)?.visibility =
                                        View.VISIBLE
                                }
                            }
                            // Recycler visibility follows type, so the tab chosen before this
                            // reply keeps its list visible.
                            if (type == "0") {
                                view!!.findViewById<XRecyclerView>(R.id.recyview)?.visibility =
                                    View.VISIBLE
                                view!!.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.visibility =
                                    View.GONE
                            } else {
                                view!!.findViewById<XRecyclerView>(R.id.recyview)?.visibility =
                                    View.GONE
                                view!!.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.visibility =
                                    View.VISIBLE
                            }
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.ll_zhuangtai)?.visibility =
                                View.GONE
                            view!!.findViewById<LinearLayout>(R.id.ll_you)?.visibility =
                                View.GONE
                            view!!.findViewById<LinearLayout>(R.id.ll_zuo)?.visibility =
                                View.GONE
                            view!!.findViewById<LinearLayout>(R.id.ll_no_order)?.visibility =
                                View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.ll_card)?.visibility =
                                View.GONE
                            view!!.findViewById<ImageView>(R.id.iv_xiantiao)?.visibility =
                                View.GONE
                            // mLLview is hidden as well, so no waybill placeholder appears when
                            // there is no order.
                            mLLview?.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id.ll_you_shuju)?.visibility =
                                View.GONE

                        }
                    } else {
                        if (activity != null) {
                        }
                    }
                }

                // A failed order request leaves the card and lists as they were.
                override fun onFailure(call: Call<OrderListBean>, t: Throwable) {
                }

            })
        }
    }
    /**
     * Builds the waybill call inside GlobalScope.launch with no dispatcher given, so it runs on
     * Dispatchers.Default. It then hides avi on Main and enqueues the call, which means the
     * spinner goes away even if the request later fails. The parameter type shadows the field of
     * the same name. Failures are ignored.
     */
    fun getWayBill(type: String) {
        GlobalScope.launch {
            val result = ApiClient().api?.getWaybill(orderId, type)
            withContext(Dispatchers.Main) {

                view?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.visibility = View.GONE

                result?.enqueue(object : Callback<YunDanListBean> {
                    override fun onResponse(call: retrofit2.Call<YunDanListBean>, response: Response<YunDanListBean>) {
                        // The callback can arrive after the fragment's view is gone; the whole
                        // response is then dropped.
                        if(view != null){
                            var body = response.body()


                            when(body?.code){
                                "0" -> {
                                    yundanList = body?.result
                                   // Elvis binds tighter than >, so this reads (size ?: 0) > 0 and
                                   // a null list counts as empty.
                                   if (yundanList?.size ?: 0 > 0) {
                                       mLLview?.visibility = View.GONE
                                       view!!.findViewById<ImageView>(R.id.iv_chuan)?.visibility = View.GONE
                                   } else {
                                       mLLview?.visibility = View.VISIBLE
                                       if (type == "0") {
                                           val tvMoren: TextView = view!!.findViewById<TextView>(R.id.tv_tubiao)
                                           tvMoren.text = "船主正在赶来的路上"
                                           if (mresult?.get(pos)?.status2 == "1") {
                                               view!!.findViewById<ImageView>(R.id.iv_chuan)?.visibility = View.VISIBLE
                                               view!!.findViewById<TextView>(R.id.tv_tishi)?.visibility = View.GONE
                                               mLLview?.visibility = View.GONE
                                           } else {
                                               view!!.findViewById<ImageView>(R.id.iv_chuan)?.visibility = View.GONE
                                               view!!.findViewById<TextView>(R.id.tv_tishi)?.visibility = View.VISIBLE
                                           }

                                       } else {
                                           view!!.findViewById<ImageView>(R.id.iv_chuan)?.visibility = View.GONE
                                           val tvTubiao: TextView = view!!.findViewById<TextView>(R.id.tv_tubiao)
                                           tvTubiao.text = "暂无运单"
                                       }
                                   }
                                    // Both adapters receive the same list whichever tab is active;
                                    // only the recyclers' visibility decides which one the user
                                    // sees.
                                    adpter?.setList(yundanList)
                                    adpterJixng?.setList(yundanList)

                                }

                                else -> {
                                    // Any code other than "0" shows the reply's msg and leaves
                                    // yundanList and the adapters unchanged.
                                    Toast.makeText(activity,"${body?.msg}",Toast.LENGTH_SHORT).show()
                                }
                            }

                        }
                    }
                    override fun onFailure(call: retrofit2.Call<YunDanListBean>, t: Throwable) {

                    }
                })
            }
        }
    }

    /**
     * Runs loadUserInfo on the IO dispatcher each time the fragment resumes.
     */
    private fun getUserInfo() {
        GlobalScope.launch (Dispatchers.IO){ loadUserInfo() }
    }

    /**
     * Handles a waybill reply like getWayBill's success path, but without the per-tab placeholder
     * logic and without a view check. It toasts the msg on an error code and the exception text on
     * failure.
     */
    suspend fun getMData(call: Call<YunDanListBean>?) {
        if (call != null) {
            call.enqueue(object : Callback<YunDanListBean> {
                override fun onResponse(
                    call: Call<YunDanListBean>,
                    response: Response<YunDanListBean>
                ) {
                    if (response.body()?.code == "0") {
                        yundanList = response.body()?.result
                        if (yundanList != null && yundanList?.size!! > 0) {
                            mLLview?.visibility = View.GONE
                        } else {
                            mLLview?.visibility = View.VISIBLE
                        }
                        adpter?.setList(yundanList)
                        adpterJixng?.setList(yundanList)
                    } else {
                        if (activity != null) {
                            Toast.makeText(activity, response.body()?.msg.toString(), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

                override fun onFailure(call: Call<YunDanListBean>, t: Throwable) {
                    if (activity != null) {
                        Toast.makeText(activity, t.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            })

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because this is the only unregister, events can still arrive after the view is
        // destroyed, which is why the handlers go through view?. or vie.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky, so the most recent String posted sticky reaches the banner as soon as the fragment
     * registers, even if it was posted earlier. It writes through vie, which is set before
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventMess(mess: String) {
        vie!!.findViewById<TextView>(R.id.tv_title_info).text = mess

    }

    /**
     * Indexes yundanList with mess.yundanId as is and posts that item sticky before
     * PingJiaActivity opens with "type" set to "2". An index outside the list throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventResh(mess: WanchengYunDan) {
        EventBus.getDefault().postSticky(yundanList?.get(mess.yundanId))
        if (context != null) {
            val intent =  Intent(
                context,
                PingJiaActivity::class.java
            )
            intent.putExtra("type", "2")
            context?.startActivity(intent)
        }

    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Sticky, so it also runs during the register call in onCreateView, when the fragment's view
     * property is still null. At that point only sdanShipType, type and the cleared list change
     * and getOrder starts, and initData then styles the tabs from sdanShipType. "6" and "7" behave
     * the same; any other value only updates sdanShipType.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: SandShip) {
        sdanShipType = event.type
        when (event.type) {
            "6" -> {
                view?.findViewById<TextView>(R.id.tv_daichuli)?.setBackgroundResource(R.drawable.btn_chuli)
                view?.findViewById<TextView>(R.id.tv_yunshuzhong)
                    ?.setBackgroundResource(R.drawable.btn_yunshuzhong)
                view?.findViewById<ImageView>(R.id.iv_dai_hong)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.iv_dai_bai)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_daichuli)?.setTextColor(resources.getColor(R.color.white))
                view?.findViewById<TextView>(R.id.tv_yunshuzhong)
                    ?.setTextColor(resources.getColor(R.color.lan))
                view?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.visibility = View.GONE
                view?.findViewById<XRecyclerView>(R.id.recyview)?.visibility = View.VISIBLE
                type = "0"
                // Emptying the list before the reload means the click handlers and eventResh,
                // which index this field, find no stale waybill until the next reply.
                yundanList?.clear()
                getOrder()
            }

            "7" -> {
                view?.findViewById<TextView>(R.id.tv_daichuli)?.setBackgroundResource(R.drawable.btn_chuli)
                view?.findViewById<TextView>(R.id.tv_yunshuzhong)
                    ?.setBackgroundResource(R.drawable.btn_yunshuzhong)
                view?.findViewById<ImageView>(R.id.iv_dai_hong)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.iv_dai_bai)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tv_daichuli)?.setTextColor(resources.getColor(R.color.white))
                view?.findViewById<TextView>(R.id.tv_yunshuzhong)
                    ?.setTextColor(resources.getColor(R.color.lan))
                view?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.visibility = View.GONE
                view?.findViewById<XRecyclerView>(R.id.recyview)?.visibility = View.VISIBLE
                type = "0"
                yundanList?.clear()
                getOrder()
            }
        }
    }

    /**
     * The exact text 删除成功 reloads the waybills for the current tab. Any other message is shown as
     * a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: UpYunDan) {
        var s = event.mess
        Log.e("event", "***" + s)
        if (s.equals("删除成功")) {
            getWayBill(type)
        } else {
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the fragment with both strings stored under ARG_PARAM1 and ARG_PARAM2, where onCreate
     * reads them.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                HomeFragment().apply {

                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)

                    }
                }
    }
    /**
     * Runs once per view creation. It styles the tabs from sdanShipType and wires iv_yongchuan and
     * the two tab buttons. "6" and "7" both show the first tab and set type to "0"; other values
     * leave the layout's defaults and type unchanged.
     */
    private fun initData(rootView: View?) {
        when (sdanShipType) {
            "6" -> {
                rootView?.findViewById<TextView>(R.id.tv_daichuli)
                    ?.setBackgroundResource(R.drawable.btn_chuli)
                rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)
                    ?.setBackgroundResource(R.drawable.btn_yunshuzhong)
                rootView?.findViewById<ImageView>(R.id.iv_dai_hong)?.visibility = View.GONE
                rootView?.findViewById<ImageView>(R.id.iv_dai_bai)?.visibility = View.GONE
                rootView?.findViewById<TextView>(R.id.tv_daichuli)
                    ?.setTextColor(resources.getColor(R.color.white))
                rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)
                    ?.setTextColor(resources.getColor(R.color.lan))
                rootView?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.visibility = View.GONE
                rootView?.findViewById<XRecyclerView>(R.id.recyview)?.visibility = View.VISIBLE
                type = "0"
            }

            "7" -> {
                rootView?.findViewById<TextView>(R.id.tv_daichuli)
                    ?.setBackgroundResource(R.drawable.btn_chuli)
                rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)
                    ?.setBackgroundResource(R.drawable.btn_yunshuzhong)
                rootView?.findViewById<ImageView>(R.id.iv_dai_hong)?.visibility = View.GONE
                rootView?.findViewById<ImageView>(R.id.iv_dai_bai)?.visibility = View.GONE
                rootView?.findViewById<TextView>(R.id.tv_daichuli)
                    ?.setTextColor(resources.getColor(R.color.white))
                rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)
                    ?.setTextColor(resources.getColor(R.color.lan))
                rootView?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.visibility = View.GONE
                rootView?.findViewById<XRecyclerView>(R.id.recyview)?.visibility = View.VISIBLE
                type = "0"
            }
        }
        // A realstatus preference of "0", which is also the default when unset, shows
        // RedPageDialog instead of opening the ship screen. Otherwise the banner's selection is
        // cleared and SandShipActivity opens with "from" set to "0".
        rootView?.findViewById<ImageView>(R.id.iv_yongchuan)?.setOnClickListener {
            if (context != null) {
                var s = ""
                s += sp?.getSharedPreference(KeyUitls.realstatus, "0")
                if (s == "0") {
                    RedPageDialog(
                        context,
                        R.style.MyDialogStyle,
                        "5",
                        ""
                    ).show()
                } else {
                    rootView?.findViewById<TextView>(R.id.tv_title_info)?.setSelected(false)
                    val intent = Intent(
                        context,
                        SandShipActivity::class.java
                    )
                    intent.putExtra("from", "0")
                    context?.startActivity(intent)
                }

            }
        }

        // First tab: restores the default button styles, shows recyview, sets type to "0", empties
        // yundanList and reloads waybills for the current orderId.
        rootView?.findViewById<TextView>(R.id.tv_daichuli)?.setOnClickListener {
            rootView?.findViewById<TextView>(R.id.tv_daichuli)
                ?.setBackgroundResource(R.drawable.btn_chuli)
            rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)
                ?.setBackgroundResource(R.drawable.btn_yunshuzhong)
            rootView?.findViewById<ImageView>(R.id.iv_dai_hong)?.visibility = View.GONE
            rootView?.findViewById<ImageView>(R.id.iv_dai_bai)?.visibility = View.GONE
            rootView?.findViewById<TextView>(R.id.tv_daichuli)
                ?.setTextColor(resources.getColor(R.color.white))
            rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)
                ?.setTextColor(resources.getColor(R.color.lan))
            rootView?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.visibility = View.GONE
            rootView?.findViewById<XRecyclerView>(R.id.recyview)?.visibility = View.VISIBLE
            type = "0"
            yundanList?.clear()
            getWayBill(type)
        }
        // Second tab: swaps backgrounds and text colours between the two buttons and shows
        // recyview_yunshu. It sets type to "1" before getWayBill so the request asks for this
        // tab's waybills. iv_chuan and tv_tishi hide at once, and the reply shows them again only
        // on the first tab.
        rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)?.setOnClickListener {
            rootView?.findViewById<TextView>(R.id.tv_daichuli)
                ?.setBackgroundResource(R.drawable.btn_yunshuzhong)
            rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)
                ?.setBackgroundResource(R.drawable.btn_chuli)
            rootView?.findViewById<ImageView>(R.id.iv_dai_hong)?.visibility = View.GONE
            rootView?.findViewById<ImageView>(R.id.iv_dai_bai)?.visibility = View.GONE
            rootView?.findViewById<TextView>(R.id.tv_daichuli)
                ?.setTextColor(resources.getColor(R.color.lan))
            rootView?.findViewById<TextView>(R.id.tv_yunshuzhong)
                ?.setTextColor(resources.getColor(R.color.white))
            rootView?.findViewById<XRecyclerView>(R.id.recyview_yunshu)?.visibility = View.VISIBLE
            rootView?.findViewById<XRecyclerView>(R.id.recyview)?.visibility = View.GONE
            yundanList?.clear()
            type = "1"
            // view!! relies on the tap happening while the fragment has a view; in that case view
            // and rootView are the same layout.
            view!!.findViewById<ImageView>(R.id.iv_chuan)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_tishi)?.visibility = View.GONE
            getWayBill(type)
        }
    }
}
