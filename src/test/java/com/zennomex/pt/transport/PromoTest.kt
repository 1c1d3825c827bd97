/*
 * Exercises the app's promotion, coupon, invite, message, customer service, feedback, push and
 * start-up behaviour under Robolectric, with server data seeded through post and server.backend().
 * Tests reach screens either by building them directly, or by draining the started-activity queue
 * with clearStarted, acting, and then following the intent the app started with follow, which
 * checks the class before building it. The list helpers lay a RecyclerView out at a fixed size and
 * keep only rows with visible, non-blank text, so row indexes count text rows only. Screens built
 * here are not tracked, and the test does not register with EventBus; clean only clears sticky
 * events.
 */
package com.zennomex.pt.transport

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.baidu.techain.ac.Callback
import com.baidu.techain.ac.TH
import com.tencent.bugly.beta.Beta
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.zennomex.pt.transport.base.MyApp
import com.zennomex.pt.transport.bean.HuoDongBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.GuiZeDialog
import com.zennomex.pt.transport.dialog.SharedDialog
import com.zennomex.pt.transport.dialog.SmsDialog
import com.zennomex.pt.transport.dialog.TsDialog
import com.zennomex.pt.transport.fragment.HuoDongFragment
import com.zennomex.pt.transport.fragment.MessageFragment
import com.zennomex.pt.transport.ui.CompleteEvaActivity
import com.zennomex.pt.transport.ui.CouponActivity
import com.zennomex.pt.transport.ui.CustomerActivity
import com.zennomex.pt.transport.ui.FanKuiActivity
import com.zennomex.pt.transport.ui.IntroductionActivity
import com.zennomex.pt.transport.ui.MessageActivity
import com.zennomex.pt.transport.ui.RedPagerActivity
import com.zennomex.pt.transport.ui.SharedActivity
import com.zennomex.pt.transport.ui.WEBactivity
import com.zennomex.pt.transport.ui.YunDanInfoActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.shadows.ShadowWXAPIFactory
import java.io.ByteArrayOutputStream
import java.io.File

/** Promotions, coupons, sharing, messages, customer service, push and the app's start-up (J63-J73, J80-J85). */
class PromoTest : AppTestBase() {
    /**
     * Clicking a promotion leaves a sticky event on the default bus, so it is removed before a
     * later test's screens could pick it up.
     */
    @After
    fun clean() = EventBus.getDefault().removeAllStickyEvents()

    /**
     * Blank TextViews are skipped, so empty labels neither make a row count as shown nor shift
     * texts()[0].
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The rows a list shows after a layout pass (the empty header row left out). */
    private fun rows(rv: RecyclerView): List<View> {
        // A pass 6000 px tall lets every row of these short lists be created; the filter drops
        // rows with no visible text, such as the empty header.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { texts(it).isNotEmpty() }
    }

    /**
     * Throws NoSuchElementException when no row shows the text, failing the test before the click.
     */
    private fun row(rv: RecyclerView, text: String): View = rows(rv).first { text in texts(it) }

    private fun clearStarted() {
        // Each read removes one intent, and looping until null empties the queue, so the next
        // nextStartedActivity sees only what the following action starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** Builds the screen the app just started, from the app's own intent. */
    private fun <T : Activity> follow(cls: Class<T>): ActivityController<T> {
        // A null intent or another class fails the assertion before anything is built.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        // Screens built here are not kept for any EventBus cleanup.
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Opened with "from" = "1", as the message-list tests use it.
     */
    private fun messageCentre(): ActivityController<MessageActivity> =
        Robolectric.buildActivity(MessageActivity::class.java, Intent(app, MessageActivity::class.java).putExtra("from", "1")).setup()

    /**
     * Reads a TextView in the most recent dialog; a missing id ends in a NullPointerException.
     */
    private fun dialogText(id: Int): String = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * performClick returns true only when a click listener ran, so a control without one fails
     * here.
     */
    private fun tapInDialog(id: Int) = assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(id).performClick())

    @Test
    fun promotionsListOpensEachPromotion() { // J63
        logIn()
        val centre = start(MessageActivity::class.java)
        val rv = centre.view<RecyclerView>(R.id.mrecyclerview)
        // Four promotions plus the "没有更多了" footer row.
        waitUntil("promotions") { rows(rv).size == 5 }
        assertEquals(listOf("新人红包", "满减红包", "邀请好友赢现金红包", "意见反馈", "没有更多了"), rows(rv).map { texts(it)[0] })
        clearStarted()
        // The footer row starts nothing.
        rows(rv)[4].performClick()
        assertNull(nextScreen())
        row(rv, "意见反馈").performClick()
        assertEquals(FanKuiActivity::class.java.name, nextScreen())
        row(rv, "邀请好友赢现金红包").performClick()
        // The invite promotion opens with from "1", the same extra inviteFriends opens
        // IntroductionActivity with.
        assertEquals("1", shadowOf(app).nextStartedActivity.getStringExtra("from"))
        row(rv, "新人红包").performClick()
        assertEquals(RedPagerActivity::class.java.name, nextScreen())
        // The clicked promotion is handed over as a sticky event, and 新人红包 has id 1.
        assertEquals(1, EventBus.getDefault().getStickyEvent(HuoDongBean.ResultBean::class.java).id)
    }

    @Test
    fun claimRedPacket() { // J64
        val uid = server.userId(logIn())!!
        val centre = start(MessageActivity::class.java)
        val rv = centre.view<RecyclerView>(R.id.mrecyclerview)
        waitUntil("promotions") { rows(rv).size == 5 }
        clearStarted()
        row(rv, "满减红包").performClick()
        val red = follow(RedPagerActivity::class.java).get()
        // Drawables loaded from the same resource share their constant state, so comparing it
        // checks that the background came from R.mipmap.redpag.
        assertEquals(ContextCompat.getDrawable(red, R.mipmap.redpag)!!.constantState, red.view<ImageView>(R.id.iv_bg).background.constantState)
        red.tap(R.id.tv_guize)
        assertTrue(ShadowDialog.getLatestDialog() is GuiZeDialog)
        tapInDialog(R.id.tv_ok)
        // The rules dialog closes on its OK button.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        red.tap(R.id.tv_lijilingqu)
        waitForToast("领取成功")
        assertTrue(red.isFinishing)
        // The claim is stored on the server: the user's coupon list starts with 满减红包.
        val mine = post("coupon/ListUserCoupon", "uid" to "$uid").getJSONArray("result")
        assertEquals("满减红包", mine.getJSONObject(0).getString("name"))
        // the same red packet a second time is refused with the server's reason
        val again = Robolectric.buildActivity(RedPagerActivity::class.java).setup().get()
        again.tap(R.id.tv_lijilingqu)
        // The server's reason 已领取 is shown, and the screen stays open.
        waitForToast("已领取")
        assertFalse(again.isFinishing)
    }

    @Test
    fun myCoupons() { // J65
        val uid = server.userId(logIn())!!
        val main = start(MainActivity::class.java)
        settle()
        main.tap(R.id.view_mine)
        waitUntil("mine tab") { main.findViewById<View>(R.id.ll_youhui) != null }
        clearStarted()
        main.tap(R.id.ll_youhui)
        val screen = follow(CouponActivity::class.java)
        val coupons = screen.get()
        // A new user has no coupons, so the empty view shows.
        waitUntil("no coupons yet") { coupons.view<View>(R.id.rl_zanwu).visibility == View.VISIBLE }
        // Coupon 1, claimed (status "1") and worth 15; it is listed as 新人红包, the name of promotion
        // 1.
        post("stub/coupon", "uid" to "$uid", "couponid" to "1", "status" to "1", "money" to "15")
        post("stub/coupon", "uid" to "$uid", "couponid" to "2") // offered, not claimed: not listed
        // Resume makes the screen load the list again.
        screen.pause().resume()
        val rv = coupons.view<RecyclerView>(R.id.mrecyclerview)
        waitUntil("coupon row") { rows(rv).isNotEmpty() }
        // Only the claimed coupon becomes a row, showing its amount and its name.
        assertEquals(listOf(listOf("¥15", "新人红包")), rows(rv).map { texts(it) })
        assertEquals(View.GONE, coupons.view<View>(R.id.rl_zanwu).visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inviteFriends() { // J66
        val uid = server.userId(logIn())!!
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java,
            Intent(app, IntroductionActivity::class.java).putExtra("from", "1")).setup().get()
        assertEquals("邀请好友赢现金红包", intro.view<TextView>(R.id.tv_title).text.toString())
        intro.tap(R.id.tv_geren)
        intro.tap(R.id.tv_quan)
        // The shadow records every request handed to the WeChat API; tv_geren sends to a chat and
        // tv_quan to the timeline, in tap order.
        val shares = ShadowWXAPIFactory.sentRequests.map { it as SendMessageToWX.Req }
        assertEquals(listOf(SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline), shares.map { it.scene })
        // Each shared page links to KeyUitls.SHAREDURL followed by the user id, which ties the
        // invite to this user.
        shares.forEach { assertEquals(KeyUitls.SHAREDURL + uid, (it.message.mediaObject as WXWebpageObject).webpageUrl) }

        clearStarted()
        intro.tap(R.id.tv_duanxin)
        assertTrue(ShadowDialog.getLatestDialog() is SmsDialog)
        // The dialog's title text is the invite message.
        val invite = dialogText(R.id.tv_dialog_title)
        tapInDialog(R.id.tv_tongyi)
        val clip = (intro.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Agreeing copies that message to the clipboard.
        assertEquals(invite, clip.getItemAt(0).text.toString())
        val sms = shadowOf(app).nextStartedActivity
        // An ACTION_VIEW intent with the SMS type is then started.
        assertEquals(Intent.ACTION_VIEW to "vnd.android-dir/mms-sms", sms.action to sms.type)

        waitUntil("QR picture address") { !intro.strPic.isNullOrEmpty() }
        intro.tap(R.id.tv_save_pic)
        val qr = ShadowDialog.getLatestDialog() as SharedDialog
        tapInDialog(R.id.preserve)
        waitForToast("保存成功")
        // The picture is saved in "ship" under the public Pictures folder; single() fails if that
        // folder holds no file or more than one.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ship").listFiles()!!.single()
        assertTrue(saved.name.endsWith(".jpg") && saved.length() > 0)
        // A media-scan broadcast for exactly the saved file lets the gallery find it.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE && it.data == Uri.fromFile(saved) })
        assertFalse(qr.isShowing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inviteWithoutSmsAppOrPictureFolder() { // J66
        logIn()
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java,
            Intent(app, IntroductionActivity::class.java).putExtra("from", "1")).setup().get()
        // no app on the phone opens the SMS screen
        shadowOf(app).checkActivities(true)
        intro.tap(R.id.tv_duanxin)
        val sms = ShadowDialog.getLatestDialog()
        tapInDialog(R.id.tv_tongyi)
        shadowOf(app).checkActivities(false)
        // The screen shows 请安装短信应用 and still closes the dialog.
        assertEquals("请安装短信应用", ShadowToast.getTextOfLatestToast())
        assertFalse(sms.isShowing)

        // a file named like the picture folder keeps it from being made
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // deleteRecursively clears any earlier folder or file first, and the empty file written in
        // its place is what blocks the folder.
        File(pictures, "ship").apply { deleteRecursively() }.writeText("")
        waitUntil("QR picture address") { !intro.strPic.isNullOrEmpty() }
        intro.tap(R.id.tv_save_pic)
        tapInDialog(R.id.preserve)
        waitForToast("保存失败")
        // A failed save gives no success toast and no media-scan broadcast.
        assertFalse(ShadowToast.showedToast("保存成功"))
        assertFalse(shadowOf(app).broadcastIntents.any { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE })
    }

    @Test
    fun messageCentreTabs() { // J67
        logIn()
        val main = start(MainActivity::class.java)
        clearStarted()
        main.tap(R.id.rl_right)
        val centre = follow(MessageActivity::class.java).get()
        // The fragment in R.id.fragment is looked up again on each call, because switching tabs
        // replaces it.
        fun tab() = centre.supportFragmentManager.findFragmentById(R.id.fragment)
        // The centre opens on the 活动 tab.
        assertTrue(tab() is HuoDongFragment)
        centre.tap(R.id.tv_message)
        waitUntil("消息 tab") { tab() is MessageFragment }
        // The 消息 underline shows, and the 活动 one turns INVISIBLE.
        assertEquals(View.VISIBLE to View.INVISIBLE, centre.view<View>(R.id.view_message).visibility to centre.view<View>(R.id.view_huodong).visibility)
        val messages = tab()!!
        centre.tap(R.id.tv_huodong)
        waitUntil("活动 tab") { tab() is HuoDongFragment }
        // The replaced message fragment must have left EventBus.
        assertFalse(EventBus.getDefault().isRegistered(messages))
        centre.tap(R.id.iv_right)
        assertEquals(CustomerActivity::class.java.name, nextScreen())
    }

    @Test
    fun messageListAndNotificationBanner() { // J68
        val uid = server.userId(logIn())!!
        // The NotificationManager shadow decides what the app sees when it asks whether
        // notifications are enabled.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        val screen = messageCentre()
        val centre = screen.get()
        // With notifications off and no messages, both the empty view and the notifications banner
        // show.
        waitUntil("empty list") { centre.view<View>(R.id.rl_ling).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, centre.view<View>(R.id.ll_bottom).visibility)
        clearStarted()
        centre.tap(R.id.iv_open)
        val settings = shadowOf(app).nextStartedActivity
        // The banner opens the notification settings for this app's package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(app.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
        // a device without that screen gets the app's details screen
        val details = ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails")
        // Registers an activity answering ACTION_APPLICATION_DETAILS_SETTINGS with a package data
        // URI, so that fallback intent resolves.
        shadowOf(app.packageManager).addActivityIfNotPresent(details)
        shadowOf(app.packageManager).addIntentFilterForActivity(details,
            IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("package") })
        // With checking on, the notification-settings intent has no activity and throws, so the
        // screen falls back to the details intent.
        shadowOf(app).checkActivities(true)
        centre.tap(R.id.iv_open)
        shadowOf(app).checkActivities(false)
        // The fallback carries package:<this app's package> as its data.
        assertEquals(Uri.fromParts("package", app.packageName, null), shadowOf(app).nextStartedActivity.data)
        centre.tap(R.id.relative_colse)
        // The close button hides the banner.
        assertEquals(View.GONE, centre.view<View>(R.id.ll_bottom).visibility)

        // The message is added on the server and notifications are turned on; after resume, the
        // row shows its title and text, and the banner stays hidden.
        server.backend().addMessage("$uid", "运单提醒", "您的运单已装货")
        notifications.setNotificationsEnabled(true)
        screen.pause().resume()
        val rv = centre.view<RecyclerView>(R.id.mrecyclerview)
        waitUntil("message row") { centre.view<View>(R.id.rl_ling).visibility == View.GONE }
        assertTrue(texts(rows(rv).single()).containsAll(listOf("运单提醒", "您的运单已装货")))
        assertEquals(View.GONE, centre.view<View>(R.id.ll_bottom).visibility)
    }

    @Test
    fun deleteMessage() { // J69
        val uid = server.userId(logIn())!!
        server.backend().addMessage("$uid", "旧消息", "一")
        val kept = server.backend().addMessage("$uid", "新消息", "二")
        val centre = messageCentre().get()
        val rv = centre.view<RecyclerView>(R.id.mrecyclerview)
        waitUntil("messages") { rows(rv).size == 2 }
        // The delete control sits inside each row, and performClick returning true shows it has a
        // listener.
        assertTrue(row(rv, "旧消息").findViewById<View>(R.id.tv_delete).performClick())
        assertTrue(ShadowDialog.getLatestDialog() is TsDialog)
        assertEquals("确定删除吗？", dialogText(R.id.tv_dialog_title))
        tapInDialog(R.id.tv_tongyi)
        // Waits until no row holds 旧消息.
        waitUntil("row gone") { rows(rv).map { texts(it) }.none { "旧消息" in it } }
        val left = post("message/listMessage", "id" to "$uid").getJSONArray("result")
        // The server keeps only 新消息.
        assertEquals(1 to "新消息", left.length() to left.getJSONObject(0).getString("title"))
        // deleted meanwhile on another device: the server's reason is shown
        assertTrue(row(rv, "新消息").findViewById<View>(R.id.tv_delete).performClick())
        // The delete runs while the confirm dialog is open, between the row tap and the
        // confirmation.
        post("message/deleteByKey", "id" to "$kept")
        tapInDialog(R.id.tv_tongyi)
        waitForToast("消息不存在")
    }

    @Test
    fun customerServiceCentre() { // J71
        logIn()
        post("stub/problem", "phone" to "400-800-1234")
        // nanoTime modulo 100000 gives a suffix, so these questions differ from those of any other
        // test on the same backend; a text looks like "问题42-3".
        val mark = System.nanoTime() % 100000
        // Six questions for batches of five, so 换一换 can bring up a different set.
        val ids = (0 until 6).map { server.backend().addProblem("问题$mark-$it", "答案$mark-$it") }
        val kefu = start(CustomerActivity::class.java)
        val rv = kefu.view<RecyclerView>(R.id.xrecyview)
        waitUntil("questions") { rows(rv).size == 5 }
        // The phone number set through stub/problem is shown.
        assertEquals("400-800-1234", kefu.view<TextView>(R.id.tv_phone).text.toString())
        val first = rows(rv).map { texts(it) }
        // Folded, each row shows only its question.
        assertTrue(first.all { it.size == 1 }) // answers folded
        rows(rv)[0].performClick()
        // Unfolded, a row shows the question and the answer, then 有用 and 没用.
        assertEquals(listOf("有用", "没用"), texts(rows(rv)[0]).drop(2))
        kefu.tap(R.id.tv_zhuanyizhuan)
        // tv_zhuanyizhuan loads five more folded questions that differ from the first batch.
        waitUntil("another batch") { rows(rv).map { texts(it) }.let { it.size == 5 && it != first && it.all { r -> r.size == 1 } } }
        clearStarted()
        kefu.tap(R.id.iv_call)
        val call = shadowOf(app).nextStartedActivity
        // The call icon dials the number set above directly, with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL to "tel:400-800-1234", call.action to call.dataString)
        // rate unfolded answers: 有用 on the first, 没用 on the second; a question taken off meanwhile is refused
        val shown = rows(rv).map { ids[texts(it)[0].substringAfterLast('-').toInt()] }
        // Unfolds the row first, because the rating controls show only on an unfolded answer.
        fun rate(row: Int, control: Int) {
            rows(rv)[row].performClick()
            assertTrue(rows(rv)[row].findViewById<View>(control).performClick())
        }
        rate(0, R.id.tv_kefu_useful)
        rate(1, R.id.tv_kefu_useless)
        // The first shown question counts one useful, and the second one useless.
        waitUntil("ratings counted") { shown.take(2).map { server.backend().problem(it).let { q -> q["useful"] to q["useless"] } } == listOf(1 to 0, 0 to 1) }
        // The third shown question is removed before it is rated.
        server.backend().removeProblem(shown[2])
        rate(2, R.id.tv_kefu_useful)
        waitForToast("问题不存在")
    }

    @Test
    fun customerServiceCallsOnlyWithPermission() { // J71
        // With CALL_PHONE denied, the call icon starts nothing.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        val kefu = start(CustomerActivity::class.java)
        clearStarted()
        kefu.tap(R.id.iv_call)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Closed, the customer service and red packet screens leave EventBus (J64, J71). */
    @Test
    fun closedScreensLeaveEventBus() {
        for (cls in listOf(CustomerActivity::class.java, RedPagerActivity::class.java)) {
            val screen = Robolectric.buildActivity(cls).setup()
            // Full teardown through destroy; the class name labels a failing assertion.
            screen.pause().stop().destroy()
            assertFalse(cls.simpleName, EventBus.getDefault().isRegistered(screen.get()))
        }
    }

    @Test
    fun sendFeedbackWithPhoto() { // J72
        val uid = server.userId(logIn())!!
        val fk = start(FanKuiActivity::class.java)
        // The upload token arrives from the server, and the test waits for it before picking a
        // photo.
        waitUntil("upload token") { !fk.mToken.isNullOrEmpty() }
        clearStarted()
        fk.tap(R.id.iv_add)
        // The tap starts a picker, whose intent is answered below.
        val picker = shadowOf(app).nextStartedActivity
        val photo = File(app.cacheDir, "fankui.png")
        // An 8×8 ARGB PNG written to the cache is the picked photo.
        photo.writeBytes(ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray())
        shadowOf(fk).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(photo.path)))
        // A progress dialog shows while the photo uploads and closes when the upload ends.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitUntil("photo uploaded") { !ShadowDialog.getLatestDialog().isShowing }
        fk.type(R.id.et_content, "船期延误请提前通知")
        fk.type(R.id.et_call, "13900001111")
        fk.tap(R.id.tv_ok)
        waitForToast("提交成功")
        assertTrue(fk.isFinishing)
        // The last feedback this user sent to the server.
        val sent = server.backend().feedbacks().last { it["uid"] == "$uid" }
        assertEquals("船期延误请提前通知" to "13900001111", sent["matter"] to sent["mobile"])
        val url = sent["photo"] as String
        // The photo URL points at the stub server's file store, with an icon_ prefix.
        assertTrue(url, url.startsWith(server.baseUrl() + "/qiniu/file/icon_"))
        // The stored file's bytes equal the PNG that was written.
        assertArrayEquals(photo.readBytes(), server.backend().file(url.substringAfterLast('/')))
    }

    @Test
    fun feedbackPhotoUploadFailureIsReported() { // J72
        val fk = start(FanKuiActivity::class.java)
        waitUntil("upload token") { !fk.mToken.isNullOrEmpty() }
        System.clearProperty("stub.server.port") // the file store cannot be reached
        clearStarted()
        fk.tap(R.id.iv_add)
        val photo = File(app.cacheDir, "fankui.png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(fk).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(photo.path)))
        // The screen reports 上传失败 and closes its progress dialog.
        waitForToast("上传失败")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun feedbackLengthChecks() { // J72
        val uid = server.userId(logIn())!!
        val fk = start(FanKuiActivity::class.java)
        // 200 characters is over the limit, empty text is refused, and one character is too short;
        // each check toasts at once.
        for ((text, toast) in listOf("长".repeat(200) to "反馈内容不超过200字", "" to "请输入反馈内容", "短" to "反馈内容不得少于2字")) {
            fk.type(R.id.et_content, text)
            fk.tap(R.id.tv_ok)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // 199 characters is the longest text accepted.
        fk.type(R.id.et_content, "长".repeat(199))
        fk.tap(R.id.tv_ok)
        waitForToast("提交成功")
        // Only the 199-character text reached the server; the three refused attempts sent nothing.
        assertEquals(listOf(199), server.backend().feedbacks().filter { it["uid"] == "$uid" }.map { (it["matter"] as String).length })
    }

    @Test
    fun pushNotificationsOpenTheirScreens() { // J73
        logIn()
        val main = start(MainActivity::class.java)
        clearStarted()
        // push takes the raw JSON payload, and type "1" opens the waybill named by identifier.
        push("""{"type":"1","identifier":"77"}""")
        val waybill = shadowOf(app).nextStartedActivity
        assertEquals(YunDanInfoActivity::class.java.name, waybill.component?.className)
        // The waybill opens with orderid 77 and from "-11".
        assertEquals("77" to "-11", waybill.getStringExtra("orderid") to waybill.getStringExtra("from"))
        assertTrue(waybill.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        push("""{"type":"2"}""")
        // Type "2" opens the coupon screen, and type "3" opens the message centre on its message
        // tab.
        assertEquals(CouponActivity::class.java.name, nextScreen())
        push("""{"type":"3"}""")
        val centre = follow(MessageActivity::class.java).get()
        assertTrue(centre.supportFragmentManager.findFragmentById(R.id.fragment) is MessageFragment)
        // a new order: the message centre closes and the main screen shows the orders
        push("""{"type":"0"}""")
        assertTrue(centre.isFinishing)
        assertEquals("我的订单", main.view<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun appStartsWithItsServices() { // J80
        // MyApp.instance is the running application.
        assertSame(app, MyApp.instance)
        assertTrue((app as MyApp).isMainProcess)
        // The WeChat app id is registered exactly once at start-up.
        assertEquals(listOf(KeyUitls.APP_ID), ShadowWXAPIFactory.registeredApps)
        var pushEnabled: Any? = null
        // Asks the push library through its invoke call; the callback's first argument says
        // whether push is on.
        TH.tinvoke(100019, "isPushEnabled", object : Callback() {
            override fun onEnd(vararg args: Any): Any? {
                pushEnabled = args[0]
                return null
            }
        })
        // This assertion relies on the callback having run during the tinvoke call.
        assertEquals(true, pushEnabled)
    }

    @Test
    fun upgradeCheckOnlyOnTheMainScreen() { // J81
        // The upgrade prompt may appear only over MainActivity.
        assertEquals(setOf(MainActivity::class.java), Beta.canShowUpgradeActs.toSet())
        // The check starts 1000 ms after launch.
        assertEquals(1000L, Beta.initDelay)
        assertTrue(Beta.autoInit && Beta.autoCheckUpgrade && Beta.enableNotification && !Beta.showInterruptedStrategy)
        // Downloads go to the public Downloads folder.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Beta.storageDir)
    }

    @Test
    fun weChatRefreshRegistersTheApp() { // J82
        // Cleared first, so the entry asserted below can only come from the broadcast.
        ShadowWXAPIFactory.registeredApps.clear()
        app.sendBroadcast(Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.packageName))
        // Idling the main looper delivers the broadcast to the app's receiver.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(KeyUitls.APP_ID), ShadowWXAPIFactory.registeredApps)
    }

    @Test
    fun localWebPage() { // J83
        val web = start(WEBactivity::class.java)
        // The web screen loads the bundled index.html.
        assertEquals("file:///android_asset/index.html", shadowOf(web.view<WebView>(R.id.webview)).lastLoadedUrl)
        // read() returns −1 on an empty stream, so a result ≥ 0 shows the asset holds at least one
        // byte.
        assertTrue(app.assets.open("index.html").use { it.read() } >= 0)
    }

    @Test
    fun evaluationCompleteScreen() { // J84
        val done = start(CompleteEvaActivity::class.java)
        // The same constant-state check as for the red packet background.
        assertEquals(ContextCompat.getDrawable(done, R.mipmap.white_back)!!.constantState,
            done.view<View>(R.id.ivLeft).background.constantState)
        // The back icon finishes the screen.
        done.tap(R.id.ivLeft)
        assertTrue(done.isFinishing)
    }

    @Test
    fun myShareScreen() { // J85
        val share = start(SharedActivity::class.java)
        assertEquals("我的分享", share.view<TextView>(R.id.tv_title).text.toString())
        // The left view finishes the screen.
        share.tap(R.id.viewLeft)
        assertTrue(share.isFinishing)
    }
}
