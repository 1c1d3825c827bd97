/*
 * Loads two pieces of data through the model: ChuanBo info for an id and a PingJia list for a uid
 * and id pair. Each result goes to its own view setter on the Android main thread. Unlike the
 * other presenters, both requests report failures through errmess instead of a toast, and neither
 * shows progress. They share one disposable field, so onViewDestroy disposes only the one that
 * subscribed last.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.ChuanBoInfoBean
import com.zennomex.pt.transport.bean.PingJiaListBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelShippingInfo
import com.zennomex.pt.transport.mvp.view.ViewShippingInfo

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PresenterShippingInfo : BasePresenter<ModelShippingInfo, ViewShippingInfo>() {
    /**
     * Replaced by whichever request subscribes later, so running both requests leaves only the
     * second one stored.
     */
    private var disposable: Disposable? = null

    fun getChuanBoInfo(id:String) {
        if (model != null) {
            // Does nothing when model is null; observeOn moves result delivery to the main thread.
            model?.getChuanBoFromNet(id)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<ChuanBoInfoBean> {
                    override fun onComplete() {
                    }
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }
                    override fun onNext(t: ChuanBoInfoBean) {
                        if (view != null) {
                            view?.setChuanBo(t)
                        }
                    }
                    override fun onError(e: Throwable) {
                        if (view != null) {
                            // Passes the throwable's class name and message text to the view's
                            // error callback.
                            view?.errmess(e.toString())
                        }
                    }
                })
        }
    }



    fun getPingJiaList(uid:String, id:String) {
        if (model != null) {
            // Both ids are forwarded in the order uid, id, which must match getPingJiaFromNet's
            // parameters.
            model?.getPingJiaFromNet(uid, id)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<PingJiaListBean> {
                    override fun onComplete() {
                    }
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }
                    override fun onNext(t: PingJiaListBean) {
                        if (view != null) {
                            view?.setPingJia(t)
                        }
                    }
                    override fun onError(e: Throwable) {
                        if (view != null) {
                            view?.errmess(e.toString())
                        }
                    }
                })
        }
    }



    override fun onViewDestroy() {
        // If getChuanBoInfo and getPingJiaList both ran, only the later subscription is cancelled
        // here.
        if (disposable != null) disposable?.dispose()

    }

}
