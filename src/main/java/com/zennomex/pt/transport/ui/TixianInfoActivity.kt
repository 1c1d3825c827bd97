/*
 * Shows the withdrawal detail screen as a vertical XRecyclerView driven by TiXianRecyclerAdapter.
 * initData sets the title and back button, then wires up the layout manager, the adapter and the
 * pull-to-refresh listener. The MainContract callbacks are empty, so this activity puts no
 * presenter results into the list.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.support.v7.widget.LinearLayoutManager

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.TiXianRecyclerAdapter
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import kotlinx.android.synthetic.main.activity_tixian_info.*

class TixianInfoActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {
    private var adapter: TiXianRecyclerAdapter? = null
    // This list starts empty and is passed to the adapter's constructor; no code in this activity
    // adds items to it, so the adapter starts with no rows.
    var list: MutableList<String>? = ArrayList()
    override fun initPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun initData() {
        viewLeft?.setOnClickListener { finish() }
        tv_title?.text = "提现明细"
        //recyclerview基本设置
        val titleLayoutManager = LinearLayoutManager(this)
        titleLayoutManager.orientation = LinearLayoutManager.VERTICAL;
        mrecyclerview?.setLayoutManager(titleLayoutManager);

        //adapter及数据源
        adapter = TiXianRecyclerAdapter(this, list)
        mrecyclerview?.setAdapter(adapter);
        mrecyclerview?.setLoadingListener(object : XRecyclerView.LoadingListener {
            // Calling refreshComplete at once ends the pull-to-refresh animation, because no data
            // is loaded here.
            override fun onRefresh() {
                mrecyclerview?.refreshComplete()
            }

            override fun onLoadMore() {
            }

        })
    }

    override fun onLoadData(str: String) {
    }

    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        // Subscriptions that use this converter are disposed at ON_DESTROY, in the same way as in
        // the other MainContract activities.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tixian_info
    }

    override fun ongetCode(str: BaseObjectBean<*>) {
    }

    override fun onError(throwable: Throwable) {
    }

}
