package com.zennomex.pt.transport

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zennomex.pt.transport.ui.LoginActivity
import com.zennomex.pt.transport.utils.SpHelper
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.net.HttpURLConnection
import java.time.Duration
import java.net.Proxy
import java.net.URL
import java.net.URLEncoder

/**
 * Every job test starts the app as Android does (the manifest's MyApp, then a screen) against the
 * stub server, which the JVM proxy setting puts behind every plain-HTTP address the code names.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        init {
            // As on a device: Retrofit hands its callbacks to the main thread only on Dalvik.
            System.setProperty("java.vm.name", "Dalvik")
        }

        /** One per Robolectric sandbox (a test with another graphics mode gets its own). */
        val server: StubServer by lazy { StubServer.start() }
        private var phones = 0
        val PERMISSIONS = arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    }

    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs: SpHelper get() = SpHelper(app, "appSeeting")

    @Before
    fun startServer() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "" + server.port())
        System.setProperty("stub.server.port", "" + server.port())
        shadowOf(app).grantPermissions(*PERMISSIONS)
    }

    /** Screens that never unregister would outlive the test: the next test gets a new bus, as a new process would. */
    @After
    fun freshEventBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** A mobile number no other test has used. */
    fun newPhone(): String = "139" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000)

    fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** Runs the main looper until [cond] holds, while network replies arrive on other threads. */
    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", cond())
    }

    /** Lets the replies of the requests in flight arrive: a tab's fragment left before they land throws on them. */
    fun settle() {
        var quiet = 0
        waitUntil("replies handled") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            quiet = if (Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") }) 0 else quiet + 1
            quiet >= 5
        }
    }

    fun waitForToast(text: String) = waitUntil("toast \"$text\"") { ShadowToast.showedToast(text) }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun Activity.text(id: Int): String = view<TextView>(id).text.toString()

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.type(id: Int, text: String) = view<TextView>(id).setText(text)

    fun Activity.tap(id: Int) = assertTrue(view<View>(id).performClick())

    /** The next screen the app started, as its class name. */
    fun nextScreen(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /** Acts as another device or the other side of the business: a form post straight to the stub server. */
    fun post(path: String, vararg form: Pair<String, Any?>): JSONObject {
        val conn = URL(server.baseUrl() + "/" + path).openConnection(Proxy.NO_PROXY) as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { out -> out.write(form.joinToString("&") { it.first + "=" + URLEncoder.encode("${it.second}", "UTF-8") }.toByteArray()) }
        return JSONObject(conn.inputStream.reader().readText())
    }

    /** A notification opened from the push SDK, delivered as its broadcast (J73). */
    fun push(extra: String) {
        app.sendBroadcast(Intent("com.baidu.techain.push.action.PUSH_EVENT").setPackage(app.packageName)
            .putExtra("event_type", 5).putExtra("extra", extra))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logs a new user in by SMS code through the launcher, as a person would; returns the mobile. */
    fun logIn(phone: String = newPhone(), login: LoginActivity = start(LoginActivity::class.java)): String {
        login.type(R.id.et_phone, phone)
        login.tap(R.id.tv_send)
        waitUntil("SMS code") { server.smsCode(phone) != null }
        login.type(R.id.et_code, server.smsCode(phone))
        login.tap(R.id.tv_login)
        waitUntil("login") { prefs.getSharedPreference("login", "1") == "0" }
        return phone
    }
}
