/*
 * Connects the change-phone screen to its model for two requests, changing the phone number and
 * sending a verification code. Each request is observed on the Android main thread, and its single
 * observer shows progress on subscription. The observer then passes a SendBean to the matching
 * view method or shows the error text as a toast. Both requests store their subscription in one
 * shared field, which onViewDestroy disposes.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelChangePhone
import com.zennomex.pt.transport.mvp.view.ViewChangePhone

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ChangePhonePresenter : BasePresenter<ModelChangePhone, ViewChangePhone>() {
    /**
     * Shared by changePhone and sendCode, so it holds only the subscription made most recently.
     * Any earlier one is overwritten.
     */
    private var disposable: Disposable? = null

    fun changePhone(id: String, phone: String, phone1: String, code: String, pwd: String) {
        if (model != null) {
            // observeOn moves the callbacks to the main thread so the view can be touched. If
            // model returns null, nothing subscribes and the view gets no callback.
            model?.changePhone(id, phone, phone1, code, pwd)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<SendBean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable=d
                        // Progress is shown as soon as the request is subscribed, before any
                        // result or error arrives.
                        view?.showProgress()
                    }

                    override fun onNext(t: SendBean) {
                        if (view != null)
                            view?.changePhone(t)
                    }

                    override fun onError(e: Throwable) {
                        if (view != null)
                            // Failures reach the user only as the throwable's toString() text.
                            view?.showToast(e.toString())
                    }


                })
        }
    }

    fun sendCode(phone: String) {
        if (model != null) {
            model?.sendCode(phone)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<SendBean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable=d
                        view?.showProgress()
                    }

                    override fun onNext(t: SendBean) {
                        if (view != null)
                            view?.sendCode(t)
                    }

                    override fun onError(e: Throwable) {
                        if (view != null)
                            view?.showToast(e.toString())
                    }


                })

        }
    }

    /**
     * Disposing stops delivery to the view after it is destroyed. Only the most recently stored
     * subscription is covered.
     */
    override fun onViewDestroy() {
        if (disposable!=null )
            disposable?.dispose()
    }

}
