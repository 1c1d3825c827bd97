/*
 * Sets up a screen whose back button closes it and whose title is fixed text. The presenter
 * callbacks and the save button's click handler are empty, so no data is loaded or submitted.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import kotlinx.android.synthetic.main.activity_wei_num.*

class WeiNumActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {
    override fun initPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        // Subscriptions that use this converter are disposed when the activity reaches ON_DESTROY,
        // so work started here does not outlive the screen.
        return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    override fun getLayoutId(): Int = R.layout.activity_wei_num

   override fun onLoadData(str: String) {

    }

    override fun onError(throwable: Throwable) {

    }

    override fun ongetCode(str: BaseObjectBean<*>) {

    }

    override fun initData() {
        viewLeft?.setOnClickListener {
            finish()
        }
        tv_title?.text = "绑定微信号"
        tv_save?.setOnClickListener {
        }
    }
}
