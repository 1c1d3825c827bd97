/*
 * Fetches a YouHuiListBean for an id via ModelYouHui.fromYouHuiUrl and hands it to ViewYouHui on
 * the main thread, showing progress when the subscription starts and a toast on error.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.YouHuiListBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelYouHui
import com.zennomex.pt.transport.mvp.view.ViewYouHui

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PresentYouHui : BasePresenter<ModelYouHui, ViewYouHui>() {
    /**
     * Set in onSubscribe, so a second getYouHui call replaces the reference to the first.
     */
    private var disposable: Disposable? = null

    fun getYouHui(id: String) {

        if (model != null) {
            model?.fromYouHuiUrl(id)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<YouHuiListBean> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    view?.showProgress()
                    disposable = d
                }

                override fun onNext(t: YouHuiListBean) {
                    view?.fromYouHuiUrl(t)
                }

                override fun onError(e: Throwable) {
                    view?.showToast(e.toString())
                }
            })
        }
    }


    /**
     * Disposal only happens while a view is still set; if view is already null here, the stored
     * subscription is not disposed.
     */
    override fun onViewDestroy() {
        if (view != null) {
            if (disposable != null) {
                disposable?.dispose()
            }

        }
    }
}
