/*
 * Submits a shipping order and sends two kinds of order-status requests through the model. Each
 * request delivers its result to a matching view callback on the Android main thread, and errors
 * appear as a toast. Each request shows progress when it subscribes. Every subscription overwrites
 * one shared disposable, which onViewDestroy disposes. The two status requests write debug log
 * entries around the model call.
 */
package com.zennomex.pt.transport.mvp.p

import android.util.Log

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.StopOrderBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelOrderInfo
import com.zennomex.pt.transport.mvp.view.ViewOrderInfo

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class PresenterOrderInfo : BasePresenter<ModelOrderInfo, ViewOrderInfo>() {
    private var disposable: Disposable? = null
    /**
     * 用户发货
     */
    fun sandShip(
        userid: String, goodname: String, goodton: String,
        goodmoney: String, fahuosi: String, fahuoren: String, mobile1: String,
        loadingplace: String, receivingcompany: String, consignee: String, mobile2: String,
        unloadingplace: String,packagingType:String, loadingplace1: String, unloadingplace1: String,
        closureType:String,lng:String, lat:String, lng1:String, lat1:String

        ) {
        // All twenty String values are passed positionally in declaration order, so this list must
        // match submitOrder's parameter order; swapping two of them would still compile.
        if (model != null) {
            model?.submitOrder(
                userid, goodname, goodton,
               goodmoney, fahuosi, fahuoren, mobile1,
                loadingplace, receivingcompany, consignee, mobile2,
               unloadingplace,packagingType,loadingplace1, unloadingplace1,closureType,
                lng, lat, lng1, lat1
                )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object :
                io.reactivex.Observer<SendBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    view?.showProgress()
                    disposable = d
                }

                override fun onNext(t: SendBean) {
                    // Every successful response's msg is logged at error level before the view
                    // receives it.
                    Log.e("错误返回信息", "信息：" + t.msg)
                    if (view != null) {
                        view?.setData(t)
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
     * Forwards id, status and type unchanged; the result reaches the view through zanOrder.
     */
    fun zantingOrder(id: String, status: String,type:String) {
        if (model != null) {
            Log.e("hahayixiao", "qqqqqqq"+id)
            // The model call happens here, before subscribing; the surrounding log lines show
            // whether it returned.
            val observable = model?.zantingOrder(id, status,type)
            Log.e("hahayixiao", "ddddddd")
            observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<StopOrderBean> {
                override fun onComplete() {
                }
                override fun onSubscribe(d: Disposable) {
                    view?.showProgress()
                    disposable = d
                }
                override fun onNext(t: StopOrderBean) {
                    if (view != null) {
                        view?.zanOrder(t)
                    }
                }
                override fun onError(e: Throwable) {
                    if (view != null) {
                        view?.showToast(e.toString())
                    }
                }
            })
        }else{
            // With no model, only a log entry is written; the view gets no progress, result or
            // error.
            Log.e("hahayixiao", "111111")
        }
    }

    /**
     * Same flow as zantingOrder but with only an id; the result goes to the view's stopOrder.
     */
    fun stopOrder(id: String) {
        if (model != null) {
            Log.e("hahayixiao", "qqqqqqq"+id)
            val observable = model?.stopOrder(id)
            Log.e("hahayixiao", "ddddddd")
            observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<StopOrderBean> {
                override fun onComplete() {
                }
                override fun onSubscribe(d: Disposable) {
                    view?.showProgress()
                    disposable = d
                }
                override fun onNext(t: StopOrderBean) {
                    if (view != null) {
                        view?.stopOrder(t)
                    }
                }
                override fun onError(e: Throwable) {
                    if (view != null) {
                        view?.showToast(e.toString())
                    }
                }
            })
        }else{
            Log.e("hahayixiao", "111111")
        }
    }



    override fun onViewDestroy() {
        // Disposes only the last stored subscription, since all three requests share this field.
        if (disposable != null) disposable?.dispose()
    }

}
