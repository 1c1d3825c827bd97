/*
 * Shows a list of messages fetched from the server for the stored user id, plus a bottom bar
 * asking the user to turn notifications on when they are off. onCreateView builds the list, wires
 * the buttons and registers with EventBus. onResume sets the bar's visibility from the
 * notification state and reloads through getData, whose Retrofit callback replaces the adapter's
 * list and switches between the list and rl_ling. A CloseOrderBean event on the main thread either
 * shows its message as a toast or triggers the same reload, and onDestroy releases the EventBus
 * registration.
 */
package com.zennomex.pt.transport.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.NotificationManagerCompat
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.MessageRecyclerAdapter
import com.zennomex.pt.transport.bean.MessBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.eventBean.CloseOrderBean
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.utils.SpHelper

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_message.view.*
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
 * A [Fragment] showing the message list.
 * Use the [MessageFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MessageFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private var listener: OnFragmentInteractionListener? = null

    var spHelper: SpHelper? = null
    /**
     * Starts as an empty list so the adapter built in onCreateView has data before the first
     * response; getData later replaces the reference with the server result, which may be null.
     */
    private var mList: List<MessBean.ResultBean>? = ArrayList()

    private var adapter: MessageRecyclerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was built without newInstance, and then both params
        // stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        var mview = inflater.inflate(R.layout.fragment_message, container, false)
        // activity!! throws if the fragment is not attached; getData later reads the user id
        // through spHelper.
        spHelper = SpHelper(activity!!, "appSeeting")

        var manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        mview.mrecyclerview?.layoutManager = manager
        // The isRegistered check stops a recreated view from registering the same fragment twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Paging and pull-to-refresh are both off, so the listener below should not fire;
        // onRefresh would only end the refresh indicator.
        mview.mrecyclerview?.setLoadingMoreEnabled(false)
        mview.mrecyclerview?.setPullRefreshEnabled(false)

        adapter = MessageRecyclerAdapter(activity, mList)
        mview.mrecyclerview?.adapter = adapter
        mview.mrecyclerview?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
            }

            override fun onRefresh() {
                mview.mrecyclerview?.refreshComplete()

            }

        })

        // Closing hides the prompt only until the next onResume, which sets its visibility again.
        mview.relative_colse?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mview.ll_bottom?.visibility = View.GONE
            }
        })

        mview.iv_open?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var intent = Intent()
                try {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    // The package name and uid go in twice, under the provider-style extra keys
                    // and under app_package and app_uid.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", this@MessageFragment?.context?.packageName)
                    intent.putExtra("android.provider.extra.CHANNEL_ID", this@MessageFragment?.context?.applicationInfo?.uid)
                    intent.putExtra("app_package", this@MessageFragment?.context?.packageName)
                    intent.putExtra("app_uid", this@MessageFragment?.context?.applicationInfo?.uid)
                    // If no activity handles this action, startActivity throws and the catch below
                    // retries with the app details screen for this package.
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // fall back to the app details screen
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    // The same intent object is reused, so the extras from the try block stay on
                    // this retry, and the package is named by a package: data Uri; if this call
                    // also throws, the exception leaves the click handler.
                    intent.putExtra("package", this@MessageFragment?.context?.packageName)
                    intent.data = Uri.fromParts("package", this@MessageFragment?.context?.packageName, null)
                    startActivity(intent)
                }


            }

        })
        return mview
    }

    /**
     * Returns false both when notifications are blocked and when the query throws, so either case
     * leads onResume to show the prompt.
     */
    fun isNotificationEnabled(context: Context): Boolean {

        var notificationEnabled = false
        try {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationEnabled = notificationManagerCompat.areNotificationsEnabled()
        } catch (e: Exception) {
            e.printStackTrace()
            notificationEnabled = false
        }
        return notificationEnabled
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the settings screen reflects any change made
        // there.
        if (isNotificationEnabled(activity!!)) {
            view?.ll_bottom?.visibility = View.GONE
        } else {

            view?.ll_bottom?.visibility = View.VISIBLE
        }
        getData()
    }

    private fun getData() {
        // The call is built on the IO dispatcher and enqueued on main; Retrofit runs the request
        // on its own thread and on Android delivers the callbacks on the main thread, so
        // onResponse may touch views.
        GlobalScope.launch(Dispatchers.IO) {
            // Concatenation turns the stored id into a String; if spHelper were null the text sent
            // would be "null".
            var call = ApiClient().getInstance()?.api?.listMessage("" + spHelper?.getSharedPreference(KeyUitls.id, ""));
            withContext(Dispatchers.Main) {
                call?.enqueue(object : Callback<MessBean> {
                    // A failure is only logged; the list and the visibility of its views stay as
                    // they were.
                    override fun onFailure(call: Call<MessBean>, t: Throwable) {
                        Log.e("标题", "****" + t.toString())
                    }

                    override fun onResponse(call: Call<MessBean>, response: Response<MessBean>) {
                        // Only code "0" counts as success; any other code, a null body or a null
                        // code goes to else and leaves the current list on screen.
                        when (response?.body()?.code) {
                            "0" -> {
                                mList = response?.body()?.result
                                Log.e("标题", "****" + mList?.size)
                                // setList gets the result even when it is null, before the
                                // visibility choice below.
                                adapter?.setList(mList)
                                // An empty or missing result hides the list and shows rl_ling in its place.
                                if (mList?.size ?: 0 > 0) {
                                    // Example: a result with 3 items shows the list; a null result
                                    // counts as size 0 through the elvis operator and shows
                                    // rl_ling instead.
                                    view?.rl_ling?.visibility = View.GONE
                                    view?.mrecyclerview?.visibility = View.VISIBLE
                                } else {
                                    view?.rl_ling?.visibility = View.VISIBLE
                                    view?.mrecyclerview?.visibility = View.GONE

                                }
                            }
                            else -> {
                                Log.e("标题", "********")
                            }


                        }


                    }
                })
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreateView; after this, CloseOrderBean events no longer
        // reach onCloseOrder.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Callback for interaction events from this fragment.
     */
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
         * @return A new instance of fragment MessageFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MessageFragment().apply {
                    // Values stored in arguments are kept when the fragment is recreated and are
                    // read back in onCreate.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseOrder(event: CloseOrderBean) {                                           //执行在主线程
        // Any message that differs from this fixed text is shown as a short toast; only an exact
        // match calls getData and reloads the list.
        if (event.mess != "删除成功")
            Toast.makeText(activity, event.mess, Toast.LENGTH_SHORT).show()
        else
            getData()
    }
}
