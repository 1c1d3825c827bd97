/*
 * Shows the "my share" screen with a title and a back button that closes the activity. It gets its
 * presenter from MainPresenter, and AutoDispose ties subscriptions to this activity's lifecycle.
 * The MainContract view callbacks in this activity have empty bodies, so presenter results are not
 * shown here.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.graphics.Bitmap
import android.view.View

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import kotlinx.android.synthetic.main.activity_shared.*

class SharedActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {

    override fun initPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    override fun initData() {
        viewLeft?.setOnClickListener { finish() }
        tv_title?.text = "我的分享"
        tv_save_pic?.setOnClickListener {
        }
    }

    // Measures and lays out the view unconstrained, then returns its drawing cache
    private fun convertViewToBitmap(view: View): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // The bitmap that is returned is the view's own drawing cache, so it belongs to the view
        // and can change when the cache is rebuilt.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        return view.drawingCache
    }

    override fun onLoadData(str: String) {
    }

    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        // Any stream that uses this converter is disposed when the activity reaches ON_DESTROY, so
        // it cannot update the views after they are gone.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shared
    }

    override fun ongetCode(str: BaseObjectBean<*>) {
    }

    override fun onError(throwable: Throwable) {
    }

}
