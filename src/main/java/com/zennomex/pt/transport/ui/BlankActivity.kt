/*
 * Lists bank cards in a vertical RecyclerView backed by a BackItemAdapter, opening
 * AddCardsActivity from the add button and CardInfoActivity when a row is tapped. bindAutoDispose
 * supplies a converter that ends Rx subscriptions when the activity reaches ON_DESTROY. initData
 * fills the list before building the adapter, and passes that same list to both the constructor
 * and setList.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.BackItemAdapter
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import org.jetbrains.anko.startActivity

/**
 * 银行卡管理
 */
class BlankActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {

    /**
     * Subscriptions converted with this stay alive until ON_DESTROY itself, not until the event
     * that mirrors the one at which they started.
     */
    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {

        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                this, Lifecycle.Event.ON_DESTROY))
    }

    override fun ongetCode(str: BaseObjectBean<*>) {}

    override fun onLoadData(str: String) {}

    override fun onError(throwable: Throwable) {}

    override fun initPresenter(): MainContract.Presenter = MainPresenter()

    override fun initData() {

        /**标题**/
        findViewById<TextView>(R.id.tv_title)?.text = "银行卡管理"
        findViewById<FrameLayout>(R.id.viewLeft)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_add_blank)?.setOnClickListener { startActivity<AddCardsActivity>() }

        // These two empty strings are all the data the adapter receives; nothing else in this file
        // adds to the list.
        list?.add("")
        list?.add("")

        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyView)?.layoutManager = linearLayoutManager

        adapter = BackItemAdapter(this, list)
        findViewById<RecyclerView>(R.id.recyView)?.adapter = adapter
        adapter?.setList(list)
        // The position is ignored, so every row opens the same CardInfoActivity with no extras.
        adapter?.setItemClickListener(object : OnItemClickLitener {
            override fun onItemClick(view: View?, position: Int) {

                startActivity<CardInfoActivity>()

            }

            override fun onItemLongClick(view: View?, position: Int) {}
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_blank

    private var list: MutableList<String>? = mutableListOf()
    private var adapter: BackItemAdapter? = null
}
