/*
 * Submits a card id through ModelAddCard and shows the returned SendBean's toString() as a toast
 * on ViewAddCards.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelAddCard
import com.zennomex.pt.transport.mvp.view.ViewAddCards

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

public class PresenterAddCard : BasePresenter<ModelAddCard, ViewAddCards>() {

    fun addCardCommit(id: String) {

        if (model != null) {
            model?.addCardCommit(id)?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Observer<SendBean> {
                        override fun onComplete() {

                        }

                        // No Disposable is kept, so this request cannot be cancelled, and
                        // onViewDestroy has nothing to dispose.
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: SendBean) {

                            // Both getView() and view are checked, so the toast only fires while a
                            // view is attached.
                            if (getView() != null) {
                                view?.showToast(t.toString())
                            }

                        }

                        // Failures give the view no feedback at all: no toast and no callback.
                        override fun onError(e: Throwable) {

                        }
                    })
        }

    }

    override fun onViewDestroy() {

    }
}
