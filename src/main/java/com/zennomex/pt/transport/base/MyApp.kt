/*
 * Application entry point that runs at each process start. It stores a preferences helper and the
 * instance in the companion, registers the WeChat API, initializes JMessageClient and calls
 * TH.init. It then sets a StrictMode VM policy, initializes ShareInstall only in the main process,
 * and finally configures Beta upgrades and starts Bugly. Other code reaches the application and
 * its SpHelper through MyApp.instance and MyApp.spHelper, which only MyApp can assign.
 */
package com.zennomex.pt.transport.base

import android.app.ActivityManager
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Environment
import android.os.Process
import android.os.StrictMode
import android.widget.TextView

import cn.jpush.im.android.api.JMessageClient

import com.baidu.techain.ac.Callback
import com.baidu.techain.ac.TH
import com.zennomex.pt.transport.MainActivity
import com.zennomex.pt.transport.utils.SpHelper
import com.sh.sdk.shareinstall.ShareInstall
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class MyApp : Application() {
    val SAMPLE_CONFIGS: String = "sample_configs"
    var PICTURE_DIR: String = "sdcard/JChatDemo/pictures/"
    var FILE_DIR: String = "sdcard/JChatDemo/recvFiles/"
    private var content: Context? = null
    private var api: IWXAPI? = null
    private var tvTishi: TextView? = null
    private var dialogtwo: Dialog? = null
    private var tvOK: TextView? = null
    private var tvCancel: TextView? = null

    companion object {
        private val mContext: Context? = null
        var instance: MyApp? = null
            private set
        private val deviceId: String? = null
        var spHelper: SpHelper? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        spHelper = SpHelper(this, "appSeeting")
        instance = this
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api?.registerApp("YOUR_WECHAT_APP_ID")
        JMessageClient.setDebugMode(true)
        JMessageClient.init(
            this,
            true
        )
        TH.init(this, "YOUR_TECHAIN_APP_KEY", "YOUR_TECHAIN_SECRET_KEY", 100028, 100019)
        TH.setAgreePolicy(applicationContext, true)
        // Both callbacks return null, so the outcome of this invocation is ignored.
        TH.tinvoke(100019, "isPushEnabled", object : Callback() {
            override fun onEnd(vararg args: Any): Any? {
                return null
            }

            override fun onError(vararg args: Any): Any? {
                return null
            }
        })
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // Application.onCreate runs in every process of the app, so this guard limits ShareInstall
        // setup to the process named after the package.
        if (isMainProcess) {
            ShareInstall.getInstance().init(applicationContext)
        }
        upDateVersion()
    }

    /**
     * 通过进程名判断是否为主进程
     */
    val isMainProcess: Boolean
    get() {
        val pid = Process.myPid()
        val manager =
            getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Finds the entry for this pid and compares its name with the package name: with package
        // pkg, a process named pkg gives true and one named pkg:push gives false. No matching
        // entry also gives false.
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return applicationInfo.packageName == processInfo.processName
            }
        }
        return false
    }

    private fun upDateVersion() {
        Beta.autoInit = true
        Beta.autoCheckUpgrade = true
        // All Beta settings are assigned before Bugly.init at the end of this method; 1 * 1000
        // yields 1000 for initDelay.
        Beta.initDelay = 1 * 1000.toLong()
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        Beta.showInterruptedStrategy = false
        // Upgrade dialogs may appear only over MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity::class.java)
        Beta.enableNotification = true // 设置是否显示消息通知
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", true)
    }
}
