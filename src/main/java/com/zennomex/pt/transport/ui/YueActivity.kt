/*
 * Builds a balance screen whose behaviour is all set up in initData: the header's left area closes
 * it, the right icon opens TixianInfoActivity and tv_tixian opens YueTiXianActivity. It fits into
 * BasicActivity by supplying its layout id and a MainPresenter, and it answers the
 * MainContract.View callbacks without acting on them.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import org.jetbrains.anko.startActivity

class YueActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {
    override fun initPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun initData() {
        // The safe calls skip wiring when a view is missing from the layout, but the tv_tixian
        // lookup below has none and would throw if that id were absent.
        findViewById<FrameLayout>(R.id.viewLeft)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title)?.setText("余额")
        // The same ImageView is looked up twice: this lookup only sets its drawable, and the next
        // one attaches the click.
        findViewById<ImageView>(R.id.iv_right)?.setBackgroundResource(R.mipmap.sandian)
        findViewById<ImageView>(R.id.iv_right)?.setOnClickListener {
            startActivity<TixianInfoActivity>()
        }
        findViewById<TextView>(R.id.tv_tixian).setOnClickListener {
            startActivity<YueTiXianActivity>()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yue
    }

    override fun onLoadData(str: String) {

    }

    override fun onError(throwable: Throwable) {
    }

    override fun <T : Any?> bindAutoDispose(): AutoDisposeConverter<T> {
        // Streams converted with this binding are disposed when the activity reaches ON_DESTROY,
        // so their subscriptions end with the screen.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    override fun ongetCode(str: BaseObjectBean<*>) {
    }
}
