/*
 * Declares a getData with no parameters that yields a nullable Observable of ListMessBean.
 */
package com.zennomex.pt.transport.mvp.model

import com.zennomex.pt.transport.bean.ListMessBean

import io.reactivex.Observable

interface ModelMain : Model {
   fun getData(
   ): Observable<ListMessBean>?
}
