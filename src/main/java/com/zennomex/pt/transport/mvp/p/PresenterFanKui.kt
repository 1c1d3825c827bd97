/*
 * Sends a Feedback object through ModelFanKui, which comes from the shipmaster package rather than
 * transport, and passes the SendBean reply to ViewFankui.setData on the main thread. Progress is
 * shown on subscribe, errors become a toast, and the saved disposable lets onViewDestroy cancel
 * the request.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.shipmaster.mvp.model.ModelFanKui
import com.zennomex.pt.transport.bean.Feedback
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.view.ViewFankui

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

public class PresenterFanKui : BasePresenter<ModelFanKui, ViewFankui>() {
    private var disposable: Disposable? = null
    /**
     * 提交反馈
     */
    fun commitFeedBack(feedback: Feedback) {

        // If no model is bound, the call returns without any view update.
        model?.commitFankui(feedback)?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object :Observer<SendBean>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        view?.showProgress()
                        disposable = d
                    }

                    override fun onNext(t: SendBean) {
                        view?.setData(t)
                    }

                    override fun onError(e: Throwable) {
                        view?.showToast(e.toString())
                    }
                })

    }
    /**
     * Only the subscription from the last commitFeedBack call is stored, so only that one is
     * disposed.
     */
    override fun onViewDestroy() {

        if (disposable!=null){
            disposable?.dispose()
        }
    }
}
