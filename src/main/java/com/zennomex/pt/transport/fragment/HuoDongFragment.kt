/*
 * Shows a vertical list of entries fetched from the server and routes taps on them to other
 * screens. Each time the fragment resumes, getData builds a Retrofit call on an IO coroutine,
 * using the user id stored through SpHelper, and enqueues it on the main thread. A successful
 * response replaces the list field and hands it to HuodongRecyclerAdapter. The click listener
 * indexes that same list field, so it reads what the adapter was last given. onCreateView must run
 * before onResume, because it creates sp and adapter, which getData and its response use.
 */
package com.zennomex.pt.transport.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.HuodongRecyclerAdapter
import com.zennomex.pt.transport.bean.HuoDongBean
import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.ui.FanKuiActivity
import com.zennomex.pt.transport.ui.IntroductionActivity
import com.zennomex.pt.transport.ui.RedPagerActivity
import com.zennomex.pt.transport.utils.SpHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Argument keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [HuoDongFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HuoDongFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var adapter: HuodongRecyclerAdapter? = null
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Starts empty. Each successful getData replaces it with the server result plus a trailing
     * null, so it becomes null if the response carries no result.
     */
    private var list: MutableList<HuoDongBean.ResultBean?>? = mutableListOf()
    var sp: SpHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var mview: View? = inflater.inflate(R.layout.fragment_huo_dong, container, false)
        val manager=LinearLayoutManager(activity)
        manager.orientation=RecyclerView.VERTICAL
        mview?.findViewById<XRecyclerView>(R.id.mrecyclerview)?.layoutManager=manager
        // Created here rather than in onCreate, so getData in onResume depends on onCreateView
        // having already run. The !! throws if the fragment has no context.
        sp = SpHelper(context!!, "appSeeting")
        // Pull-to-refresh and load-more are both switched off, so the list is reloaded only
        // through onResume.
        mview?.findViewById<XRecyclerView>(R.id.mrecyclerview)?.isPullRefreshEnabled=false
        mview?.findViewById<XRecyclerView>(R.id.mrecyclerview)?.setLoadingMoreEnabled(false);
        adapter=HuodongRecyclerAdapter(activity,list)
        mview?.findViewById<XRecyclerView>(R.id.mrecyclerview)?.adapter=adapter
        adapter?.setItemClickListener(object : OnItemClickLitener {
            override fun onItemClick(view: View?, position: Int) {

              // The tap position is shifted down by one before indexing, so position 1 maps to
              // list[0]. The null entry appended after the results is ignored here.
              if (list?.get(position-1)!=null){
                  val r=list?.get(position-1)?.id
                  // Ids 4 and 3 open fixed screens. Any other entry is posted as a sticky EventBus
                  // event before RedPagerActivity starts, so that screen can receive the tapped
                  // bean after it subscribes.
                  if (r==4){
                      startActivity<FanKuiActivity>()
                  }else if (r==3){
                      startActivity<IntroductionActivity>("from" to "1")
                  }else{
                      EventBus.getDefault().postSticky(list?.get(position-1))
                      startActivity<RedPagerActivity>()
                  }
              }
            }

            override fun onItemLongClick(view: View?, position: Int) {

            }

        })
        mview?.findViewById<XRecyclerView>(R.id.mrecyclerview)?.setLoadingListener(object:XRecyclerView.LoadingListener{
            override fun onLoadMore() {

            }

            override fun onRefresh() {
                // Ends a refresh at once without fetching anything.
                mview?.findViewById<XRecyclerView>(R.id.mrecyclerview)?.refreshComplete()
            }

        })

        return mview
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from any activity started by a tap fetches the list
        // again.
        getData()
    }
    fun getData(){
        // The call is built on an IO thread and enqueued on Main. If the client or its api is
        // null, call stays null, nothing is requested and no message is shown.
        GlobalScope.launch(Dispatchers.IO)  {
           val r=ApiClient().getInstance()
            val api=r?.api
            val call=  if (r!=null&&api!=null){
                api.getByCoupon("${sp?.getSharedPreference(KeyUitls.id,"")}")
            }else{
                null
            }
            withContext(Dispatchers.Main){
                getData(call)
            }
        }

    }

    /**
     * Marked suspend but never suspends; it only enqueues the call. Retrofit on Android delivers
     * these callbacks on the main thread.
     */
    private suspend fun getData(call:  Call<HuoDongBean>?) {
        call?.enqueue(object:Callback<HuoDongBean>{
            override fun onFailure(call: Call<HuoDongBean>, t: Throwable) {
                // The callback can arrive after the fragment has detached, and no toast is shown
                // then.
                if (activity!=null){
                    Toast.makeText(activity, t.toString(), Toast.LENGTH_SHORT).show()
                }

            }

            override fun onResponse(call: Call<HuoDongBean>, response: Response<HuoDongBean>) {
                // Only code "0" counts as success. Any other code, including a missing body, shows
                // the server message instead.
                if (response.body()?.code=="0"){
                    // The adapter receives this server list object itself. A null is appended
                    // after the last result, and if result is null, both list and the adapter's
                    // list become null.
                    list=response.body()?.result
                    // trailing null entry appended after the results
                    list?.add(null)
                    adapter?.setList(list)
                }else if (activity!=null){
                    Toast.makeText(activity, response.body()?.msg.toString(), Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Claims the coupon for the stored user id. On code "0" it shows a toast and calls getData, so
     * the list reflects the claim. Any other code shows the server message.
     */
    private fun getCoupon(couponId: String) {
        GlobalScope.launch(Dispatchers.IO)  {
            val r=ApiClient().getInstance()
            val api=r?.api
            val call=  if (r!=null&&api!=null){
                api.insertUserCoupon("${sp?.getSharedPreference(KeyUitls.id,"")}","${couponId}")
            }else{
                null
            }
            withContext(Dispatchers.Main){
                call?.enqueue(object: Callback<ReultBean> {
                    override fun onFailure(call: Call<ReultBean>, t: Throwable) {
                        Toast.makeText(
                            activity,
                            t.toString(),
                            Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(call: Call<ReultBean>, response: Response<ReultBean>) {
                        when (response.body()?.code) {
                            "0" -> {
                                Toast.makeText(activity, "领取成功", Toast.LENGTH_SHORT).show()
                                getData()
                            }
                            else -> {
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
         * @return A new instance of fragment HuoDongFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                HuoDongFragment().apply {
                    // Stored as arguments so that onCreate can read both values back when the
                    // fragment is created again.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
