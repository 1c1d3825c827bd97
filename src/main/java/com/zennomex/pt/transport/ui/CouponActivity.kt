/*
 * Shows the user's coupons in a list that can't be paged or refreshed. Every onResume asks the
 * presenter for coupons by the user id in preferences. The fromYouHuiUrl callback then replaces
 * the adapter's list and shows the rl_zanwu placeholder when the list is empty.
 */
package com.zennomex.pt.transport.ui

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.YouHuiRecyclerAdapter
import com.zennomex.pt.transport.bean.YouHuiListBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplYouHui
import com.zennomex.pt.transport.mvp.model.ModelYouHui
import com.zennomex.pt.transport.mvp.p.PresentYouHui
import com.zennomex.pt.transport.mvp.view.ViewYouHui

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_you_hui.*

class CouponActivity : BaseMvpActivity<ModelYouHui, ViewYouHui, PresentYouHui>(), ViewYouHui {
    private var adapter: YouHuiRecyclerAdapter? = null
    // Starts as an empty list, so the adapter has a list before the first response arrives.
    private var mResult: List<YouHuiListBean.ResultBean>? = ArrayList()
    override fun createModel(): ModelYouHui? {
        return ImplYouHui()
    }

    override fun createView(): ViewYouHui? {
        return this
    }

    override fun createPresenter(): PresentYouHui? {
        return PresentYouHui()
    }


    // Only code "0" changes the screen. Any other code just dismisses the dialog and leaves the
    // list and placeholder as they were.
    override fun fromYouHuiUrl(str: YouHuiListBean) {
        loadingDialog?.dismiss()
        when (str.code) {
            "0" -> {
                mResult = str.result
                adapter?.setList(mResult )
                // An empty result hides the list behind the visible placeholder, while any items
                // hide the placeholder.
                if (mResult?.size !!> 0) {
                    rl_zanwu?.visibility = View.GONE
                } else {
                    rl_zanwu?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()

    }

    override fun showProgress() {
        loadingDialog?.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_you_hui
    }

    override fun initData() {
        viewLeft?.setOnClickListener {
            finish()
        }
        tv_title?.text = getString(R.string.coupon)
        val mLm = LinearLayoutManager(this)
        mLm.orientation = LinearLayoutManager.VERTICAL
        mrecyclerview?.layoutManager = mLm
        // With both gestures turned off, the listener below has almost nothing to do. onRefresh
        // only ends a refresh, and onLoadMore is empty.
        mrecyclerview?.setLoadingMoreEnabled(false)
        mrecyclerview?.setPullRefreshEnabled(false)
        adapter = YouHuiRecyclerAdapter(this, mResult)
        mrecyclerview?.adapter = adapter
        mrecyclerview?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                mrecyclerview?.refreshComplete()
            }

            override fun onLoadMore() {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, not only the first. If spHelper is null, the id
        // is the text "null".
        presenter?.getYouHui(spHelper?.getSharedPreference(KeyUitls.id, "").toString())
    }

}
