/*
 * Implements MainContract.Presenter on top of BasePresenter and reaches the attached view through
 * mView. loadData passes the view a fixed string. sendCode fetches a code for a phone number
 * through ModelBaoMing and reports either the result or the error back to the view.
 */
package com.zennomex.pt.transport.p

import com.zennomex.pt.transport.base.BasePresenter
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.model.ModelBaoMing
import com.zennomex.pt.transport.utils.RxScheduler

class MainPresenter: BasePresenter<MainContract.View>(), MainContract.Presenter {

    private var model: ModelBaoMing? = null

    override fun loadData() {
        object : Thread() {
            override fun run() {
                try {
                    Thread.sleep(2000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }.start()
        // The !! throws if no view is attached when loadData runs.
        mView!!.onLoadData("假装自己是从服务器获取到的数据")
    }

    override fun sendCode(phone: String) {
        // A new model replaces the field on every call.
        model = ModelBaoMing()
        // The mView!! inside bindAutoDispose throws if the view is detached at call time, while
        // the callbacks use mView? and are skipped if the view is gone when the result arrives.
        model?.getCode(phone)
            ?.compose(RxScheduler.Flo_io_main())
            ?.`as`(mView!!.bindAutoDispose())
            ?.subscribe({ baseObjectBean -> mView?.ongetCode(baseObjectBean) }
                ) { throwable: Throwable ->
                mView?.onError(throwable)
            }
    }
}
