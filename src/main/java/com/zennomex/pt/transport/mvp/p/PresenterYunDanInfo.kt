/*
 * Sends an update with id, ton and status through ModelYunDanInfo and reports the SendBean to
 * ViewYunDanInfo.updateYunDan on the main thread. No progress is shown, and failures go to errmess
 * with the exception text rather than to showToast. The stored disposable is what onViewDestroy
 * cancels.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelYunDanInfo
import com.zennomex.pt.transport.mvp.view.ViewYunDanInfo

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

public class PresenterYunDanInfo : BasePresenter<ModelYunDanInfo, ViewYunDanInfo>() {
    private var disposable: Disposable? = null

    fun updateDunWei(id: String, ton: String, status: String) {

        // Without a bound model, the update is skipped silently.
        if (model != null) {
            model?.updateDunWei(id, ton, status)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Observer<SendBean> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {
                            disposable = d
                        }

                        override fun onNext(t: SendBean) {
                            if (view != null) {
                                view?.updateYunDan(t)
                            }
                        }

                        // errmess receives e.toString(), which is the exception class name
                        // followed by its message.
                        override fun onError(e: Throwable) {
                            if (view != null) {
                                view?.errmess(e.toString())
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
