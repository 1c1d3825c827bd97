/*
 * Drives the main screen's two network flows, sending a verification code and logging in, through
 * MainModel. Each result is observed on the main thread. Progress is shown on subscription, a
 * success is handed to setData or login, and errors are shown as toasts. Both flows share
 * mdisposable. On view destruction that subscription is disposed and the model is told to stop its
 * request.
 */
package com.zennomex.pt.transport.mvp.p

import android.util.Log

import com.zennomex.pt.transport.bean.LoginBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.MainModel
import com.zennomex.pt.transport.mvp.view.MainView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class MainPresenter : BasePresenter<MainModel, MainView>() {
    /**
     * Overwritten by whichever request subscribes last, so it covers only that one.
     */
    private var mdisposable: Disposable? = null

    //发送验证码
    fun sendCode(phone: String) {
        if (model != null) {
            // A null observable from the model leaves the chain unsubscribed, and the view gets no
            // progress or result.
            model?.sendCode(phone)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<SendBean> {
                    override fun onNext(users: SendBean) {
                        Log.e("测试世界", "onNext")
                        if (view != null)
                            view?.setData(users)
                    }

                    override fun onSubscribe(d: Disposable) {
                        Log.e("测试世界", "Disposable")
                        // Progress is shown before the disposable is stored, and both happen at
                        // subscription time.
                        view?.showProgress()
                        mdisposable = d
                    }

                    override fun onError(e: Throwable) {
                        Log.e("测试世界", "onNextss" + e.toString())
                        if (view != null)
                            view?.showToast(e.toString())
                    }

                    override fun onComplete() {
                        Log.e("测试世界", "你好世界complete")
                    }

                })
        }


    }

    //登录
    fun login(phone: String, code: String, pwd: String, recommend: String, aliasname: String, type: String) {
        if (model != null) {
            // The six arguments go to loginFromNet in the same order, and recommend and aliasname
            // pass through unchanged.
            model?.loginFromNet(phone, code, pwd, recommend, aliasname, type)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<LoginBean> {

                    override fun onSubscribe(d: Disposable) {
                        mdisposable = d
                        view?.showProgress()
                    }

                    override fun onNext(t: LoginBean) {
                        if (view != null)
                            view?.login(t)

                    }

                    override fun onError(e: Throwable) {
                        if (view != null)
                            view?.showToast(e.toString())
                    }

                    override fun onComplete() {

                    }

                })
        }

    }

    /**
     * Cleanup runs only when a model is set. The disposable is disposed first, then
     * model.stopRequest() is called.
     */
    override fun onViewDestroy() {
        if (model != null) {
            mdisposable?.dispose()
            model?.stopRequest()
        }


    }
}
