/*
 * Robolectric tests of the login screen against the app's test server: each test logs in or builds
 * LoginActivity, drives its fields and buttons, then checks toasts, the next started screen, saved
 * preferences and what the server recorded. The `login` preference is the shared state that steers
 * the flow; `codeLogin` waits for it to turn "0", and tests reset it to "1" so LoginActivity shows
 * its form instead of forwarding. Helpers read tab visibilities, open the agreement pages and
 * search the view tree for their WebView.
 */
package com.zennomex.pt.transport

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.AgreDialog
import com.zennomex.pt.transport.ui.LoginActivity
import com.zennomex.pt.transport.ui.XieYiActivity
import com.zennomex.pt.transport.ui.YinSiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs J1-J6: the launcher, log-in by code or password, the referrer, the push id and the agreement. */
class LoginTest : AppTestBase() {

    /** J1: a saved login skips the form; without it the form shows, with its code/password tabs. */
    @Test
    fun savedLoginOpensMainScreen() {
        logIn()
        // `logIn` leaves MainActivity as the next started screen, and `nextScreen` consumes it, so
        // the launch below is checked on its own.
        assertEquals(MainActivity::class.java.name, nextScreen())
        val again = start(LoginActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextScreen())
        // With a saved login the launcher forwards and finishes itself rather than staying under
        // MainActivity.
        assertTrue(again.isFinishing)

        // Resetting the flag to "1" makes the launcher treat the user as logged out, so the form
        // stays up and nothing is started.
        prefs.put(KeyUitls.login, "1")
        val form = start(LoginActivity::class.java)
        assertNull(nextScreen())
        assertFalse(form.isFinishing)
        form.tap(R.id.tv_pwd)
        // Visibilities come back in the order the ids are passed: code panel, password panel, then
        // the find-password link.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), shown(form, R.id.ll_code, R.id.ll_pwd, R.id.tv_find_no))
        form.tap(R.id.tv_code)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), shown(form, R.id.ll_code, R.id.ll_pwd, R.id.tv_find_no))
    }

    /** J2: the install referrer's id is kept and sent as recommend when the new user logs in. */
    @Test
    fun installReferrerIsSentOnLogin() {
        // The id of an existing user becomes the referrer a later sign-up should be credited to.
        val referrer = server.userId(logIn())!!
        prefs.put(KeyUitls.login, "1")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.share-host.example/install?id=$referrer"))
        val login = Robolectric.buildActivity(LoginActivity::class.java, link).setup().get()
        // The `id` query parameter of the deep link is stored under `shareInstall` as soon as the
        // screen is set up, before any login.
        assertEquals("$referrer", prefs.getSharedPreference(KeyUitls.shareInstall, ""))

        val phone = codeLogin(login, newPhone())
        // The brand-new user's `recommend` field carries the referrer id that was stored.
        assertEquals("$referrer", server.backend().user(server.userId(phone)!!)["recommend"])
    }

    /** J3: the push uid is saved as pushid, copied to the clipboard and sent as the alias at login. */
    @Test
    fun pushUidIsSavedAndSentAsAlias() {
        val phone = logIn()
        val pushid = prefs.getSharedPreference(KeyUitls.pushid, "") as String
        assertTrue(pushid.isNotEmpty())
        assertEquals(pushid, server.backend().user(server.userId(phone)!!)["aliasname"])
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // If the clipboard is empty the safe calls give `null`, whose `toString()` is "null", so
        // the comparison fails rather than throwing.
        assertEquals(pushid, clip?.getItemAt(0)?.text.toString())
    }

    /** J4: the code goes out, and the send button counts down 60 s before it can be used again. */
    @Test
    fun smsCodeIsSentAndButtonCountsDown() {
        val login = start(LoginActivity::class.java)
        val phone = newPhone()
        login.type(R.id.et_phone, phone)
        login.tap(R.id.tv_send)
        waitForToast("发送成功")
        assertNotNull(server.smsCode(phone))
        val send = login.view<TextView>(R.id.tv_send)
        // After 2 s of the main looper the countdown has begun and the button is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(send.isEnabled)
        // Any value from 50S to 59S passes, e.g. 58S after two ticks; the text is passed as the
        // failure message.
        assertTrue(send.text.toString(), send.text.matches(Regex("5\\dS")))
        // 62 s in all passes the 60 s countdown, so the button is enabled again and back to its
        // original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(send.isEnabled)
        assertEquals(login.getString(R.string.code_name), send.text.toString())
    }

    /** J5: the first login by code creates the user; the profile is saved and the main screen opens. */
    @Test
    fun codeLoginSavesProfileAndOpensMain() {
        val login = start(LoginActivity::class.java)
        val phone = codeLogin(login, newPhone())
        assertEquals(login.getString(R.string.login_mess), ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertTrue(login.isFinishing)
        assertEquals("${server.userId(phone)}", prefs.getSharedPreference(KeyUitls.id, ""))
        assertEquals(phone, prefs.getSharedPreference(KeyUitls.phone, ""))
        // The default nickname is a fixed prefix plus the phone's last four digits, e.g. a phone
        // ending 1234 gives a nickname ending 1234.
        assertEquals("用户" + phone.takeLast(4), prefs.getSharedPreference(KeyUitls.nickname, ""))
        assertEquals("0", prefs.getSharedPreference(KeyUitls.status, ""))
    }

    /** J5: a refusal of the server shows its message, logs nobody in and frees the button again. */
    @Test
    fun refusedLoginShowsServerMessage() {
        val phone = logIn()
        prefs.put(KeyUitls.login, "1")
        val login = start(LoginActivity::class.java)
        login.type(R.id.et_phone, phone)
        // Picks a code sure to differ from the one the server holds: "000000" unless that is the
        // real code, then "111111".
        login.type(R.id.et_code, "000000".takeIf { it != server.smsCode(phone) } ?: "111111")
        login.tap(R.id.tv_login)
        waitForToast("验证码错误")
        assertTrue(login.view<View>(R.id.tv_login).isEnabled)

        // Switching to the password tab keeps the same phone, which is registered, so a wrong
        // password is refused.
        login.tap(R.id.tv_pwd)
        login.type(R.id.et_pwd, "secret123")
        login.tap(R.id.tv_login)
        waitForToast("密码错误")
        // An unused number is refused as unregistered, whatever the password.
        login.type(R.id.et_phone, newPhone())
        login.tap(R.id.tv_login)
        waitForToast("该手机号未注册")
        assertTrue(login.view<View>(R.id.tv_login).isEnabled)
        // With "1" as the default, this holds whether the flag was left at "1" or never written;
        // "0" would mean someone logged in.
        assertEquals("1", prefs.getSharedPreference(KeyUitls.login, "1"))
        assertFalse(login.isFinishing)
    }

    /** J6: unticked, login asks for the agreement; 同意 ticks it; both texts open from the assets. */
    @Test
    fun agreementDialogTicksBoxAndPagesOpen() {
        val login = start(LoginActivity::class.java)
        login.tap(R.id.ll_selc)
        // Reading with default "1" proves the tap actually wrote "0".
        assertEquals("0", prefs.getSharedPreference(KeyUitls.select, "1"))
        login.tap(R.id.tv_login)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AgreDialog && dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.tv_tongyi).performClick())
        assertFalse(dialog.isShowing)
        // Reading with default "0" proves agreeing wrote "1"; an unwritten key would fail.
        assertEquals("1", prefs.getSharedPreference(KeyUitls.select, "0"))

        // Each page helper returns the asset URL its WebView loaded paired with the screen's
        // title.
        assertEquals("file:///android_asset/xieyi.html" to "示例公司用户协议", page(login, R.id.xieyi, XieYiActivity::class.java))
        assertEquals("file:///android_asset/yinsi.html" to "示例物流隐私政策", page(login, R.id.yinsi, YinSiActivity::class.java))
        // Both pages must exist at the root of the app's assets, not only be requested.
        assertTrue(app.assets.list("")!!.toList().containsAll(listOf("xieyi.html", "yinsi.html")))
    }

    /** J4/J5 input checks: each bad entry shows its message and sends nothing. */
    @Test
    fun badInputIsRefused() {
        val login = start(LoginActivity::class.java)
        val right = login.getString(R.string.right_phone)
        for ((phone, message) in listOf("" to login.getString(R.string.please_enter_phone),
                "1390000000" to right, "23900000000" to right)) {
            login.type(R.id.et_phone, phone)
            login.tap(R.id.tv_send)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            // No code may have been issued for a rejected number.
            assertNull(server.smsCode(phone))
        }
        // The login button checks the phone in the same order, then asks for a code when a valid
        // new number has none.
        for ((phone, message) in listOf("" to login.getString(R.string.please_enter_phone),
                "1390000000" to "请输入正确手机号", "23900000000" to right,
                newPhone() to login.getString(R.string.hint_code))) {
            login.type(R.id.et_phone, phone)
            login.tap(R.id.tv_login)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        login.tap(R.id.tv_pwd)
        for ((pwd, message) in listOf("" to login.getString(R.string.hint_pwd),
                "12345" to login.getString(R.string.please_enter_pwd), "12345678901234567" to login.getString(R.string.please_enter_pwd))) {
            login.type(R.id.et_pwd, pwd)
            login.tap(R.id.tv_login)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        assertTrue(login.view<View>(R.id.tv_login).isEnabled)
        // No input case may start another screen.
        assertNull(nextScreen())
    }

    /**
     * Types the phone, asks for a code, enters the one the server issued and taps login; returns
     * the phone so callers can chain on it.
     */
    private fun codeLogin(login: LoginActivity, phone: String): String {
        login.type(R.id.et_phone, phone)
        login.tap(R.id.tv_send)
        // The server records the code asynchronously, so it is polled before being typed.
        waitUntil("SMS code") { server.smsCode(phone) != null }
        login.type(R.id.et_code, server.smsCode(phone))
        login.tap(R.id.tv_login)
        // A login counts as done once the saved flag reads "0".
        waitUntil("login") { prefs.getSharedPreference(KeyUitls.login, "1") == "0" }
        return phone
    }

    /**
     * Maps each id to its view's visibility, keeping the argument order.
     */
    private fun shown(activity: LoginActivity, vararg ids: Int) = ids.map { activity.view<View>(it).visibility }

    /** Taps [id] on the login screen, builds the screen it starts and answers its loaded URL and title. */
    private fun page(login: LoginActivity, id: Int, cls: Class<out android.app.Activity>): Pair<String?, String> {
        // The tap starts an activity only as an intent; the screen is built from that intent so
        // its page loads.
        login.tap(id)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        val screen = Robolectric.buildActivity(cls, intent).setup().get()
        // Fails fast if the started screen holds no WebView.
        val web = findWeb(screen.window.decorView)!!
        return shadowOf(web).lastLoadedUrl to screen.view<TextView>(R.id.tv_title).text.toString()
    }

    /**
     * Depth-first search returning the first WebView in child order, or null when the tree has
     * none.
     */
    private fun findWeb(v: View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findWeb(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
