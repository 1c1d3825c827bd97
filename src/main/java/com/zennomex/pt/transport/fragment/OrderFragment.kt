/*
 * Hosts a three-page order screen: a ViewPager backed by three child fragments and their titles,
 * linked to a TabLayout. While the fragment is started, it listens on the default EventBus for
 * sticky SandShip events that switch the selected tab. On every resume it fetches the user's info
 * and copies status, password-set flag and deposit fields into the "appSeeting" shared
 * preferences. initData must run before the pager adapter is built, and spHelper is created in
 * onCreateView before onResume reads it.
 */
package com.zennomex.pt.transport.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SandShip
import com.zennomex.pt.transport.bean.UserInfobean
import com.zennomex.pt.transport.config.KeyUitls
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

/**
 * order页面
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class OrderFragment : Fragment() {
    // 标题集合
    private var myTitle: MutableList<String>? = null
    // fragment集合
    private var myFragment: MutableList<Fragment>? = null

    private var param1: String? = null
    private var param2: String? = null

    private var orderview: View? = null

    /**
     * Set in onCreateView and used by the user-info fetch; it stays null until the view has been
     * created.
     */
    var spHelper: SpHelper? = null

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

        orderview = inflater.inflate(R.layout.fragment_order, container, false)
        // Created before the pager is set up, so onResume, which always follows onCreateView,
        // finds it set.
        spHelper = SpHelper(activity!!, "appSeeting")
        initData()
        val viewpage = orderview?.findViewById<ViewPager>(R.id.myViewpager)
        viewpage?.offscreenPageLimit = myFragment!!.size
        // Pages and titles are served by index from the lists filled in initData, so both lists
        // must keep the same length and matching order.
        viewpage?.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            // 获取每个Fragment
            override fun getItem(position: Int): Fragment = myFragment!![position]

            // 获取Fragment的数量
            override fun getCount(): Int = myFragment!!.size


            // 获取每页标题
            override fun getPageTitle(position: Int): CharSequence = myTitle!![position]
        }

        // setupWithViewPager makes one tab per adapter page, titled from getPageTitle, so tab
        // indexes match list indexes.
        val tabLayout = orderview?.findViewById<TabLayout>(R.id.myTab)
        // 关联Tablayout与Viewpage
        tabLayout?.setupWithViewPager(viewpage)
        // Replaces the earlier limit. With three pages, keeping two on each side retains every
        // page, so switching tabs does not recreate a child.
        viewpage?.offscreenPageLimit = 2

        return orderview
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // Guards against registering twice. Registering also delivers any sticky SandShip posted
        // earlier.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Tab switches are only applied while the fragment is started. Events posted meanwhile
        // stay sticky and arrive on the next onStart.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 准备数据
     */
    private fun initData() {
        myTitle = ArrayList()
        myFragment = ArrayList()
        myTitle?.add("进行中")
        myTitle?.add("已完成")
        myTitle?.add("已取消")
        myFragment?.add(HomeFragment())
        myFragment?.add(WanChengFragment())
        myFragment?.add(QuXiaoFragment())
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
         * @return A new instance of fragment OrderFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            OrderFragment().apply {
                // The strings go into the arguments bundle, so they survive recreation and are
                // read back in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Delivered on the main thread because it touches views. Type "2" selects tab 1 (completed)
     * and "3" selects tab 0 (in progress). The event is then removed, so it is not replayed at the
     * next registration. Any other type does nothing and stays sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(sandShip: SandShip) {
        when (sandShip.type) {
            "2" -> {
                var tb = view!!.findViewById<TabLayout>(R.id.myTab).getTabAt(1)
                tb?.select()
                EventBus.getDefault().removeStickyEvent(sandShip)
            }
            "3" -> {
                var tb = view!!.findViewById<TabLayout>(R.id.myTab).getTabAt(0)
                tb?.select()
                EventBus.getDefault().removeStickyEvent(sandShip)
            }
            else -> {

            }
        }
    }


    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        // The call object is built on the IO dispatcher, then enqueued from the main dispatcher;
        // enqueue runs the request asynchronously.
        GlobalScope.launch(Dispatchers.IO) {
            val retrofit = ApiClient().getInstance()
            // The stored user id, defaulting to empty, is concatenated onto an empty string so any
            // returned value becomes a String.
            val call = retrofit?.api?.run { getUserInfo("" + spHelper?.getSharedPreference(KeyUitls.id, "")) }
            withContext(Dispatchers.Main) {
                call?.enqueue(object : Callback<UserInfobean> {
                    override fun onResponse(
                        call: Call<UserInfobean>,
                        response: Response<UserInfobean>
                    ) {
                        // Only code "0" updates the preferences; other codes leave the earlier
                        // values in place.
                        when (response.body()?.code) {
                            "0" -> {
                                val tempStatus = response.body()?.result?.status
                                // Each value is prefixed with an empty string, so a missing field
                                // is saved as the text "null".
                                spHelper?.put(KeyUitls.realstatus, "" + tempStatus)// 真实状态
                                // Example: a password "abc" stores "1", an empty password stores
                                // "", and a missing one stores "null" because the let is skipped.
                                spHelper?.put(KeyUitls.password, "" + response.body()?.result?.password?.let { if (it.isEmpty()) it else "1" })// 是否已设密码，不存密码本身
                                spHelper?.put(KeyUitls.deposit, "" + response.body()?.result?.deposit)// 保证金
                                spHelper?.put(KeyUitls.depositTemp, "" + response.body()?.result?.status1)// 保证金 暂时状态状态
                            }
                            else -> {

                            }
                        }
                    }

                    // Failures are ignored; stored values stay unchanged and nothing is shown.
                    override fun onFailure(call: Call<UserInfobean>, t: Throwable) {

                    }

                })
            }
        }

    }
}
