/*
 * Listener object that only logs the info string the ShareInstall SDK reports.
 */
package com.zennomex.pt.transport

import android.util.Log
import com.sh.sdk.shareinstall.listener.AppGetInfoListener

object ShareInstallInfoListener : AppGetInfoListener {
    override fun onGetInfoFinish(info: String?) {
        Log.d("ShareInstall", "info = $info")
    }
}
