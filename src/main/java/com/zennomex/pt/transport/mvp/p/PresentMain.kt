/*
 * Loads a ListMessBean message list for ViewMain, logging the first entry's msg and passing the
 * whole bean to getMess on the main thread. Each getData call installs a new ImplMain as the model
 * before subscribing, and the single disposable field is what onViewDestroy cancels. Unlike the
 * other presenters in this package, it shows no progress on subscribe.
 */
package com.zennomex.pt.transport.mvp.p

import android.util.Log

import com.zennomex.pt.transport.bean.ListMessBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ImplMain
import com.zennomex.pt.transport.mvp.model.ModelMain
import com.zennomex.pt.transport.mvp.view.ViewMain

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

public class PresentMain : BasePresenter<ModelMain, ViewMain>() {

    private var disposable: Disposable? = null
    fun getData() {
        // A fresh ImplMain replaces any previously set model on every call, so a model set from
        // outside is not used by this request.
        setModel(ImplMain())
        if (model != null) {
            model?.getData()?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Observer<ListMessBean> {
                        override fun onComplete() {


                        }

                        override fun onSubscribe(d: Disposable) {
                            disposable = d
                        }

                        override fun onNext(t: ListMessBean) {
                            // The first entry is read only for the log; an empty result list
                            // still reaches getMess.
                            val resultBean: ListMessBean.ResultBean? = t.result?.getOrNull(0)
                            Log.e("这是一个数据返回", "这是一个数据返回" + resultBean?.msg)
                            view?.getMess(t)
                        }

                        // Errors reach the view as a toast only when a view is attached.
                        override fun onError(e: Throwable) {

                            if (view != null) {
                                view?.showToast(e.toString())
                            }
                        }
                    })
        } else {
            Log.e("哈哈一笑", "****居然是个空")
        }

    }

    override fun onViewDestroy() {
        if (disposable != null) {
            disposable?.dispose()
        }
    }
}
