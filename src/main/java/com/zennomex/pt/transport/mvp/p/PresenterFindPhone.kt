/*
 * Sends two requests through the model, an SMS code for a phone number and a phone-number change,
 * and hands each result to the view on the Android main thread. A failure in either request
 * appears as a toast of the throwable's text. Both requests write their subscription into one
 * shared disposable field. As a result, onViewDestroy disposes only whichever request subscribed
 * last.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelFindPhone
import com.zennomex.pt.transport.mvp.view.ViewFindPhone

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PresenterFindPhone : BasePresenter<ModelFindPhone, ViewFindPhone>() {
    /**
     * Overwritten in each onSubscribe, so it refers only to the most recently started request.
     */
    private var disposable: Disposable? = null

    fun sendCode(phone: String) {
        if (model != null) {
            // Skipped entirely when model is null; observeOn makes onNext and onError run on the
            // main thread so the view can touch UI.
            model?.sendCode(phone)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<SendBean> {
                    override fun onComplete() {
                    }
                    override fun onSubscribe(d: Disposable) {
                        // Progress is shown as soon as the subscription starts, before any
                        // response arrives.
                        view?.showProgress()
                        disposable = d
                    }
                    override fun onNext(t: SendBean) {
                        if (view != null) {
                            view?.sms(t)
                        }
                    }
                    override fun onError(e: Throwable) {
                        if (view != null) {
                            // Throwable.toString gives the exception class name plus its message,
                            // not a user-facing text.
                            view?.showToast(e.toString())
                        }
                    }
                })
        }
    }


    fun findNumber(
        oldTel: String,
        name: String,
        number: String,
        newTel: String,
        code: String,
        pwd: String
    ) {
        // No explicit null check here: with a null model the safe call chain yields null and
        // nothing is subscribed; arguments are forwarded positionally in the same order.
        model?.getPhone(oldTel, name, number, newTel, code, pwd)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<ReultBean> {
                override fun onComplete() {
                }

                // Unlike sendCode, this request shows no progress indicator.
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: ReultBean) {
                    if (view != null)
                        view?.findResult(t)
                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        view?.showToast(e.toString())
                    }
                }
            })
    }

    override fun onViewDestroy() {
        // Cancels only the stored subscription; a request whose disposable was overwritten keeps
        // running.
        if (disposable != null) disposable?.dispose()
    }

}
