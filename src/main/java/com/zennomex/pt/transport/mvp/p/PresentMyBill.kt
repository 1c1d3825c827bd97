/*
 * Requests a ListBillBean for a given time and id through ModelMyBill and delivers it to
 * ViewMyBill's getMyBill on the main thread. The subscription is kept so onViewDestroy can dispose
 * it, and errors are both logged and toasted.
 */
package com.zennomex.pt.transport.mvp.p

import android.util.Log

import com.zennomex.pt.transport.bean.ListBillBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelMyBill
import com.zennomex.pt.transport.mvp.view.ViewMyBill

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

public class PresentMyBill : BasePresenter<ModelMyBill, ViewMyBill>() {

    private var disposable: Disposable? = null

    /**
     * time and id go straight to model.getData unchanged; with no model, nothing is requested.
     */
    fun getMyBill(time: String, id: String) {
        model?.getData(time, id)?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<ListBillBean> {
                    override fun onComplete() {


                    }

                    override fun onSubscribe(d: Disposable) {
                        view?.showProgress()
                        disposable = d
                    }

                    override fun onNext(t: ListBillBean) {

                        view?.getMyBill(t)
                    }

                    // e.toString() gives the exception class name and its message, which is what
                    // both the log and the toast show.
                    override fun onError(e: Throwable) {
                        Log.e("返回的消息", e.toString())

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
