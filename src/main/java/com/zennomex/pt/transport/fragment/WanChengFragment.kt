/*
 * Shows a server-fetched list of orders and refreshes it after a waybill deletion or order
 * closure. onCreateView sets up the RecyclerView and adapter and registers with EventBus. Each
 * onResume calls getList, which builds the Retrofit call on an IO coroutine and hands it to
 * getData on the main thread. getData enqueues the call, replaces mresult with the returned list,
 * pushes it to the adapter, hides the loading indicator and toggles the empty-state layout.
 * mresult is shared between that callback and the item click listener, which posts the chosen
 * order as a sticky event before opening OrderInfoActivity.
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
import android.widget.RelativeLayout
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.WanChengRecyclerAdapter
import com.zennomex.pt.transport.bean.DelYunDan
import com.zennomex.pt.transport.bean.OrderListBean
import com.zennomex.pt.transport.bean.YunDanListBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.eventBean.CloseOrderBean
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.ui.OrderInfoActivity
import com.zennomex.pt.transport.utils.SpHelper
import com.wang.avi.AVLoadingIndicatorView

import java.util.ArrayList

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

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [WanChengFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class WanChengFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Created in onCreateView, so getList and the event handlers rely on onCreateView having run
     * first to read the stored id.
     */
    internal var sp: SpHelper? = null
    /**
     * Starts as an empty list so the adapter has a list before the first response. Each successful
     * response replaces it wholesale.
     */
    private var mresult: List<OrderListBean.ResultBean>? = ArrayList()
    private var adpter: WanChengRecyclerAdapter? = null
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
        val view = inflater.inflate(R.layout.fragment_wan_cheng, container, false)
        //设置recyclerview布局为线性布局，即一行布局只有一个
        val manager = object : LinearLayoutManager(activity) {

            // Gives each row full width and a height that wraps its content.
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
        view?.findViewById<XRecyclerView>(R.id.recyview)?.setLayoutManager(manager)
        view?.findViewById<XRecyclerView>(R.id.recyview)?.setNestedScrollingEnabled(false)
        // activity!! throws if the fragment is not attached when the view is created.
        sp = SpHelper(activity!!, "appSeeting")
        // onCreateView can run again on the same instance when the view is recreated. EventBus
        // throws on a second registration of one subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adpter = WanChengRecyclerAdapter(activity, mresult)
        view?.findViewById<XRecyclerView>(R.id.recyview)?.setAdapter(adpter)
        adpter?.setList(mresult)
        adpter?.setItemClickListener(object : OnItemClickLitener {
            override fun onItemClick(view: View?, position: Int) {
                // the list has a header row, hence the offset
                EventBus.getDefault().postSticky(mresult?.get(position - 1))
                val intent = Intent(context, OrderInfoActivity::class.java)
                intent.putExtra("from", "2")
                context?.startActivity(intent)
            }

            override fun onItemLongClick(view: View?, position: Int) {

            }
        })
        return view
    }

    /**
     * Refetches on every resume, including when returning from OrderInfoActivity, so the list is
     * reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        getList()
    }

    fun getList() {
        // Only building the service and the call happens on the IO dispatcher. The request itself
        // runs later through enqueue.
        GlobalScope.launch(Dispatchers.IO) {
            val service = ApiClient().api
            // Sends the user id stored under KeyUitls.id, or "" if none is stored, together with
            // the fixed value "1".
            val call = service?.listBookings(sp?.getSharedPreference(KeyUitls.id, "") as String, "1")
            //切换到主线程
            withContext(Dispatchers.Main) {
                getData(call)
            }
        }
    }

    /**
     * Does nothing when call is null, for example when ApiClient().api is null. On Android,
     * Retrofit delivers these callbacks on the main thread, so the views can be touched directly.
     */
    suspend fun getData(call: Call<OrderListBean>?) {
        call?.enqueue(object : Callback<OrderListBean> {
            override fun onFailure(call: Call<OrderListBean?>, t: Throwable) {
                if (activity != null) {
                    Toast.makeText(activity, t.toString(), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call<OrderListBean?>, response: Response<OrderListBean?>) {

                // Only code "0" counts as success. The loading indicator is hidden only on this
                // branch, so on failure it stays as it was.
                if (response.body()?.code == "0") {
                    mresult = response.body()?.result
                    adpter?.setList(mresult)
                    //已完成
                    view?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.visibility = View.GONE
                    // For example, 3 results hide the rl_dingdan layout, while 0 results show it.
                    if (mresult?.size!! > 0) {
                        view?.findViewById<RelativeLayout>(R.id.rl_dingdan)?.visibility = View.GONE
                    } else {
                        view?.findViewById<RelativeLayout>(R.id.rl_dingdan)?.visibility = View.VISIBLE
                    }
                } else if (activity != null) {
                    Toast.makeText(activity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView. The fragment stays subscribed while its
        // view is torn down and rebuilt.
        EventBus.getDefault().unregister(this)
    }

    //关闭订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseOrder(event: CloseOrderBean) {
        // The list is reloaded only when the message equals this exact string. Any other message
        // is shown to the user as a toast.
        if (event.mess == "删除成功") {
            getList()
        } else {
            Toast.makeText(getActivity(), event.mess, Toast.LENGTH_SHORT).show();
        }
    }


    //最后删除运单
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: DelYunDan) {
        // The indicator is shown while the delete call is built and hidden again just before
        // enqueue. It does not stay visible for the duration of the request.
        view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)?.visibility = View.VISIBLE
        val waybillId = event.yundanId
        Log.e("event", "***" + waybillId)
        GlobalScope.launch(Dispatchers.IO) {
            val service = ApiClient().api
            // yundanId from the event is the only input to the delete request.
            val call = service?.deleteWaybill(waybillId)
            //切换到主线程
            withContext(Dispatchers.Main) {
                view?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.visibility = View.GONE
                call?.enqueue(object : Callback<YunDanListBean> {
                    override fun onFailure(call: Call<YunDanListBean?>, t: Throwable) {
                        if (activity != null) {
                            Toast.makeText(activity, t.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onResponse(call: Call<YunDanListBean?>, response: Response<YunDanListBean?>) {

                        // A successful delete reruns getList, which refetches the whole list
                        // instead of removing the row locally.
                        if (response.body()?.code == "0") {//表示成功
                            getList()
                        } else {
                            if (activity != null) {
                                Toast.makeText(activity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                })
            }
        }

    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment WanChengFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            WanChengFragment().apply {
                // These arguments are restored in onCreate into param1 and param2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
