/*
 * Fetches KeFuBean data and submits ReultBean commits through ModelKeFu, handing each result to
 * ViewKeFu on the Android main thread. Both requests follow the same path: the model's observable
 * is moved to the main thread and an observer shows progress on subscribe, forwards the value, or
 * toasts the error text. They share one disposable field, so onViewDestroy can cancel only the
 * latest request.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.KeFuBean
import com.zennomex.pt.transport.bean.ReultBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelKeFu
import com.zennomex.pt.transport.mvp.view.ViewKeFu

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

public class PresentKeFu : BasePresenter<ModelKeFu, ViewKeFu>() {

    /**
     * Overwritten by every getData or commit call, so earlier subscriptions can no longer be
     * reached from here.
     */
    private var disposable: Disposable? = null

    fun getData() {

        // With no model set the whole chain is skipped and the view gets nothing, not even
        // progress.
        model?.getData()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<KeFuBean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        view?.showProgress()
                        disposable = d
                    }

                    override fun onNext(t: KeFuBean) {
                        view?.getData(t)
                    }

                    override fun onError(e: Throwable) {
                        view?.showToast(e.toString())
                    }
                })


    }

    fun commit(uid: String, pid: String, action: String) {
        model?.commit(uid, pid, action)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<ReultBean> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        view?.showProgress()
                        disposable = d
                    }

                    override fun onNext(t: ReultBean) {
                        view?.commit(t)
                    }

                    override fun onError(e: Throwable) {
                        view?.showToast(e.toString())
                    }
                })
    }

    override fun onViewDestroy() {
        if (disposable != null) {
            disposable?.dispose()
        }
    }

}
