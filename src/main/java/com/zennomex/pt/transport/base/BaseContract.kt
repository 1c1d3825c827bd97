/*
 * Contracts pairing a presenter, attached to and detached from its view, with a view that reports
 * errors and supplies an AutoDispose converter.
 */
package com.zennomex.pt.transport.base

import com.uber.autodispose.AutoDisposeConverter

interface BaseContract {
    interface BasePresenter<T> {
        fun attachView(view: T)
        fun detachView()
    }

    interface BaseView {
        fun onError(throwable: Throwable)
        fun <T> bindAutoDispose(): AutoDisposeConverter<T>
    }
}
