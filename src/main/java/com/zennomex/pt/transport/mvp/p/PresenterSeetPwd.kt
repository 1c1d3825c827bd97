/*
 * Sends two kinds of password requests through ModelSeetPwd and reports both to SeetPwdView on the
 * main thread. seetPwd passes userid, paypasswd and password, while seetNewPwd passes only userid
 * and paypasswd. Otherwise the two flows are the same: they show progress on subscribe, call
 * seetPwd on the view with the SendBean, or toast the error. Both store into one disposable, which
 * onViewDestroy disposes.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelSeetPwd
import com.zennomex.pt.transport.mvp.view.SeetPwdView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PresenterSeetPwd : BasePresenter<ModelSeetPwd, SeetPwdView>() {
    /**
     * Holds whichever of the two requests subscribed last; starting one replaces the reference to
     * the other.
     */
    private var disposable: Disposable? = null

    fun seetPwd(userid: String, paypasswd: String, password: String) {

        if (model != null) {
            model?.seetPwd(userid, paypasswd, password)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Observer<SendBean> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            view?.showProgress()
                            disposable = d
                        }

                        override fun onNext(t: SendBean) {
                            if (view != null) {
                                view?.seetPwd(t)
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (view != null) {
                                view?.showToast(e.toString())
                            }
                        }
                    })
        }

    }

    /**
     * Differs from seetPwd only in leaving password out of the model call.
     */
    fun seetNewPwd(userid: String, paypasswd: String) {

        if (model != null) {
            model?.seetNewPwd(userid, paypasswd)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Observer<SendBean> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            view?.showProgress()
                            disposable = d
                        }

                        // The reply goes to view.seetPwd, the same callback that seetPwd uses, so
                        // the view cannot tell from the call which request answered.
                        override fun onNext(t: SendBean) {
                            if (view != null) {
                                view?.seetPwd(t)
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (view != null) {
                                view?.showToast(e.toString())
                            }
                        }
                    })
        }

    }


    override fun onViewDestroy() {
        if (disposable != null) {
            disposable?.dispose()
        }
    }
}
