package com.zennomex.pt.transport.fragment

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.HomeRecyclerAdapter
import com.zennomex.pt.transport.adapter.JinXingRecyclerAdapter
import com.zennomex.pt.transport.bean.OrderListBean
import com.zennomex.pt.transport.bean.YunDanListBean
import com.zennomex.pt.transport.mvp.ApiClient
import com.wang.avi.AVLoadingIndicatorView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Callback
import retrofit2.Response

/**
 * A simple [Fragment] subclass.
 */
class HomeFragment : Fragment() {

    private var orderId: String? = null
    /**
     * Index into mresult, read only when type "0" comes back empty; it must be a valid index
     * whenever mresult is non-null.
     */
    var pos: Int = 0

    private var yundanList: List<OrderListBean>? = null
    private var mresult: MutableList<OrderListBean.ResultBean>?  = null
    private var adpterJixng: JinXingRecyclerAdapter?= null
    private var adpter: HomeRecyclerAdapter? = null
    private var mLLview: LinearLayout ?= null

    override fun onResume() {
        super.onResume()
        // Request the message list in the background, then hand it over on the main thread
        GlobalScope.launch {
            val RESULT = ApiClient().instance?.api?.getByList("1")
            withContext(Dispatchers.Main) {
                getSData(RESULT)
            }
        }
    }

    fun getWayBill(type: String) {
        GlobalScope.launch {
            // This only builds the call; the request starts at enqueue below.
            val result = ApiClient().api?.getWaybill(orderId, type)
            withContext(Dispatchers.Main) {

                // The indicator is hidden as soon as the call exists, so a failed request does not
                // leave it spinning.
                view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)?.visibility = View.GONE

                result?.enqueue(object : Callback<YunDanListBean> {
                    override fun onResponse(call: retrofit2.Call<YunDanListBean>, response: Response<YunDanListBean>) {
                        // The callback can arrive after the fragment has left its activity; the
                        // whole response is then dropped.
                        if(activity != null){
                            var variable = response.body()


                            // Only code "0" counts as success. A null body also falls to the else
                            // branch.
                            when(variable?.code){
                                "0" -> {
                                    yundanList = variable?.result
                                   // A null result counts as size 0 and shows the empty state.
                                   if (yundanList?.size ?: 0 > 0) {
                                       mLLview?.visibility = View.GONE
                                       view!!.findViewById<ImageView>(R.id.iv_chuan)?.visibility = View.GONE
                                   } else {
                                       mLLview?.visibility = View.VISIBLE
                                       if (type == "0") {
                                           val tvMoren: TextView = view!!.findViewById<TextView>(R.id.tv_tubiao)
                                           tvMoren.text = "船主正在赶来的路上"
                                           // For type "0", status2 "1" shows the ship image and
                                           // hides both the hint and the empty layout.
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
                                    // Both adapters get the same list, even when it is null or
                                    // empty, so stale rows are cleared.
                                    adpter?.setList(yundanList)
                                    adpterJixng?.setList(yundanList)

                                }

                                else -> {
                                    Toast.makeText(activity,"${variable?.msg}",Toast.LENGTH_SHORT).show()
                                }
                            }

                        }
                    }
                    // Failures are silent; only the indicator change above is visible.
                    override fun onFailure(call: retrofit2.Call<YunDanListBean>, t: Throwable) {

                    }
                })
            }
        }
    }
}
