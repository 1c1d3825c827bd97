/*
 * Drives the app's pay, bill, balance and bank-card screens under Robolectric against the stub
 * server, and checks both what the screens show and the pay orders and waybill states the server
 * records. Each test logs a user in through logInUser or main, builds server data with helpers
 * such as waybill and paidBefore, then either opens a screen directly with open or follows the
 * app's own start intent with next. Every activity built by open is kept in opened, and clean
 * takes those activities and the test itself off the default EventBus after each test. listen
 * registers the test before each test, so subscriber exceptions are collected in subscriberErrors.
 * A payment counts as paid only once server.pay is called, and some screens check for it again
 * when pause().resume() brings them back.
 */
package com.zennomex.pt.transport

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.unionpay.UPPayAssistEx
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.TixianDialog
import com.zennomex.pt.transport.ui.AddCardsActivity
import com.zennomex.pt.transport.ui.BillDanActivity
import com.zennomex.pt.transport.ui.BlankActivity
import com.zennomex.pt.transport.ui.CardInfoActivity
import com.zennomex.pt.transport.ui.DepositActivity
import com.zennomex.pt.transport.ui.MyBillActivity
import com.zennomex.pt.transport.ui.MyZhangDanActivity
import com.zennomex.pt.transport.ui.OrderInfoActivity
import com.zennomex.pt.transport.ui.PayMoneyActivity
import com.zennomex.pt.transport.ui.PayMoneyTwoActivity
import com.zennomex.pt.transport.ui.SeetingActivity
import com.zennomex.pt.transport.ui.ShippingInfoActivity
import com.zennomex.pt.transport.ui.TixianInfoActivity
import com.zennomex.pt.transport.ui.YueActivity
import com.zennomex.pt.transport.ui.YueTiXianActivity
import com.zennomex.pt.transport.ui.YunDanInfoActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Paying, bills and wallet (J52-J61) from the app's start against the stub server. The billing
 * stand-ins answer cancel; a test that wants a paid result sets the stand-in's next answer and
 * tells the server, as the payment channel would (/stub/pay).
 */
class PayTest : AppTestBase() {
    private val opened = mutableListOf<Activity>()
    /**
     * Filled by onSubscriberError; a test asserts it is empty to show that no subscriber threw
     * while the pay screen loaded.
     */
    private val subscriberErrors = mutableListOf<Throwable>()
    /**
     * Server id of the user logged in by logInUser; waybill and the deposit tests key their server
     * data on it, so it stays 0 until logInUser runs.
     */
    private var uid = 0

    /**
     * Registers the test itself, so onSubscriberError receives the SubscriberExceptionEvent the
     * default bus posts during any test.
     */
    @Before
    fun listen() = EventBus.getDefault().register(this)

    @After
    fun clean() {
        (opened + this).forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        // Sticky events outlive a test on the shared default bus, so they are dropped before the
        // next test builds its screens.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** What a subscriber threw while EventBus delivered to it (EventBus logs it and goes on). */
    @Subscribe
    fun onSubscriberError(e: SubscriberExceptionEvent) {
        // The throwable is only recorded here; checking the list is up to each test.
        subscriberErrors += e.throwable
    }

    /**
     * Each pair becomes a string extra on an explicit intent for cls.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): ActivityController<T> {
        val intent = Intent(app, cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return open(cls, intent)
    }

    /**
     * setup takes the activity through create, start and resume, so its views exist when this
     * returns; the instance is recorded for clean.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { opened += it.get() }

    /** The screen the app has just started, built from the app's own intent. */
    private fun <T : Activity> next(cls: Class<T>): ActivityController<T> {
        // Each read removes one intent from the application's queue of started activities, so
        // every call consumes exactly one start.
        val intent = shadowOf(app).nextStartedActivity
        // Fails when nothing was started (the intent is null) or when the app started a different
        // screen, before the intent is used to build cls.
        assertEquals(cls.name, intent?.component?.className)
        return open(cls, intent)
    }

    /**
     * The `!!` fails the test at once if the server knows no user for what logIn returned; the id
     * is also kept in uid.
     */
    private fun logInUser(): Int = server.userId(logIn())!!.also { uid = it }

    /** Logs a new user in and opens the main screen, which keeps the server token the pay screens send. */
    private fun main(): MainActivity {
        logInUser()
        // Building MainActivity from the intent the app started keeps any extras the app put on
        // it.
        val main = next(MainActivity::class.java).get()
        // The pay screens send this token, so the test polls until the preference holds a
        // non-empty value.
        waitUntil("server token") { prefs.getSharedPreference(KeyUitls.Token, "") != "" }
        return main
    }

    /** From the main screen's "我的" tab, taps [row]; answers the screen it opens. */
    private fun <T : Activity> mine(row: Int, cls: Class<T>): ActivityController<T> {
        val main = main()
        settle()
        main.tap(R.id.view_mine)
        // The row exists only after the tab's content is built, so the lookup is polled instead of
        // tapping straight away.
        waitUntil("我的 tab") { main.findViewById<View>(row) != null }
        main.tap(row)
        return next(cls)
    }

    /** The user's booking of 100 t at 50 元/t with a ship owner's offer on it (deposit 1000), moved to [status]. */
    private fun waybill(status: Int, vararg offer: Pair<String, String>): Int {
        // 100 t at 50 gives a total freight of 5000 in the later screens; result.id is the booking
        // id, not the waybill id.
        val booking = post("lxsy/booking/insert", "uid" to "$uid", "goodname" to "煤", "goodton" to "100",
            "goodmoney" to "50", "loadingplace" to "徐州", "loadingplace1" to "鼓楼区", "unloadingplace" to "南京").getJSONObject("result").getInt("id")
        // Extra pairs such as "status11" to "1" are merged over bookid and sent with it. The
        // returned waybill id is also the order number the pay orders are listed under, and `!!`
        // fails the test if the server refused the offer.
        val id = server.offer(mapOf("bookid" to "$booking") + offer)!!
        // Sets the waybill's status directly, so a test need not walk it through the earlier
        // steps.
        server.waybillStatus(id, status)
        return id
    }

    /** A payment of [type] made earlier and reported paid by the channel. */
    private fun paidBefore(orderno: Int, type: String, money: String) {
        // Creates the order with way "94", the value the deposit screen sends for its WeChat
        // choice, and then has the server mark it paid. assertTrue fails if the server had no such
        // order to pay.
        post("lxsy/ums/createOrder", "money" to money, "way" to "94", "orderno" to "$orderno", "type" to type)
        assertTrue(server.pay("$orderno"))
    }

    /**
     * Every pay order the server holds under that order number; tests count these and index into
     * them.
     */
    private fun orders(orderno: Int) = server.backend().payOrders("$orderno")

    /**
     * Walks the view tree depth-first in child order. Any view that is not VISIBLE hides its whole
     * subtree, and an empty TextView still yields "".
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The row views of a list once laid out on a phone-sized screen. */
    private fun rows(list: RecyclerView): List<View> {
        // RecyclerView creates row views only during layout, so an exact 1080×1920 measure and
        // layout pass is forced first. Rows that would fall below 1920 px are not created and so
        // are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Registers an activity for ACTION_VIEW on the alipays scheme, so package-manager queries for
     * that intent find a match and the screens treat Alipay as installed; until a test calls this,
     * nothing matches.
     */
    private fun installAlipay() = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")),
        ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.eg.android.AlipayGphone"
                name = "$packageName.AlipayLogin"
                applicationInfo = ApplicationInfo().also { it.packageName = packageName }
            }
        })

    /** The pay button ignores a second tap within 2 s. */
    private fun tapPayAgain(a: Activity, id: Int) {
        // 2100 ms clears the 2 s guard with 100 ms to spare; without the wait the second tap is
        // dropped, and the awaited toast or request never comes.
        Thread.sleep(2100)
        a.tap(id)
    }

    @Test
    fun j52PaysTheDepositOfAnOfferedShipByAlipay() {
        main()
        val id = waybill(2)
        // The ship owner's uid is read from the server's waybill record and passed as the "uid"
        // extra.
        val owner = server.backend().waybill(id)["uid"]
        // the home list's row for a waybill waiting for its deposit ("from" = its status)
        val ship = open(ShippingInfoActivity::class.java, "from" to "2", "type" to "$id", "uid" to "$owner").get()
        waitUntil("ship info") { ship.text(R.id.et_chuanzhu_no).isNotEmpty() }
        assertEquals("待支付", ship.text(R.id.tv_ok))
        ship.tap(R.id.tv_ok)
        val c = next(PayMoneyActivity::class.java)
        val pay = c.get()
        // The deposit of 1000 arrives from the server after the screen opens, so the test waits
        // for it instead of reading it at once.
        waitUntil("deposit shown") { pay.text(R.id.tv_shifu_dingjin) == "¥1000.0" }
        assertEquals("支付定金", pay.text(R.id.tv_title))
        assertEquals("地址：徐州鼓楼区", pay.text(R.id.tv_fa_address))
        assertEquals(listOf<Throwable>(), subscriberErrors)

        installAlipay()
        // The plugin's next answer is set before the tap, so the pay call receives it.
        UnifyPayPlugin.setNextResultForTest("0000")
        pay.tap(R.id.ll_ali)
        pay.tap(R.id.tv_pay)
        // isPay turning true means the screen handed the request to the pay plugin; the server
        // holds the order from this point on.
        waitUntil("Alipay request") { pay.isPay }
        // Exactly one pay order of 1000, with way "98" for the Alipay choice and type "1", the
        // same type paidBefore uses for a 运费定金.
        assertEquals(listOf<Any?>(1000L, "98", "1"), orders(id).single().let { listOf(it["money"], it["way"], it["type"]) })
        // Marks the order paid as the channel's report would; the screen learns this only when it
        // asks the server again.
        server.pay("$id")
        // back from Alipay the screen has the server confirm the deposit
        c.pause().resume()
        // Once the deposit is confirmed paid, the screen finishes; an unpaid answer keeps it open,
        // as unpaidAnswersLeaveTheWaybillUnpaid shows.
        waitUntil("closed") { pay.isFinishing }
        val w = server.backend().waybill(id)
        // The deposit moves the waybill from status 2 to 3 and sets status1 to 1.
        assertEquals(listOf<Any?>(3, 1), listOf(w["status"], w["status1"]))
    }

    @Test
    fun j52PaysTheBalanceByUnionPay() {
        logInUser()
        // A claimed coupon (status "1") worth 100 for this user, which the pay screen offers as a
        // red packet.
        post("lxsy/stub/coupon", "uid" to "$uid", "couponid" to "1", "status" to "1", "money" to "100")
        val id = waybill(6)
        // YunDanInfoActivity's "支付尾款" for a waybill at status 6
        val pay = open(PayMoneyActivity::class.java, "type" to "2", "id" to "$id").get()
        // The total freight of 5000 less the 1000 deposit leaves a balance of 4000; less the 100
        // coupon, 3900 is to be paid.
        waitUntil("balance shown") { pay.text(R.id.tv_shifu_dingjin) == "¥3900.0" }
        // Claims the red packet shown over the screen; the amounts asserted next already include
        // it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_lingqu).performClick()
        assertEquals(listOf("支付尾款", "¥4000.0", "¥5000.0", "运费尾款：", "¥4000.0", "¥100", "实付尾款", "¥3900.0"),
            listOf(R.id.tv_title, R.id.tv_yunfei_weikuan, R.id.tv_yunfei_zong, R.id.ll_yongfeidingjin, R.id.tv_yunfei_dingjin,
                R.id.tv_youhuiquan, R.id.ll_shifudingjin, R.id.tv_shifu_dingjin).map { pay.text(it) })
        UPPayAssistEx.setNextResultForTest("success")
        pay.tap(R.id.tv_pay)
        // On the UnionPay "success" answer the screen toasts and finishes straight away;
        // server.pay runs only afterwards, yet the order already holds 3900.
        waitForToast("支付成功")
        assertTrue(pay.isFinishing)
        server.pay("$id")
        assertEquals(3900L, orders(id).single()["money"])
        // Paying the balance moves the waybill from status 6 to 7.
        assertEquals(7, server.backend().waybill(id)["status"])
    }

    @Test
    fun j52ConfirmsNothingBeforePayingAndFreesTheScreenWithoutAlipay() {
        main()
        val id = waybill(2)
        val pay = open(PayMoneyActivity::class.java, "type" to "1", "id" to "$id").get()
        waitUntil("deposit shown") { pay.text(R.id.tv_shifu_dingjin) == "¥1000.0" }
        settle()
        // Opening the screen alone shows no "定金未支付", because the server is asked about the deposit
        // only after a payment attempt.
        assertFalse(ShadowToast.showedToast("定金未支付"))
        pay.tap(R.id.ll_ali)
        pay.tap(R.id.tv_pay)
        // With no app answering the alipays intent, the screen toasts and stops, and its loading
        // dialog must not stay showing.
        assertTrue(ShadowToast.showedToast("请安装支付宝"))
        assertFalse(pay.loadingdialog!!.isShowing)
    }

    @Test
    fun amountsSubtractTheCouponAndAskOnlyTheDepositLeft() {
        logInUser()
        // Without "money", the coupon comes as 10, as the red packet's text below shows.
        post("lxsy/stub/coupon", "uid" to "$uid", "couponid" to "1", "status" to "1")
        val id = waybill(2)
        val pay = open(PayMoneyActivity::class.java, "type" to "1", "id" to "$id").get()
        waitUntil("red packet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val packet = ShadowDialog.getLatestDialog()
        assertEquals("获得一张10元通用红包", packet.findViewById<TextView>(R.id.tv_info).text)
        packet.findViewById<View>(R.id.iv_lingqu).performClick()
        // 1000 − 10 = 990.
        assertEquals("¥990.0", pay.text(R.id.tv_shifu_dingjin))
        assertEquals("¥10", pay.text(R.id.tv_youhuiquan))
        pay.tap(R.id.tv_pay)
        // A cancelled UnionPay answer still leaves the order of 990 on the server.
        waitForToast("取消了云闪付支付")
        assertEquals(990L, orders(id).single()["money"])

        // a security deposit of 500 paid before: 1500 is left
        paidBefore(uid, "0", "500")
        val dep = open(DepositActivity::class.java).get()
        // This screen puts a space after ¥.
        waitUntil("deposit left") { dep.text(R.id.tv_money) == "¥ 1500.0" }
        assertEquals("500.0/ 2000", dep.text(R.id.tv_yijiao))
        dep.tap(R.id.ll_yinlian)
        dep.tap(R.id.tv_commit)
        // The earlier 500 order comes first, so the new one is at index 1.
        waitUntil("order") { orders(uid).size == 2 }
        assertEquals(1500L, orders(uid)[1]["money"])
    }

    @Test
    fun redPacketClosesWithItsCloseIcon() {
        logInUser()
        post("lxsy/stub/coupon", "uid" to "$uid", "couponid" to "1", "status" to "1")
        val pay = open(PayMoneyActivity::class.java, "type" to "1", "id" to "${waybill(2)}").get()
        waitUntil("red packet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val packet = ShadowDialog.getLatestDialog()
        packet.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(packet.isShowing)
        // the charge takes the packet off whether or not 领取 was tapped: the screen shows that amount
        assertEquals("¥990.0", pay.text(R.id.tv_shifu_dingjin))
    }

    @Test
    fun unpaidAnswersLeaveTheWaybillUnpaid() {
        main()
        val id = waybill(2)
        val c = open(PayMoneyActivity::class.java, "type" to "1", "id" to "$id")
        val pay = c.get()
        waitUntil("deposit shown") { pay.text(R.id.tv_shifu_dingjin) == "¥1000.0" }
        // Without a way picked, this screen pays by UnionPay, whose cancel answer leaves an unpaid
        // order.
        pay.tap(R.id.tv_pay)
        waitForToast("取消了云闪付支付")
        pay.tap(R.id.ll_ali)
        // With Alipay not installed no order is made, which is why only two orders are listed
        // below.
        tapPayAgain(pay, R.id.tv_pay)
        waitForToast("请安装支付宝")
        installAlipay()
        // Clears the recorded toasts, so earlier toasts cannot satisfy the checks that follow.
        ShadowToast.reset()
        tapPayAgain(pay, R.id.tv_pay)
        waitUntil("Alipay request") { pay.isPay }
        // Back from Alipay with no server.pay call, the server check finds the deposit unpaid.
        c.pause().resume()
        waitForToast("定金未支付")
        assertFalse(pay.isFinishing)
        // One unpaid order comes from the UnionPay attempt and one from the Alipay attempt.
        assertEquals(listOf("WAIT_BUYER_PAY", "WAIT_BUYER_PAY"), orders(id).map { it["status"] })
        // The waybill stays at status 2 with status1 0.
        assertEquals(listOf<Any?>(2, 0), server.backend().waybill(id).let { listOf(it["status"], it["status1"]) })

        // freight settlement asks the server after the payment app: not paid
        val id3 = waybill(3, "status11" to "1")
        val c3 = open(PayMoneyTwoActivity::class.java, "type" to "3", "id" to "$id3")
        waitUntil("settlement shown") { c3.get().text(R.id.tv_shifu_yunfei) == "应付运费：¥5000.0" }
        ShadowToast.reset()
        c3.get().tap(R.id.tv_pay)
        waitForToast("取消了云闪付支付")
        c3.pause().resume()
        waitForToast("订单未支付")
        assertFalse(c3.get().isFinishing)
    }

    @Test
    fun j53SettlesTheFreight() {
        logInUser()
        post("lxsy/stub/coupon", "uid" to "$uid", "couponid" to "1", "status" to "1", "money" to "40")
        val id = waybill(3, "status11" to "1")
        // YunDanInfoActivity's "运费结算" (type "3")
        val c = open(PayMoneyTwoActivity::class.java, "type" to "3", "id" to "$id")
        val pay = c.get()
        waitUntil("settlement shown") { pay.text(R.id.tv_shifu_yunfei) == "应付运费：¥5000.0" }
        assertEquals("运费结算", pay.text(R.id.tv_title))
        assertEquals("总运费：¥5000.0", pay.text(R.id.tv_yunshu_feiyong))
        // the red packet taken comes off the freight
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_lingqu).performClick()
        // 5000 − 40 = 4960, and 优惠 shows the coupon's 40.
        assertEquals(listOf("应付运费：¥4960.0", "优惠：¥40"), listOf(R.id.tv_shifu_yunfei, R.id.tv_youhui).map { pay.text(it) })
        installAlipay()
        UnifyPayPlugin.setNextResultForTest("0000")
        pay.tap(R.id.ll_ali)
        pay.tap(R.id.tv_pay)
        waitUntil("Alipay request") { pay.isPay }
        // The order is marked paid before resume, so the check on return finds it paid and the
        // screen finishes with "支付成功".
        server.pay("$id")
        c.pause().resume()
        waitUntil("closed") { pay.isFinishing }
        assertTrue(ShadowToast.showedToast("支付成功"))
        assertEquals(listOf<Any?>(4960L, "3"), orders(id).single().let { listOf(it["money"], it["type"]) })
        // Settlement sets both status1 and status2 to 1.
        assertEquals(listOf<Any?>(1, 1), server.backend().waybill(id).let { listOf(it["status1"], it["status2"]) })
    }

    @Test
    fun j53WithoutAlipayOrCallPermissionAndForTheBalance() {
        logInUser()
        val id = waybill(3, "status11" to "1")
        val pay = open(PayMoneyTwoActivity::class.java, "type" to "3", "id" to "$id").get()
        waitUntil("settlement shown") { pay.text(R.id.tv_shifu_yunfei) == "应付运费：¥5000.0" }
        pay.tap(R.id.ll_ali)
        pay.tap(R.id.tv_pay)
        assertTrue(ShadowToast.showedToast("请安装支付宝"))
        assertFalse(pay.loadingdialog!!.isShowing)
        // Drops the starts queued earlier, so the null check below sees only what the call tap
        // started.
        shadowOf(app).clearNextStartedActivities()
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        // With CALL_PHONE denied, the tap starts no call screen.
        pay.tap(R.id.iv_fahuo_call)
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // opened with another type, the screen pays the balance it loads
        val id6 = waybill(6)
        // Type "2" with a status-6 waybill: no coupon was set up for this user, so the order is
        // the whole balance of 4000.
        val other = open(PayMoneyTwoActivity::class.java, "type" to "2", "id" to "$id6").get()
        settle()
        other.tap(R.id.tv_pay)
        // The order shows up on the server only after the tap returns, so the test polls for it.
        waitUntil("order") { orders(id6).isNotEmpty() }
        assertEquals(4000L, orders(id6).single()["money"])
    }

    @Test
    fun j54PaysTheSecurityDepositFromSettings() {
        val settings = mine(R.id.ll_seeting, SeetingActivity::class.java).get()
        settings.tap(R.id.ll_baojin)
        val dep = next(DepositActivity::class.java).get()
        // 0 of 2000 paid means nothing is on record for this new user yet.
        waitUntil("deposit asked") { dep.text(R.id.tv_yijiao) == "0/ 2000" }
        assertEquals("¥ 2000", dep.text(R.id.tv_money))
        dep.tap(R.id.ll_yinlian)
        UPPayAssistEx.setNextResultForTest("success")
        dep.tap(R.id.tv_commit)
        waitForToast("支付成功")
        assertTrue(dep.isFinishing)
        // A security deposit's order number is the user's id.
        server.pay("$uid")
        settings.tap(R.id.ll_baojin)
        val again = next(DepositActivity::class.java).get()
        waitUntil("paid") { again.text(R.id.tv_money) == "已缴纳" }
        // Once paid, the screen shows 已缴纳 and hides the UnionPay row.
        assertEquals(View.GONE, again.view<View>(R.id.ll_yinlian).visibility)
    }

    @Test
    fun j54AsksTheDepositShownByTheWayPickedAndNothingOncePaid() {
        logInUser()
        val dep = open(DepositActivity::class.java).get()
        // tapped before the user's deposit has loaded: 2000 is shown
        dep.tap(R.id.tv_commit)
        assertTrue(ShadowToast.showedToast("请安装支付宝"))
        assertFalse(dep.loadingDialog!!.isShowing)
        dep.tap(R.id.ll_weichat)
        tapPayAgain(dep, R.id.tv_commit)
        waitUntil("order") { orders(uid).isNotEmpty() }
        // Way "94" for the WeChat choice.
        assertEquals(listOf<Any?>(2000L, "94"), orders(uid).single().let { listOf(it["money"], it["way"]) })
        server.pay("$uid")
        val paid = open(DepositActivity::class.java).get()
        waitUntil("paid") { paid.text(R.id.tv_money) == "已缴纳" }
        // Once the deposit is paid, a new request fails with that message, and the order count
        // staying at 1 shows no second order was stored.
        paid.tap(R.id.ll_weichat)
        paid.tap(R.id.tv_commit)
        waitForToast("获取支付信息失败：支付金额不正确")
        assertEquals(1, orders(uid).size)
    }

    @Test
    fun j55ListsTheBillsOfAMonthAndOpensTheirWaybill() {
        val c = mine(R.id.ll_zhangdan, MyBillActivity::class.java)
        val bills = c.get()
        // The waybill and its paid order are made after the bill screen opened, so pause and
        // resume make the screen load again.
        val id = waybill(2)
        paidBefore(id, "1", "1000")
        c.pause().resume()
        val list = bills.view<RecyclerView>(R.id.xrecyview)
        // The list loads from the server after resume, so the rows are rebuilt on each poll.
        waitUntil("bill row") { rows(list).any { texts(it).contains("运费定金") } }
        val row = rows(list).first { texts(it).contains("运费定金") }
        // A paid deposit shows as an outgoing −¥1000.
        assertTrue(texts(row).contains("-¥1000"))

        // Opens the month dialog, sets the year and a month (0-based, as Calendar and DatePicker
        // both use) with day 1, and confirms; the screen then loads that month.
        val pick = { year: Int, month: Int ->
            bills.tap(R.id.ll_zhangdan)
            val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            dialog.updateDate(year, month, 1)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val now = Calendar.getInstance()
        // January of last year has no bills, so the empty view shows.
        pick(now.get(Calendar.YEAR) - 1, 0)
        waitUntil("empty month") { bills.view<View>(R.id.rl_dingdan_wu).visibility == View.VISIBLE }
        // The title is year-MM, so January of last year ends in "-01".
        assertEquals("${now.get(Calendar.YEAR) - 1}-01", bills.text(R.id.tv_time_title))
        pick(now.get(Calendar.YEAR), now.get(Calendar.MONTH))
        waitUntil("this month") { bills.view<View>(R.id.rl_dingdan_wu).visibility == View.GONE }
        assertEquals(SimpleDateFormat("yyyy-MM").format(Date()), bills.text(R.id.tv_time_title))
        // After switching back to this month, the deposit row is found again and tapped.
        rows(list).first { texts(it).contains("运费定金") }.performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(YunDanInfoActivity::class.java.name, open.component?.className)
        // A bill row opens its waybill with from "-11" and the waybill id as orderid, the same
        // extras a type "1" push gives.
        assertEquals(listOf("-11", "$id"), listOf(open.getStringExtra("from"), open.getStringExtra("orderid")))
    }

    @Test
    fun j55KeepsTheMonthPickedOnReturn() {
        val c = mine(R.id.ll_zhangdan, MyBillActivity::class.java)
        val bills = c.get()
        paidBefore(waybill(2), "1", "1000")
        settle()
        bills.tap(R.id.ll_zhangdan)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // January of last year, a month with no bills.
            updateDate(Calendar.getInstance().get(Calendar.YEAR) - 1, 0, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle()
        assertEquals(View.VISIBLE, bills.view<View>(R.id.rl_dingdan_wu).visibility)
        // back from a waybill's details
        c.pause().resume()
        settle()
        // Resuming must not reset the screen to this month, which would hide the empty view.
        assertEquals(View.VISIBLE, bills.view<View>(R.id.rl_dingdan_wu).visibility)
    }

    @Test
    fun j56ShowsTheBillShells() {
        val bill = open(BillDanActivity::class.java).get()
        assertEquals("订单账单", bill.text(R.id.tv_title))
        bill.tap(R.id.tv_more)
        assertEquals("2", next(OrderInfoActivity::class.java).get().intent.getStringExtra("from"))
        val mine = open(MyZhangDanActivity::class.java).get()
        assertTrue(texts(mine.window.decorView).contains("我的账单"))
    }

    @Test
    fun j57ShowsTheBalanceWithItsLinks() {
        val yue = mine(R.id.ll_yue, YueActivity::class.java).get()
        assertEquals("余额", yue.text(R.id.tv_title))
        yue.tap(R.id.iv_right)
        next(TixianInfoActivity::class.java)
        yue.tap(R.id.tv_tixian)
        next(YueTiXianActivity::class.java)
    }

    @Test
    fun j58WithdrawShowsTheCardSheet() {
        open(YueActivity::class.java).get().tap(R.id.tv_tixian)
        val draw = next(YueTiXianActivity::class.java).get()
        assertEquals("余额提现", draw.text(R.id.tv_title))
        draw.tap(R.id.ll_bank)
        assertTrue(ShadowDialog.getLatestDialog() is TixianDialog && ShadowDialog.getLatestDialog().isShowing)
        draw.tap(R.id.tv_all)
        // Tapping 全部提现 shows its own label as a toast.
        assertEquals("全部提现", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun j59ShowsNoWithdrawalRecords() {
        open(YueActivity::class.java).get().tap(R.id.iv_right)
        val records = next(TixianInfoActivity::class.java).get()
        assertEquals("提现明细", records.text(R.id.tv_title))
        // For a new user, no row of the record list shows any visible text.
        assertEquals(listOf<String>(), rows(records.view(R.id.mrecyclerview)).flatMap { texts(it) })
    }

    @Test
    fun j60ListsCardsAndOpensCardInfo() {
        val cards = mine(R.id.ll_blank, BlankActivity::class.java).get()
        assertEquals("银行卡管理", cards.text(R.id.tv_title))
        val rows = rows(cards.view(R.id.recyView))
        assertEquals(2, rows.size)
        rows[1].performClick()
        val info = next(CardInfoActivity::class.java).get()
        assertTrue(texts(info.window.decorView).contains("银行卡"))
        cards.tap(R.id.tv_add_blank)
        next(AddCardsActivity::class.java)
    }

    @Test
    fun j61AddCardPicksOneCardPicture() {
        open(BlankActivity::class.java).get().tap(R.id.tv_add_blank)
        val add = next(AddCardsActivity::class.java).get()
        assertEquals("添加银行卡", add.text(R.id.tv_title))
        add.tap(R.id.iv_yinhangka)
        // The picker was started for a result, so it is recorded in the activity's own queue of
        // result starts.
        val picker = shadowOf(add).nextStartedActivityForResult
        assertEquals("com.yancy.imageselector.ImageSelectorActivity", picker.intent.component?.className)
        // At most one picture; 0 is what comes back if the extra is missing.
        assertEquals(1, picker.intent.getIntExtra("max_select_count", 0))
        // Delivers one picked path as the picker would; the screen must keep running afterwards.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(app.cacheDir.path + "/card.jpg")))
        assertFalse(add.isFinishing)
    }
}
