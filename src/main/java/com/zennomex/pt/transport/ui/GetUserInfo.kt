package com.zennomex.pt.transport.ui

import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import java.io.IOException

/**
 * 加载货主的个人信息. Runs on the IO dispatcher (SandShipActivity.getUserInfo), so the request is
 * made synchronously; it refreshes the cached verification state and deposit the form reads.
 */
class GetUserInfo(private val activity: SandShipActivity) {
    fun run() {
        val call = ApiClient().getInstance()?.api?.getUserInfo("" + activity.getSpHelper()?.getSharedPreference(KeyUitls.id, ""))
        val body = try {
            call?.execute()?.body()
        } catch (e: IOException) {
            null
        }
        if (body?.code == "0") {
            activity.getSpHelper()?.put(KeyUitls.realstatus, "" + body.result?.status)
            activity.getSpHelper()?.put(KeyUitls.deposit, "" + body.result?.deposit)
        }
    }
}
