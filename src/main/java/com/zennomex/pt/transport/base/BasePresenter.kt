/*
 * Holds the view in mView between attachView and detachView; after detachView mView is null, so
 * subclasses must null-check it.
 */
package com.zennomex.pt.transport.base

open class BasePresenter<T : BaseContract.BaseView> : BaseContract.BasePresenter<T> {
    protected var mView: T? = null
    override fun attachView(view: T) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }
}
