/*
 * Fetches the data for one id through the model and passes the SharedBean result to the view on
 * the Android main thread. Errors are shown as a toast. The single subscription is kept so that
 * onViewDestroy can dispose it.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.SharedBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelRecommend
import com.zennomex.pt.transport.mvp.view.ViewRecommend

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PresenterRecommend : BasePresenter<ModelRecommend, ViewRecommend>() {
    private var disposable: Disposable? = null

    fun recommend(id:String) {
        // No model check is needed: with a null model the safe call chain subscribes nothing.
        model?.modelRecommend(id)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object :
            io.reactivex.Observer<SharedBean> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

                override fun onNext(t: SharedBean) {
                    // Safe calls replace the explicit view null checks used in the other
                    // presenters; the effect is the same.
                    view?.recommend(t)
                }
            override fun onError(e: Throwable) {
                view?.showToast(e.toString())
            }
        })
    }

    override fun onViewDestroy() {
        if (disposable != null) disposable?.dispose()
    }
}
