/*
 * Sends a password change request or asks for an SMS verification code through the model, and
 * passes the model's SendBean reply, or the error text, to the view on the Android main thread.
 * Both requests store their subscription in one disposable field, which onViewDestroy disposes.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.IUpdateModel
import com.zennomex.pt.transport.mvp.view.UpdatePwdView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class UpdatePwdPresenter : BasePresenter<IUpdateModel, UpdatePwdView>(){

    /**
     * Keeps only the last subscription, so calling sendCode and then updatePwd leaves just the
     * updatePwd subscription to be disposed.
     */
    private var disposable: Disposable? = null

    /**
     * The five strings go to model.updatePwd in this same order; when the model is null, nothing
     * is sent and the view hears nothing.
     */
    fun updatePwd(type: String, mobile: String, paypasswd: String, code: String, password:String){
        if(model!=null){
            model?.updatePwd(type, mobile, paypasswd, code,password)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object: Observer<SendBean>{
                    override fun onComplete() {

                    }

                    // No progress indicator is shown on subscribe here, unlike the order
                    // presenter.
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(t: SendBean) {
                        if(view!=null){
                            view?.getResult(t)
                        }

                    }

                    override fun onError(e: Throwable) {
                        if(view!=null){
                            view?.showToast(e.toString())
                        }
                    }

                })
        }
    }


    /**
     * Requests a code for the given phone, and the reply reaches view.getCode rather than
     * getResult, so the two replies arrive at separate view methods.
     */
    fun sendCode(phone: String){
        if(model!=null){
            model?.sms(phone)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<SendBean>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(t: SendBean) {
                        if(view!=null){
                            view?.getCode(t)
                        }
                    }

                    // Both requests report errors as a toast of the exception text.
                    override fun onError(e: Throwable) {
                        if(view!=null){
                            view?.showToast(e.toString())
                        }
                    }

                })
        }
    }


    /**
     * Disposes the stored subscription only while a model is attached.
     */
    override fun onViewDestroy() {
        if(model!=null){
            disposable?.dispose()
        }

    }
}
