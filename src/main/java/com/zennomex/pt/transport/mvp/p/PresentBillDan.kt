/*
 * Presenter pairing ModelBill with BillDanView that starts no requests, and whose onViewDestroy
 * has nothing to release.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.mvp.base.BasePresenter
import com.zennomex.pt.transport.mvp.model.ModelBill
import com.zennomex.pt.transport.mvp.view.BillDanView

public class PresentBillDan : BasePresenter<ModelBill, BillDanView>() {
    override fun onViewDestroy() {

    }

}
