/*
 * Handles the waybill detail reply. A body that is not a YunDanInfo, or any code other than "0",
 * leaves every button unbound. Otherwise each button gets a listener, and the listeners that need
 * the waybill share one reference to its result.
 */
package com.zennomex.pt.transport.ui

import android.view.View
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.YunDanInfo
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 运单详情回调 for GetInfoCall: on a code "0" reply it binds the waybill screen's buttons to the
 * listeners of that waybill; tv_bianji gets the one its status calls for.
 */
internal class GetInfoCallback(val call: GetInfoCall) : Callback<Any> {
    /**
     * Network failures show nothing and bind no listeners.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {}

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // The as? cast gives null for a missing body or one of another type, which then fails the
        // code check.
        val info = response.body() as? YunDanInfo
        if (info?.code != "0") return
        // All result-reading listeners hold this same ObjectRef, so they read the same element.
        val result = Ref.ObjectRef<YunDanInfo.ResultBean?>().apply { element = info.result }
        val activity = this.call.outer.activity
        activity.findViewById<View>(R.id.tv_shenqing_tuikuan)?.setOnClickListener(ApplyClickListener(this, result))
        activity.findViewById<View>(R.id.iv_shou_dianhua)?.setOnClickListener(CallMobileClickListener(this, result))
        activity.findViewById<View>(R.id.iv_dianhua)?.setOnClickListener(CallRelationClickListener(this, result))
        activity.findViewById<View>(R.id.tv_lianxi)?.setOnClickListener(LianXiClickListener(this, result))
        // The copy and modify listeners get only the callback, not the result.
        activity.findViewById<View>(R.id.tv_copy_no)?.setOnClickListener(CopyNumClickListener(this))
        activity.findViewById<View>(R.id.tv_xiugai)?.setOnClickListener(ModifyClickListener(this))
        activity.findViewById<View>(R.id.tv_chakan_info)?.setOnClickListener(ShippingClickListener(this, result))
        // A null result or any status other than 3, 4, 5, 7, 8 and 9 leaves tv_bianji with no
        // listener from this callback.
        when (info.result?.status) {
            3, 4, 5 -> activity.findViewById<View>(R.id.tv_bianji)?.setOnClickListener(LogisticsClickListener(this, result))
            7 -> activity.findViewById<View>(R.id.tv_bianji)?.setOnClickListener(CompleteClickListener(this, result))
            8, 9 -> activity.findViewById<View>(R.id.tv_bianji)?.setOnClickListener(ReviewClickListener(this, result))
        }
    }
}
