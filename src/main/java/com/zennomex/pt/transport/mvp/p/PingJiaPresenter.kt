/*
 * Sends a PingJia submission from the view to PingJiaModel and reports the outcome back. The
 * result is observed on the main thread. Progress is shown at subscription, a SendBean goes to
 * setData and an error goes to showToast. The subscription is kept so onViewDestroy can dispose
 * it.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.PingJiaModel
import com.zennomex.pt.transport.mvp.view.PingJiaView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PingJiaPresenter : BasePresenter<PingJiaModel, PingJiaView>() {
    /**
     * Set in onSubscribe. Stays null until commitPingJia has actually subscribed.
     */
    private var disposable: Disposable? = null

    fun commitPingJia(
        uid: String,
        username: String,
        comment: String,
        fraction1: String,
        fraction2: String,
        fraction3: String,
        photo: String,
        type: String,
        wid: String,
        eid: String
    ) {
        if (model != null) {
            // All ten strings are forwarded in declaration order. If the model yields null,
            // nothing is subscribed.
            model?.commitPingJia(uid, username, comment, fraction1, fraction2, fraction3, photo, type, wid, eid)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<SendBean>{
                    override fun onSubscribe(d: Disposable) {
                        // The progress indicator appears before the subscription is recorded, at
                        // the moment the request starts.
                        view?.showProgress()
                        disposable=d
                    }

                    override fun onNext(t: SendBean) {
                        if (view!=null)
                            view?.setData(t)
                    }

                    override fun onError(e: Throwable) {
                        if (view!=null)
                            view?.showToast(e.toString())
                    }

                    override fun onComplete() {

                    }

                })
        }
    }

    /**
     * Disposing stops later results from reaching the destroyed view. Nothing happens if
     * commitPingJia never subscribed.
     */
    override fun onViewDestroy() {
        if (disposable!=null)
            disposable?.dispose()
    }

}
