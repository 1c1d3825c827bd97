/*
 * Lists order records fetched for the user id stored in preferences and opens a detail screen for
 * a tapped one. onCreateView builds the list and adapter and registers for events. onResume and
 * matching CloseOrderBean events call getList, which builds the request on an IO coroutine and
 * hands the Call to getData on the main thread. getData enqueues it, replaces mresult with the
 * response's result, pushes that to the adapter and shows rl_dingdan only when the result is
 * empty. The click handler reads mresult when clicked, so it uses the most recently loaded list.
 */
package com.zennomex.pt.transport.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.QuXiaoRecyclerAdapter
import com.zennomex.pt.transport.bean.OrderListBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.eventBean.CloseOrderBean
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.ui.OrderInfoActivity
import com.zennomex.pt.transport.utils.SpHelper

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
 * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class QuXiaoFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private var adpter: QuXiaoRecyclerAdapter? = null
    private var sp: SpHelper? = null
    /**
     * Starts as an empty list so the adapter has something to show before the first response
     * arrives; getData then swaps in the response's list.
     */
    private  var mresult: MutableList<OrderListBean.ResultBean>? = ArrayList()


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
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_qu_xiao, container, false)

        // Gives each child full width and content height as its default layout parameters;
        // onMeasure only defers to the base class.
        val layoutManager =
            object : LinearLayoutManager(activity) {
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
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

        // The check stops a second onCreateView from registering again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        view?.findViewById<XRecyclerView>(R.id.recyview)?.layoutManager = layoutManager
        view?.findViewById<XRecyclerView>(R.id.recyview)?.isNestedScrollingEnabled = false
        // Pull to refresh is off, so the list reloads only through onResume and close events.
        view?.findViewById<XRecyclerView>(R.id.recyview)?.setPullRefreshEnabled(false)
        // Holds the preferences file that getList reads the user id from; the fragment must be
        // attached here, or the !! throws.
        sp = this!!.activity!!.let {
            SpHelper(it, "appSeeting")
        }


        adpter = QuXiaoRecyclerAdapter(this.activity, mresult)

        view?.findViewById<XRecyclerView>(R.id.recyview)?.adapter = adpter
        adpter?.setList(mresult)
        adpter?.setItemClickListener(object : OnItemClickLitener{
            override fun onItemClick(view: View?, position: Int) {

                // Positions run one ahead of list indexes, so position 1 opens mresult[0]. The
                // order is posted sticky so OrderInfoActivity can still receive it after it
                // starts.
                EventBus.getDefault().postSticky(mresult?.get(position-1))
                val intent = Intent(this@QuXiaoFragment.context, OrderInfoActivity::class.java)
                intent.putExtra("from", "3")
                context?.startActivity(intent)
            }

            override fun onItemLongClick(view: View?, position: Int) {

            }

        })
        return view
    }


    override fun onResume() {
        super.onResume()
        getList()
    }
    /**
     * Sends the stored id, or an empty string when none is saved, with the fixed argument "2".
     * listBookings only builds the Call; no request goes out until getData enqueues it.
     */
    private fun getList(){


        GlobalScope.launch(Dispatchers.IO) {
            val data = ApiClient().api?.listBookings(sp?.getSharedPreference(KeyUitls.id, "") as String, "2")
            // Retrofit on Android delivers enqueue callbacks on the main thread, so the adapter
            // and views are updated there.
            withContext(Dispatchers.Main){
                getData(data)

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseOrder(event: CloseOrderBean) {
        // Any message other than this exact literal is shown as a toast and leaves the list
        // unchanged; only the matching message triggers a reload.
        if (event.mess!="删除成功"){
            Toast.makeText(activity,event.mess,Toast.LENGTH_SHORT).show()
            return
        }
        getList()



    }

    suspend fun getData(data: Call<OrderListBean>?) {

        data?.enqueue(object : Callback<OrderListBean>{
            override fun onFailure(call: Call<OrderListBean>, t: Throwable) {
                // Skips the toast if the fragment has been detached by the time the request fails.
                if (activity!=null){
                    Toast.makeText(activity, t.toString(), Toast.LENGTH_SHORT).show()

                }

            }

            override fun onResponse(call: Call<OrderListBean>, response: Response<OrderListBean>) {
                // Only code "0" counts as success. Any other code, or a missing body, shows the
                // body's msg as a toast, which reads "null" when the body is missing.
                if (response.body()?.code=="0"){
                    mresult = response.body()?.result
                    adpter?.setList(mresult)
                    // For example, three orders hide rl_dingdan and zero orders show it.
                    if (mresult?.size!! >0){
                        view?.findViewById<RelativeLayout>(R.id.rl_dingdan)?.visibility= View.GONE

                    }else{
                        view?.findViewById<RelativeLayout>(R.id.rl_dingdan)?.visibility= View.VISIBLE
                    }
                }else if (activity!=null){
                    Toast.makeText(activity,response.body()?.msg.toString(),Toast.LENGTH_SHORT).show()

                }

            }

        })


    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView, so a destroyed fragment stops receiving
        // CloseOrderBean events.
        EventBus.getDefault().unregister(this)
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Stores both strings in the arguments bundle, so onCreate restores them into param1 and
     * param2 even after the fragment is recreated.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            QuXiaoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
