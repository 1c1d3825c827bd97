package com.zennomex.pt.transport

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.RedPageDialog
import com.zennomex.pt.transport.ui.ChangePhoneActivity
import com.zennomex.pt.transport.ui.DepositActivity
import com.zennomex.pt.transport.ui.FindPhoneActivity
import com.zennomex.pt.transport.ui.LoginActivity
import com.zennomex.pt.transport.ui.PersonalCenterActivity
import com.zennomex.pt.transport.ui.RealNameActivity
import com.zennomex.pt.transport.ui.SandShipActivity
import com.zennomex.pt.transport.ui.SeetPayPwdActivity
import com.zennomex.pt.transport.ui.SeetPwdActivity
import com.zennomex.pt.transport.ui.SeetingActivity
import com.zennomex.pt.transport.ui.UpdateNameActivity
import com.zennomex.pt.transport.ui.UpdatePwdActivity
import com.zennomex.pt.transport.ui.WeiNumActivity
import com.zennomex.pt.transport.ui.XieYiActivity
import com.zennomex.pt.transport.ui.YinSiActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** Jobs J7-J12 and J74-J79: account recovery, verification, profile and the settings menu. */
class AccountTest : AppTestBase() {

    @After
    fun clearEvents() = EventBus.getDefault().removeAllStickyEvents()

    /** J7: a forgotten password is reset by SMS code; the new one then logs in. */
    @Test
    fun forgottenPasswordIsResetAndLogsIn() {
        val phone = logIn()
        val login = loggedOut()
        login.tap(R.id.tv_pwd)
        val reset = open<UpdatePwdActivity>(login, R.id.tv_forget_pwd).get()
        reset.type(R.id.et_phone, phone)
        reset.type(R.id.et_code, codeFor(reset, phone))
        reset.type(R.id.et_pwd, "newpass88")
        reset.type(R.id.et_new_pwd, "newpass88")
        reset.tap(R.id.tv_login)
        waitForToast("重置成功")
        assertTrue(reset.isFinishing)

        login.type(R.id.et_phone, phone)
        login.type(R.id.et_pwd, "newpass88")
        login.tap(R.id.tv_login)
        waitUntil("password login") { prefs.getSharedPreference(KeyUitls.login, "1") == "0" }
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    /** J8: the account moves to a new phone with name, ID number and a new password. */
    @Test
    fun accountIsRecoveredOntoNewPhone() {
        val old = logIn()
        val id = server.userId(old)
        val login = loggedOut()
        login.tap(R.id.tv_pwd)
        val find = open<FindPhoneActivity>(login, R.id.tv_find_no).get()
        val now = newPhone()
        fill(find, R.id.et_phone to old, R.id.et_name to "张三", R.id.et_card_code to "110101199001011234",
            R.id.et_new_phone to now, R.id.et_pwd to "found123", R.id.et_new_pwd to "found123")
        find.type(R.id.et_code, codeFor(find, now))
        find.tap(R.id.tv_login)
        waitForToast("找回成功")
        assertTrue(find.isFinishing)
        assertEquals(id, server.userId(now))
        assertNull(server.userId(old))
        val user = server.backend().user(id!!)
        assertEquals(listOf("张三", "found123"), listOf(user["name"], user["password"]))
    }

    /** J9: from the main screen's 实名认证 prompt, both ID photos go up and the user becomes verified. */
    @Test
    fun realNameVerificationFromPrompt() {
        val main = mainScreen().get()
        waitUntil("home tab") { main.findViewById<View>(R.id.tv_sendorder) != null }
        main.tap(R.id.tv_sendorder)
        val prompt = ShadowDialog.getLatestDialog() as RedPageDialog
        val real = open<RealNameActivity>(main) { prompt.findViewById<View>(R.id.iv_lingqu).performClick() }.get()
        assertEquals("0", real.intent.getStringExtra("from"))
        assertEquals(View.VISIBLE, real.view<View>(R.id.ll_renzheng).visibility)

        val front = photo("front"); val back = photo("back")
        pick(real, R.id.iv_zheng, front)
        pick(real, R.id.iv_fan, back)
        real.tap(R.id.tv_ok)
        waitForToast("认证成功")
        assertTrue(real.isFinishing)
        assertEquals("2", prefs.getSharedPreference(KeyUitls.realstatus, ""))
        val user = server.backend().user(server.userId(prefs.getSharedPreference(KeyUitls.phone, "") as String)!!)
        assertEquals("2", user["status"])
        assertArrayEquals(front.readBytes(), stored(user["photo1"]))
        assertArrayEquals(back.readBytes(), stored(user["photo2"]))

        shadowOf(app).clearNextStartedActivities()
        main.tap(R.id.tv_sendorder)
        assertEquals(SandShipActivity::class.java.name, nextScreen())
    }

    /** J9: before the upload token is fetched a photo cannot go up: the wait ends with 上传失败; closed, the screen leaves EventBus. */
    @Test
    fun realNamePhotoThatFailsToUploadIsReported() {
        val real = Robolectric.buildActivity(RealNameActivity::class.java).setup()
        pick(real.get(), R.id.iv_zheng, photo("front"))
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast())
        real.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(real.get()))
    }

    /** J10: the personal centre shows the profile; a picked picture becomes the user's avatar. */
    @Test
    fun avatarIsUploadedAndSaved() {
        val phone = logIn()
        val center = open<PersonalCenterActivity>(mine(mainScreen(false).get()), R.id.ll_mine_info).get()
        assertEquals("用户" + phone.takeLast(4), center.view<TextView>(R.id.tv_nick).text.toString())
        assertEquals(phone, center.view<TextView>(R.id.tv_zhanghao).text.toString())
        waitUntil("profile and token") { center.token != "" && center.view<TextView>(R.id.tv_name).text.toString() == "未认证" }

        val picture = photo("head")
        center.tap(R.id.ll_head)
        val pick = shadowOf(center).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitForToast("设置成功")
        val head = prefs.getSharedPreference(KeyUitls.headIcon, "") as String
        assertEquals(head, server.backend().user(server.userId(phone)!!)["headphoto"])
        assertArrayEquals(picture.readBytes(), stored(head))
    }

    /** J10: a picked picture the gallery gives no file for does not go up: the wait ends with 上传失败. */
    @Test
    fun avatarWithoutFileIsReported() {
        val center = start(PersonalCenterActivity::class.java)
        center.tap(R.id.ll_head)
        val pick = shadowOf(center).nextStartedActivityForResult
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        waitForToast("上传失败")
        assertFalse(center.loadingDialog!!.isShowing)
    }

    /** J11: the nickname is changed from the personal centre and shows there on return. */
    @Test
    fun nicknameIsChanged() {
        val phone = logIn()
        val center = open<PersonalCenterActivity>(mine(mainScreen(false).get()), R.id.ll_mine_info)
        settle() // its profile fetch would otherwise land after the rename and write the old nickname back
        val rename = open<UpdateNameActivity>(center.get(), R.id.ll_nick).get()
        assertEquals("用户" + phone.takeLast(4), rename.view<TextView>(R.id.et_nickname).text.toString())
        rename.type(R.id.et_nickname, "长江货主")
        rename.tap(R.id.tv_ok)
        waitForToast("修改成功")
        assertTrue(rename.isFinishing)
        assertEquals("长江货主", server.backend().user(server.userId(phone)!!)["username"])
        center.pause().resume()
        assertEquals("长江货主", center.get().view<TextView>(R.id.tv_nick).text.toString())
    }

    /** J12: what changed on the server (another device) is fetched into the saved profile and shown. */
    @Test
    fun savedProfileIsRefreshedFromServer() {
        val phone = logIn()
        val id = "${server.userId(phone)}"
        assertEquals("0", post("user/updateUser", "id" to id, "username" to "老船东", "name" to "李四").getString("code"))
        assertEquals("0", post("user/certification", "id" to id, "path" to "a.jpg,b.jpg").getString("code"))
        assertEquals("0", post("user/updatePasswd", "id" to id, "passwd" to "secret88").getString("code"))
        val main = mainScreen(false).get()
        val saved = { listOf(KeyUitls.realstatus, KeyUitls.nickname, KeyUitls.userName).map { prefs.getSharedPreference(it, "") } }
        waitUntil("refreshed profile") { saved() == listOf("2", "老船东", "李四") }
        assertEquals("老船东", mine(main).view<TextView>(R.id.tv_mine_name).text.toString())
        // that a password is set is kept, not the password: setting a new one asks for the old one
        assertFalse(app.getSharedPreferences("appSeeting", 0).all.containsValue("secret88"))
        assertEquals(View.VISIBLE, start(SeetPwdActivity::class.java).view<View>(R.id.ll_old).visibility)
    }

    /** J74: the settings menu shows the phone and verification state, and each row opens its screen. */
    @Test
    fun settingsMenuOpensEachScreen() {
        val settings = settings()
        assertEquals(prefs.getSharedPreference(KeyUitls.phone, ""), settings.view<TextView>(R.id.tv_phone).text.toString())
        waitUntil("verification label") { settings.view<TextView>(R.id.tv_realname).text.toString() == "未认证" }
        settings.tap(R.id.ll_about)
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        shadowOf(app).clearNextStartedActivities()
        val rows = mapOf(R.id.ll_change_phone to ChangePhoneActivity::class.java, R.id.ll_pwd to SeetPwdActivity::class.java,
            R.id.ll_wxno to WeiNumActivity::class.java, R.id.ll_realname to RealNameActivity::class.java,
            R.id.ll_baojin to DepositActivity::class.java, R.id.tv_xieyi to XieYiActivity::class.java,
            R.id.tv_yinsi to YinSiActivity::class.java)
        for ((row, cls) in rows) {
            settings.tap(row)
            val next = shadowOf(app).nextStartedActivity
            assertEquals(cls.name, next?.component?.className)
            if (cls == RealNameActivity::class.java) assertEquals("0", next.getStringExtra("from"))
        }
    }

    /** J75: the bound phone changes after a code sent to the new number; a wrong code is refused. */
    @Test
    fun boundPhoneIsChanged() {
        val settings = settings()
        val old = prefs.getSharedPreference(KeyUitls.phone, "") as String
        val change = open<ChangePhoneActivity>(settings, R.id.ll_change_phone).get()
        assertEquals(old, change.view<TextView>(R.id.tv_phone).text.toString())
        val now = newPhone()
        change.type(R.id.et_phone, now)
        val code = codeFor(change, now)
        fill(change, R.id.et_yanzhengma to (if (code == "000000") "111111" else "000000"), R.id.et_pwd to "any")
        change.tap(R.id.tv_ok)
        waitForToast("验证码错误")
        change.type(R.id.et_yanzhengma, code)
        change.tap(R.id.tv_ok)
        waitForToast("修改成功")
        assertTrue(change.isFinishing)
        assertEquals(now, prefs.getSharedPreference(KeyUitls.phone, ""))
        assertEquals(server.userId(now), prefs.getSharedPreference(KeyUitls.id, "").toString().toInt())
        assertNull(server.userId(old))
    }

    /** J76: a first password is set without the old one; changing it then needs the right old one. */
    @Test
    fun loginPasswordIsSetThenChanged() {
        val settings = settings()
        val user = { server.backend().user(prefs.getSharedPreference(KeyUitls.id, "").toString().toInt()) }
        val first = open<SeetPwdActivity>(settings, R.id.ll_pwd).get()
        assertEquals(View.GONE, first.view<View>(R.id.ll_old).visibility)
        fill(first, R.id.et_pwd to "first111", R.id.et_agin_pwd to "first111")
        first.tap(R.id.tv_ok)
        waitForToast("设置成功")
        assertEquals("first111", user()["password"])
        assertFalse(app.getSharedPreferences("appSeeting", 0).all.containsValue("first111"))

        val second = open<SeetPwdActivity>(settings, R.id.ll_pwd).get()
        assertEquals(View.VISIBLE, second.view<View>(R.id.ll_old).visibility)
        fill(second, R.id.et_pwd to "second22", R.id.et_agin_pwd to "second22")
        second.tap(R.id.tv_ok)
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast())
        second.type(R.id.et_old_pwd, "wrong000")
        second.tap(R.id.tv_ok)
        waitForToast("旧密码错误")
        second.type(R.id.et_old_pwd, "first111")
        ShadowToast.reset()
        second.tap(R.id.tv_ok)
        waitForToast("设置成功")
        assertEquals("second22", user()["password"])
        assertTrue(second.isFinishing)
    }

    /** J77: the pay-password screen is a layout only (nothing opens it). */
    @Test
    fun payPasswordScreenShowsItsForm() {
        val screen = start(SeetPayPwdActivity::class.java)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("设置支付密码", "支付密码")))
    }

    /** J78: the WeChat-number screen opens from settings; its save button does nothing. */
    @Test
    fun weChatScreenSaveDoesNothing() {
        val wx = open<WeiNumActivity>(settings(), R.id.ll_wxno).get()
        assertEquals("绑定微信号", wx.view<TextView>(R.id.tv_title).text.toString())
        ShadowToast.reset()
        wx.tap(R.id.tv_save)
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(wx.isFinishing)
        assertNull(nextScreen())
    }

    /** J79: logging out tells the server, closes the main screen and leaves the launcher on its form. */
    @Test
    fun logoutReturnsToLoginForGood() {
        val main = mainScreen()
        val id = prefs.getSharedPreference(KeyUitls.id, "").toString().toInt()
        val settings = open<SeetingActivity>(mine(main.get()), R.id.ll_seeting).get()
        val login = open<LoginActivity>(settings, R.id.ll_exit).get()
        assertTrue(settings.isFinishing && main.get().isFinishing)
        assertEquals(listOf("1", ""), listOf(KeyUitls.login, KeyUitls.id).map { prefs.getSharedPreference(it, "?") })
        waitUntil("logout on server") { server.backend().user(id)["online"] == "0" }
        assertFalse(login.isFinishing)
        assertNull(nextScreen())
    }

    /** Input checks of the account forms: each bad entry shows its message and sends nothing. */
    @Test
    fun badInputIsRefused() {
        val reset = start(UpdatePwdActivity::class.java)
        val s = { id: Int -> reset.getString(id) }
        val phone = newPhone()
        expect(reset, R.id.tv_login, s(R.string.please_enter_phone))
        expect(reset, R.id.tv_login, s(R.string.please_enter_right_mobile), R.id.et_phone to "1390000000")
        expect(reset, R.id.tv_login, s(R.string.right_phone), R.id.et_phone to "23900000000")
        expect(reset, R.id.tv_send, s(R.string.right_phone))
        expect(reset, R.id.tv_login, s(R.string.hint_pwd), R.id.et_phone to phone)
        expect(reset, R.id.tv_login, s(R.string.please_enter_pwd), R.id.et_pwd to "12345")
        expect(reset, R.id.tv_login, s(R.string.please_enter_code), R.id.et_pwd to "123456")
        expect(reset, R.id.tv_login, s(R.string.password_consistency), R.id.et_code to "1", R.id.et_new_pwd to "654321")

        val find = start(FindPhoneActivity::class.java)
        expect(find, R.id.tv_login, s(R.string.please_enter_old_mobile))
        expect(find, R.id.tv_login, s(R.string.please_enter_right_old_mobile), R.id.et_phone to "139")
        expect(find, R.id.tv_login, s(R.string.please_enter_name), R.id.et_phone to phone)
        expect(find, R.id.tv_login, s(R.string.please_enter_card), R.id.et_name to "张三")
        expect(find, R.id.tv_login, s(R.string.please_enter_mobile), R.id.et_card_code to "110101199001011234")
        expect(find, R.id.tv_send, s(R.string.please_enter_mobile))
        expect(find, R.id.tv_send, "请输入正确新手机号", R.id.et_new_phone to "23900000000")
        expect(find, R.id.tv_login, s(R.string.please_enter_right_new_mobile), R.id.et_new_phone to "139")
        expect(find, R.id.tv_login, s(R.string.please_enter_code), R.id.et_new_phone to newPhone())
        expect(find, R.id.tv_login, s(R.string.please_enter_pwd), R.id.et_code to "1", R.id.et_pwd to "12345678901234567")
        expect(find, R.id.tv_login, s(R.string.password_consistency), R.id.et_pwd to "123456")

        val change = start(ChangePhoneActivity::class.java)
        expect(change, R.id.tv_ok, "请输入密码")
        expect(change, R.id.tv_ok, "请输入验证码", R.id.et_pwd to "x")
        expect(change, R.id.tv_ok, "请输入新手机号", R.id.et_yanzhengma to "1")
        expect(change, R.id.tv_ok, "请输入正确新手机号", R.id.et_phone to "139")
        expect(change, R.id.tv_send, "请输入正确新手机号", R.id.et_phone to "23900000000")

        val pwd = start(SeetPwdActivity::class.java)
        expect(pwd, R.id.tv_ok, s(R.string.hint_pwd))
        expect(pwd, R.id.tv_ok, s(R.string.please_enter_pwd), R.id.et_pwd to "12345")
        expect(pwd, R.id.tv_ok, s(R.string.agin_pwd), R.id.et_pwd to "123456")
        expect(pwd, R.id.tv_ok, "两次密码输入不一致", R.id.et_agin_pwd to "1234567")

        expect(start(UpdateNameActivity::class.java), R.id.tv_ok, "请输入昵称", R.id.et_nickname to "  ")
        val real = start(RealNameActivity::class.java)
        expect(real, R.id.tv_ok, "请重新上传身份证正面")
        assertNull(server.smsCode(phone))
        assertNull(nextScreen())
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and opens the main screen; [token] waits for the upload token it asks for. */
    private fun mainScreen(token: Boolean = true): ActivityController<MainActivity> {
        if (prefs.getSharedPreference(KeyUitls.login, "1") != "0") logIn()
        shadowOf(app).clearNextStartedActivities()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        if (token) waitUntil("upload token") { prefs.getSharedPreference(KeyUitls.token, "") != "" }
        return main
    }

    /** Opens the 我的 tab once the home tab's first replies are handled, as a user would wait for them. */
    private fun mine(main: MainActivity): MainActivity {
        waitUntil("home tab loaded") { prefs.getSharedPreference(KeyUitls.realstatus, "") != "" }
        settle()
        main.tap(R.id.view_mine)
        waitUntil("mine tab") { main.findViewById<View>(R.id.ll_seeting) != null }
        return main
    }

    private fun settings(): SeetingActivity = open<SeetingActivity>(mine(mainScreen(false).get()), R.id.ll_seeting).get()

    /** The launcher after a logout: the user exists, nobody is logged in. */
    private fun loggedOut(): LoginActivity {
        prefs.put(KeyUitls.login, "1")
        shadowOf(app).clearNextStartedActivities()
        return start(LoginActivity::class.java)
    }

    private inline fun <reified T : Activity> open(from: Activity, id: Int) = open<T>(from) { from.tap(id) }

    /** Does [act] on [from], then builds the screen of the given class that it started. */
    private inline fun <reified T : Activity> open(from: Activity, act: () -> Unit): ActivityController<T> {
        shadowOf(app).clearNextStartedActivities()
        act()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    /** Taps the screen's send button and answers the code the server sent to [phone]. */
    private fun codeFor(screen: Activity, phone: String): String {
        ShadowToast.reset()
        screen.tap(R.id.tv_send)
        waitForToast("发送成功")
        return server.smsCode(phone)!!
    }

    private fun fill(screen: Activity, vararg fields: Pair<Int, String>) = fields.forEach { screen.type(it.first, it.second) }

    private fun expect(screen: Activity, button: Int, message: String, vararg fields: Pair<Int, String>) {
        fill(screen, *fields)
        screen.tap(button)
        assertEquals(message, ShadowToast.getTextOfLatestToast())
    }

    /** A picture file as the system picker would hand it over. */
    private fun photo(name: String): File {
        val file = File(app.cacheDir, "$name.png")
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(name.hashCode() or 0xff000000.toInt())
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Picks [file] through the image selector opened by [button], and waits for its upload. */
    private fun pick(real: RealNameActivity, button: Int, file: File) {
        real.tap(button)
        val pick = shadowOf(real).nextStartedActivityForResult
        shadowOf(real).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(file.path)))
        waitUntil("upload") { real.loadingdialog?.isShowing == false }
    }

    /** The bytes the file store keeps behind an uploaded file's address. */
    private fun stored(url: Any?): ByteArray? = server.backend().file(url.toString().substringAfterLast("/qiniu/file/"))

    private fun texts(view: View): List<String> = when (view) {
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
