/*
 * Forwards a booking update, made of an id and a danjia value, to ModelRepost. The SendOrderBean
 * is delivered to the view on the main thread. Progress is shown at subscription and errors go to
 * errorMsg rather than a toast. The stored subscription is disposed when the view is destroyed.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.SendOrderBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelRepost
import com.zennomex.pt.transport.mvp.view.ViewRepost

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PresenterRepost : BasePresenter<ModelRepost, ViewRepost>() {
    /**
     * Holds the subscription from the latest updateBooking call and is replaced on each new call.
     */
    private var disposable: Disposable? = null

    fun updateBooking(id: String, danjia: String) {
        if (model != null) {
            model?.updateBooking(id, danjia)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<SendOrderBean> {
                    override fun onSubscribe(d: Disposable) {
                        view?.showProgress()
                        disposable = d
                    }

                    override fun onNext(t: SendOrderBean) {
                        if (view != null)
                            view?.updateBooking(t)
                    }

                    override fun onError(e: Throwable) {
                        if (view != null)
                            // Errors are passed as the throwable's toString() text to errorMsg.
                            view?.errorMsg(e.toString())
                    }

                    override fun onComplete() {

                    }
                })


        }
    }

    /**
     * Prevents callbacks to a destroyed view. It has no effect before the first subscription.
     */
    override fun onViewDestroy() {
        if (disposable != null)
            disposable?.dispose()
    }
}
