/*
 * Groups the main screen's model, view and presenter interfaces; the model returns a Flowable of a
 * BaseObjectBean for a token.
 */
package com.zennomex.pt.transport.contant

import com.zennomex.pt.transport.base.BaseContract
import com.zennomex.pt.transport.bean.BaseObjectBean

import io.reactivex.Flowable

interface MainContract {
    interface model {
        fun getCode(token: String): Flowable<BaseObjectBean<*>>
    }

    interface View : BaseContract.BaseView {
        fun onLoadData(data: String)
        fun ongetCode(bean: BaseObjectBean<*>)
    }

    /**
     * The presenter is typed to this contract's View.
     */
    interface Presenter : BaseContract.BasePresenter<MainContract.View>{
        fun loadData()
        fun sendCode(phone: String)
    }
}
