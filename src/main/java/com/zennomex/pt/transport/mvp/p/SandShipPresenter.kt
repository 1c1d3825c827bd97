/*
 * Submits a new shipping order or updates an existing one by passing the form fields to the
 * model's Rx request and delivering the reply to the view on the Android main thread. Both request
 * methods follow the same path: check the model, subscribe, show progress on subscribe, then hand
 * the decoded bean or the error text to the view. They share one disposable field, which
 * onViewDestroy disposes when the view goes away.
 */
package com.zennomex.pt.transport.mvp.p

import android.util.Log

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.SendOrderBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.SandShipModel
import com.zennomex.pt.transport.mvp.view.SandShipView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 *  发送订单逻辑复杂点
 */
class SandShipPresenter : BasePresenter<SandShipModel, SandShipView>() {


    /**
     * Holds the handle of whichever request subscribed last, because each call to updateOrder or
     * sandShip replaces it, so only that subscription is cancelled on destroy.
     */
    private var disposable: Disposable? = null


     /**
      * Unlike sandShip, this also sends status and type, and it routes the result to
      * view.updateOrder rather than setData.
      */
     fun updateOrder(userid: String, status: String, type: String,goodname: String, goodton: String, goodmoney: String,
                            fahuosi: String, fahuoren: String, mobile1: String, loadingplace: String, receivingcompany: String,
                            consignee: String, mobile2: String, unloadingplace: String, packagingType: String,
                            loadingplace1: String, unloadingplace1: String, closureType: String, lng: String, lat: String,
                            lng1: String, lat1: String){
        Log.e("chuanzhu","***123456")
        // With no model attached, the call is dropped without notice and the view gets no
        // callback.
        if(model!=null){
            model!!.updateOrder(userid, status, type, goodname, goodton, goodmoney, fahuosi, fahuoren, mobile1, loadingplace, receivingcompany,
                consignee, mobile2,  unloadingplace,  packagingType,  loadingplace1,  unloadingplace1,  closureType,  lng,  lat,  lng1, lat1
            )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<SendOrderBean>{
                override fun onComplete() {

                }

                // Progress is shown at subscription time, before any reply arrives.
                override fun onSubscribe(d: Disposable) {
                    view?.showProgress()
                    disposable = d
                }

                override fun onNext(t: SendOrderBean) {
                    if(view!=null){
                        view?.updateOrder(t)
                    }
                }

                // Failures reach the view as a toast of the exception's toString text.
                override fun onError(e: Throwable) {
                    if(view!=null){
                        view?.showToast(e.toString())
                    }
                }
            })

        }
    }


     fun sandShip(userid: String,goodname: String, goodton: String, goodmoney: String, fahuosi: String, fahuoren: String,
                         mobile1: String, loadingplace: String, receivingcompany: String, consignee: String,
                         mobile2: String, unloadingplace: String, packagingType: String, loadingplace1: String,
                         unloadingplace1: String, closureType: String, lng: String, lat: String, lng1: String, lat1: String
     ){
         if(model!=null){
             // The field order must match submitOrder's parameter order, since every argument is a
             // String and a swapped pair would still compile.
             model!!.submitOrder(userid,goodname,goodton,goodmoney,fahuosi,fahuoren,mobile1,loadingplace,receivingcompany,consignee,
                 mobile2,unloadingplace,packagingType,loadingplace1,unloadingplace1,closureType,lng,lat,lng1,lat1)
                 ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object :Observer<SendBean>{
                     override fun onComplete() {

                     }

                     override fun onSubscribe(d: Disposable) {
                         view?.showProgress()
                         disposable = d
                     }

                     override fun onNext(t: SendBean) {
                         Log.e("错误返回信息","信息："+t.getMsg())
                         if(view!=null){
                             view?.setData(t)
                         }
                     }

                     // Unlike updateOrder, errors here go to errorMess rather than showToast.
                     override fun onError(e: Throwable) {
                         if(view!=null){
                             view?.errorMess(e.toString())
                         }
                     }

                 })
         }
     }


    /**
     * Cancels the stored subscription so that a late reply no longer reaches this observer after
     * the view is destroyed.
     */
    override fun onViewDestroy() {
        if(disposable!=null){
            disposable?.dispose()
        }

    }
}
