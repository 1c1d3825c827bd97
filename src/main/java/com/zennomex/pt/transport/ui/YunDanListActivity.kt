/*
 * Shows the waybills of one order in a list and lets the user open one or have one deleted.
 * initData wires up the header, the list and the adapter, and reads orderId from the launching
 * intent. onResume registers for EventBus events and reloads the list through getWayBill. A
 * ShanYunDan event calls the delete endpoint and then reloads the list in the same way. getWayBill
 * reads the orderId and adpter that initData sets, and it replaces yundanList, which the item
 * click handler indexes into.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.YunDanRecyclerAdapter
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.bean.YunDanListBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.eventBean.ShanYunDan
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class YunDanListActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View{

    /**
     * Each successful load replaces this list wholesale. Item clicks index into it, so it must
     * always be the same list last handed to the adapter.
     */
    var yundanList:List<YunDanListBean.ResultBean>?= ArrayList()
    var adpter : YunDanRecyclerAdapter? =null
    /**
     * Set in initData from the launching intent's type and sent with every getWaybill request.
     */
    var orderId =""

    override fun getLayoutId(): Int = R.layout.activity_yun_dan_list
    override fun initPresenter(): MainContract.Presenter =MainPresenter()

    override fun initData() {
        findViewById<TextView>(R.id.tv_title)?.text ="运单"
        findViewById<ImageView>(R.id.iv_right)?.setBackgroundResource(R.mipmap.kefu)
        findViewById<FrameLayout>(R.id.viewLeft)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The right-hand header button closes the screen, just as the left one does.
        findViewById<FrameLayout>(R.id.viewRight).setOnClickListener { finish() }

        // Items get full width and wrapped height by default. The onMeasure override only
        // delegates to the parent class.
        val layoutManager : LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            override fun onMeasure(
                recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int
            ) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }

        // Pull-to-refresh is off, so the list reloads only from onResume and after a successful
        // delete.
        findViewById<XRecyclerView>(R.id.recyview)?.setPullRefreshEnabled(false)
        findViewById<XRecyclerView>(R.id.recyview)?.setLayoutManager(layoutManager)
        findViewById<XRecyclerView>(R.id.recyview)?.isNestedScrollingEnabled =false
        orderId =intent.type
        adpter = YunDanRecyclerAdapter(this,yundanList)
        findViewById<XRecyclerView>(R.id.recyview)?.setAdapter(adpter)
        adpter?.setItemClickListener(object : OnItemClickLitener{
            override fun onItemClick(view: View?, position: Int) {
                // The click position is reduced by one before indexing, so position 1 maps to
                // element 0. The bean is posted sticky, so a subscriber that registers after this
                // post can still receive it. Its id also goes as the "orderid" extra, with "from"
                // set to "2".
                EventBus.getDefault()?.postSticky(yundanList?.get(position-1))
                startActivity<YunDanInfoActivity>("from" to "2", "orderid" to yundanList?.get(position-1)?.id)
            }

            override fun onItemLongClick(view: View?, position: Int) {
            }

        })
    }


    override fun ongetCode(str: BaseObjectBean<*>) {
    }

    override fun onLoadData(str: String) {
    }

    override fun onError(throwable: Throwable) {
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times per instance. This check stops a second register call, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Reloads on every resume, so changes made on screens opened from here show up on return.
        getWayBill("2")
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    fun refreshHomeEvent(event: ShanYunDan) {
        // The id of the waybill to delete comes from the event. The handler runs on the main
        // thread.
        val yunDanId =event.yundanId
        // The Retrofit call is only built on the IO dispatcher. enqueue is then called from Main
        // and runs the request asynchronously.
        GlobalScope.launch(Dispatchers.IO) {
            val api =
                ApiClient().api
            val call = api?.deleteWaybill(yunDanId)
            withContext(Dispatchers.Main) {

                call?.enqueue(object: Callback<YunDanListBean>{
                    override fun onFailure(call: Call<YunDanListBean>, t: Throwable) {
                        Toast.makeText(this@YunDanListActivity, t.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(
                        call: Call<YunDanListBean>,
                        response: Response<YunDanListBean>
                    ) {

                        // Code "0" means success, and the list is reloaded so the deleted waybill
                        // disappears. For any other code the server's msg is shown, and it reads
                        // "null" when there is no body.
                        if (response.body()?.code == "0"){
                            getWayBill("2")
                        }else{
                            Toast.makeText(this@YunDanListActivity, "${response.body()?.msg}", Toast.LENGTH_SHORT).show()
                        }
                    }

                })
            }
        }
    }

    /**
     * Converts streams so they are disposed when this activity reaches ON_DESTROY.
     */
    override fun <T : Any?> bindAutoDispose(): AutoDisposeConverter<T> =
        AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))


    /**
     * The type string is passed through to the request together with orderId. Every call in this
     * class passes "2".
     */
    fun getWayBill(type: String){
        GlobalScope.launch(Dispatchers.IO) {
            val api =
                ApiClient().api
            val call = api?.getWaybill(orderId,type)
            withContext(Dispatchers.Main) {

                call?.enqueue(object: Callback<YunDanListBean>{
                    override fun onFailure(call: Call<YunDanListBean>, t: Throwable) {
                        Toast.makeText(this@YunDanListActivity, t.toString(), Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(
                        call: Call<YunDanListBean>,
                        response: Response<YunDanListBean>
                    ) {

                        // Any non-"0" code leaves the current list and the empty-view state as
                        // they were.
                        if (response.body()?.code == "0"){
                            // If result is null, the adapter receives null. yundanList?.size == 0
                            // then compares null with 0, which is false, so the empty view is
                            // hidden.
                            yundanList =response.body()?.result
                            adpter?.setList(yundanList)
                            if (yundanList?.size == 0){
                                // rl_yundan is shown only when the server returns an empty list.
                                findViewById<RelativeLayout>(R.id.rl_yundan).visibility =View.VISIBLE
                            }else
                                findViewById<RelativeLayout>(R.id.rl_yundan).visibility =View.GONE
                        }else{
                            Toast.makeText(this@YunDanListActivity, "${response.body()?.msg}", Toast.LENGTH_SHORT).show()
                        }
                    }

                })
            }
        }
    }

}
