/*
 * Robolectric tests of MainActivity after a fresh login: `mainScreen` logs a new user in, lets a
 * callback seed the test server for that user id, then builds the activity from the intent the
 * login started, so the seeds are in place for its first requests. The kept `controller` lets
 * tests pause and resume the screen to make it fetch again, and tests also post EventBus events to
 * switch tabs or finish it. Because the screen is never destroyed, `leaveMainScreen` unregisters
 * every EventBus subscriber by reflection and clears sticky events after each test. Small helpers
 * seed a booking with a ship offer, compare drawables, collect red-packet dialogs and query
 * claimed coupons.
 */
package com.zennomex.pt.transport

import android.location.Location
import android.location.LocationManager
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennomex.pt.transport.bean.FinishBean
import com.zennomex.pt.transport.bean.SandShip
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.RedPageDialog
import com.zennomex.pt.transport.eventBean.MessType
import com.zennomex.pt.transport.fragment.MineFragment
import com.zennomex.pt.transport.fragment.NeedBoatFragment
import com.zennomex.pt.transport.fragment.OrderFragment
import com.zennomex.pt.transport.ui.IntroductionActivity
import com.zennomex.pt.transport.ui.MessageActivity
import com.zennomex.pt.transport.ui.WeatherActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen after log-in: tabs and their events (J13), the weather header (J14), the home
 * panel of the pending waybill (J16), the start-up red packets (J62) and the notice text (J70).
 */
class MainScreenTest : AppTestBase() {
    /**
     * Set by `mainScreen`; tests call `pause().resume()` on it to run the screen's resume path
     * again and make it refetch.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * The phone of the user `mainScreen` logged in, read later to check the mine tab.
     */
    private var phone = ""

    /**
     * Logs a new user in and opens the screen the launcher starts, with its first replies in;
     * [before] seeds the server for that user first.
     */
    private fun mainScreen(before: (Int) -> Unit = {}): MainActivity {
        // Seeding runs after the user exists but before the activity is built, so its first
        // requests already see the seeded data.
        phone = logIn()
        before(server.userId(phone)!!)
        // Consumes the intent the login flow started; the activity is built from it, keeping its
        // extras.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return controller!!.get()
    }

    @After
    fun leaveMainScreen() {
        // The main screen is left open, not destroyed: drop every subscriber so none outlives the test.
        val bus = EventBus.getDefault()
        // `typesBySubscriber` is a private map keyed by subscriber, read by reflection since the
        // bus has no public list of them.
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
        // A sticky `SandShip` left by one test would otherwise be delivered to the next test's
        // fragments.
        bus.removeAllStickyEvents()
    }

    /**
     * The fragment now in the main container, or null before one is attached.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment)

    /**
     * Throws if no fragment or fragment view is there yet, so callers wait first.
     */
    private fun MainActivity.home(): View = shown()!!.view!!

    private fun MainActivity.title() = view<TextView>(R.id.tv_title).text.toString()

    /** The user's booking, and a ship owner's offer (waybill status 0) on it; answers the waybill id. */
    private fun offeredShip(uid: Int): Int {
        val booking = post("booking/insert", "uid" to uid, "goodname" to "黄沙", "goodton" to 800, "goodmoney" to 30,
            "loadingplace" to "江苏省徐州市鼓楼区", "loadingplace1" to "万寨港", "unloadingplace" to "江苏省南京市栖霞区",
            "unloadingplace1" to "龙潭港")
        // The new booking's id is read from the reply's `result` object.
        val bookid = booking.getJSONObject("result").getInt("id")
        // Offers a ship on that booking; the returned waybill id must not be null.
        return server.offer(mapOf("bookid" to "$bookid", "name" to "王小明", "hour" to "2", "distance" to "30"))!!
    }

    /**
     * Drawables from the same resource share one constant state; a view without background gives
     * null and so false.
     */
    private fun sameImage(view: View, res: Int) =
        view.background?.constantState == ContextCompat.getDrawable(app, res)!!.constantState

    /**
     * Red-packet dialogs among all dialogs shown so far, in the order they were shown.
     */
    private fun redPackets() = ShadowDialog.getShownDialogs().filterIsInstance<RedPageDialog>()

    private fun claimed(uid: Int, couponid: Int): Boolean {
        val list = post("coupon/ListUserCoupon", "uid" to uid).getJSONArray("result")
        // True when any of the user's coupons has this `couponid`.
        return (0 until list.length()).any { list.getJSONObject(it).getInt("couponid") == couponid }
    }

    // J13
    @Test
    fun tabsButtonsAndEventsSwitchTheMainScreen() {
        val main = mainScreen()
        assertTrue(main.shown() is NeedBoatFragment)
        main.tap(R.id.view_order)
        waitUntil("orders tab") { main.shown() is OrderFragment }
        assertEquals("我的订单", main.title())
        settle()
        main.tap(R.id.view_mine)
        waitUntil("mine tab") { main.shown() is MineFragment }
        assertEquals("我的", main.title())
        assertEquals(phone, main.home().text(R.id.tv_mine_phone))
        main.tap(R.id.view_home)
        waitUntil("home tab") { main.shown() is NeedBoatFragment }
        assertEquals(View.VISIBLE, main.view<ImageView>(R.id.iv_title).visibility)
        settle()
        main.tap(R.id.rl_right)
        assertEquals(MessageActivity::class.java.name, nextScreen())
        main.tap(R.id.rl_tianqi)
        assertEquals(WeatherActivity::class.java.name, nextScreen())

        // an order sent ("1") opens the orders tab on 已完成; a push message opens the orders tab anew
        EventBus.getDefault().post(SandShip("1"))
        waitUntil("已完成 selected") {
            main.shown()?.view?.findViewById<TabLayout>(R.id.myTab)?.selectedTabPosition == 1
        }
        // The screen must not leave the event sticky, or later tab creations would react to it
        // again.
        assertNull(EventBus.getDefault().getStickyEvent(SandShip::class.java))
        settle()
        val orders = main.shown()
        EventBus.getDefault().post(MessType("1"))
        // `!==` demands a new OrderFragment instance, not the orders tab already shown.
        waitUntil("orders tab on a message") { main.shown() is OrderFragment && main.shown() !== orders }
        settle()
        // `FinishBean` finishes the main screen itself.
        EventBus.getDefault().post(FinishBean("10"))
        assertTrue(main.isFinishing)
    }

    // J13: tabs left before their replies land (a draft and a notice to show) let them go and leave the bus
    @Test
    fun tabsLeftBeforeTheirRepliesLandLetThemGo() {
        // A draft booking and a notice for everyone give the home and orders tabs replies still to
        // deliver.
        val main = mainScreen {
            post("booking/temp", "uid" to it, "type" to "0", "goodname" to "煤炭")
            server.backend().addNotice("长江航道今日封航", "1", "")
        }
        val home = main.shown()!!
        // Pause and resume while on home so its fetch is issued again.
        controller!!.pause().resume()
        main.tap(R.id.view_order)
        // The orders tab is ready once its three child lists are attached.
        waitUntil("orders lists") { (main.shown() as? OrderFragment)?.childFragmentManager?.fragments?.size == 3 }
        // Collects the orders lists and the home fragment, all of which are about to be left.
        val left = main.shown()!!.childFragmentManager.fragments + home
        settle()
        controller!!.pause().resume()
        main.tap(R.id.view_mine)
        waitUntil("mine tab") { main.shown() is MineFragment }
        settle()
        // No fragment that was switched away from may still be a bus subscriber.
        assertTrue(left.none { EventBus.getDefault().isRegistered(it) })
    }

    // J14
    @Test
    fun weatherHeaderShowsTheWeatherWhereTheDeviceIs() {
        // The fix is installed before the screen is built so the first location lookup finds it.
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.968
            longitude = 118.7986
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val main = mainScreen()
        // The header is filled asynchronously; the city name is the sign the reply has landed.
        waitUntil("weather header") { main.view<TextView>(R.id.tv_city).text.toString() == "南京市" }
        assertEquals("20°", main.view<TextView>(R.id.tv_wendu).text.toString())
        assertEquals("东风4级", main.view<TextView>(R.id.tv_fengji).text.toString())
        assertTrue(sameImage(main.view(R.id.iv_bg), R.mipmap.yu))
        assertEquals("南京市", prefs.getSharedPreference(KeyUitls.city, ""))
        // Coordinates are saved as strings of the doubles, e.g. 118.7986 stays "118.7986".
        assertEquals("118.7986", prefs.getSharedPreference(KeyUitls.lng, ""))
        assertEquals("31.968", prefs.getSharedPreference(KeyUitls.lat, ""))

        main.tap(R.id.rl_tianqi)
        val weather = Robolectric.buildActivity(WeatherActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // `startsWith` because the weather text goes on after the condition and temperature.
        waitUntil("weather screen") { weather.view<TextView>(R.id.tv_weather).text.startsWith("中雨  20°") }
        assertEquals("南京市", weather.view<TextView>(R.id.tv_title).text.toString())
    }

    // J14: no position from the device, so no city to ask the weather of
    @Test
    fun withoutALocationFixTheHeaderStaysEmptyAndWeatherHasNoCity() {
        val main = mainScreen()
        settle()
        // Without a fix neither the header nor the saved city is filled.
        assertEquals("", main.view<TextView>(R.id.tv_city).text.toString())
        assertEquals("", prefs.getSharedPreference(KeyUitls.city, ""))
        main.tap(R.id.rl_tianqi)
        val weather = Robolectric.buildActivity(WeatherActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The weather screen has no city to ask for and shows its fallback text.
        assertEquals("暂无天气信息", weather.view<TextView>(R.id.tv_weather).text.toString())
    }

    // J16
    @Test
    fun homePanelShowsTheShipOfferedAndLeadsToIt() {
        val main = mainScreen { offeredShip(it) }
        waitUntil("offer panel") { main.home().findViewById<View>(R.id.ll_st).visibility == View.VISIBLE }
        val home = main.home()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ll_head).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.ll_order_body).visibility)
        // The offerer's name is masked in the middle: seeded "王小明" shows as "王*明".
        assertEquals("王*明", home.text(R.id.tv_name))
        assertTrue(home.text(R.id.tv_num).startsWith("船　　号：船"))
        assertEquals("船舶吨位：1000.0吨", home.text(R.id.tv_dunwei))
        // The seeded hour 2 and distance 30 appear as "2h" and "30km" with spaces between.
        assertEquals("2h    30km", home.text(R.id.tv_gongli))
        // Closing hides the panel only until the next fetch.
        home.findViewById<View>(R.id.iv_close).performClick()
        assertEquals(View.GONE, home.findViewById<View>(R.id.ll_st).visibility)

        // back on the screen, the offer is there again; 处理 opens the orders tab on 待处理
        controller!!.pause().resume()
        waitUntil("offer panel again") { home.findViewById<View>(R.id.ll_st).visibility == View.VISIBLE }
        settle()
        home.findViewById<View>(R.id.tv_chuli).performClick()
        waitUntil("orders tab") { main.shown() is OrderFragment }
        assertEquals("我的订单", main.title())
        // 处理 leaves a sticky `SandShip` of type "6" for the orders tab.
        assertEquals("6", EventBus.getDefault().getStickyEvent(SandShip::class.java)?.type)
        settle()
    }

    // J16: the panel by waybill status; no pending waybill (server "1") hides it
    @Test
    fun homePanelFollowsTheWaybillStatus() {
        // Written inside the seeding callback, which runs before the screen exists.
        var waybill = 0
        val main = mainScreen {
            waybill = offeredShip(it)
            // At status 3 the panel shows the order body instead of the offer header.
            server.waybillStatus(waybill, 3)
        }
        // The arrival time is read back from the backend so the expected date text is exact.
        val arrival = server.backend().waybill(waybill)!!["arrivaltime"]
        waitUntil("order panel") { main.home().findViewById<View>(R.id.ll_st).visibility == View.VISIBLE }
        val home = main.home()
        assertEquals(View.GONE, home.findViewById<View>(R.id.ll_head).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ll_order_body).visibility)
        assertEquals("$arrival 前到达", home.text(R.id.tv_date))
        assertEquals("黄沙", home.text(R.id.tv_good_name))
        assertEquals("龙潭港", home.text(R.id.tv_shouhuodi))
        assertEquals("定金：¥4800.0", home.text(R.id.tv_yunfei_price))

        // At status 4 the date is cleared while the panel stays visible.
        server.waybillStatus(waybill, 4)
        controller!!.pause().resume()
        waitUntil("arrival cleared") { home.text(R.id.tv_date) == "" }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ll_st).visibility)

        // At status 8 the panel is hidden.
        server.waybillStatus(waybill, 8)
        controller!!.pause().resume()
        waitUntil("panel hidden") { home.findViewById<View>(R.id.ll_st).visibility == View.GONE }
    }

    // J62
    @Test
    fun startUpRedPacketsShowInTurnAndAreClaimed() {
        var uid = 0
        mainScreen {
            uid = it
            // Coupons are given in the order 3, 2, 1 and each grant must succeed.
            listOf(3, 2, 1).forEach { couponid -> assertTrue(server.backend().giveCoupon(it, couponid)) }
        }
        waitUntil("three red packets") { redPackets().size == 3 }
        // Destructuring follows the show order; the background checks below confirm which packet
        // is which.
        val (invite, fullReduction, gift) = redPackets()
        assertTrue(sameImage(invite.findViewById(R.id.iv_bg), R.mipmap.yaoqingquan3))
        assertTrue(sameImage(fullReduction.findViewById(R.id.iv_bg), R.mipmap.manjianhongbao2))
        assertTrue(sameImage(gift.findViewById(R.id.iv_bg), R.mipmap.xinrenlibao3))
        // the token the app got on the way, and the upload token and realm it keeps for later screens
        waitUntil("server token") { "" + prefs.getSharedPreference(KeyUitls.Token, "") != "" }
        // The upload realm is the test server's base URL plus the upload path.
        waitUntil("upload realm") { prefs.getSharedPreference(KeyUitls.realm, "") == server.baseUrl() + "/qiniu/file" }
        assertTrue("" + prefs.getSharedPreference(KeyUitls.token, "") != "")

        // Claiming the full-reduction packet records coupon 2 for the user and closes its dialog.
        fullReduction.findViewById<View>(R.id.iv_lingqu).performClick()
        waitUntil("满减 packet claimed") { claimed(uid, 2) }
        assertTrue(!fullReduction.isShowing)
        // The invite packet opens IntroductionActivity marked `from` "1" instead of claiming
        // coupon 3.
        invite.findViewById<View>(R.id.iv_lingqu).performClick()
        val introduction = shadowOf(app).nextStartedActivity
        assertEquals(IntroductionActivity::class.java.name, introduction.component?.className)
        assertEquals("1", introduction.getStringExtra("from"))
        assertTrue(!claimed(uid, 3))
    }

    // J62: a step the server answers "1" (nothing for this user) shows nothing and the chain goes on
    @Test
    fun onlyThePacketsTheServerHasForTheUserPopUp() {
        var uid = 0
        mainScreen {
            uid = it
            // Only coupon 1 exists for the user, so only one packet should appear.
            server.backend().giveCoupon(it, 1)
        }
        waitUntil("new-user gift") { redPackets().isNotEmpty() }
        // Settling first lets any later step of the chain show a dialog before the count is taken.
        settle()
        assertEquals(1, redPackets().size)
        assertTrue(sameImage(redPackets()[0].findViewById(R.id.iv_bg), R.mipmap.xinrenlibao3))
        // Closing with `iv_guanbi` dismisses without claiming.
        redPackets()[0].findViewById<View>(R.id.iv_guanbi).performClick()
        assertTrue(!claimed(uid, 1))
    }

    // J70
    @Test
    fun noticesScrollOnTheOrdersScreen() {
        // A notice of type "2" aimed at this user's id.
        val main = mainScreen { server.backend().addNotice("您的运单已到港", "2", "$it") }
        main.tap(R.id.view_order)
        waitUntil("orders tab") { main.shown() is OrderFragment }
        // the user's own notices come with the reminders the main screen fetched, on the first entry
        val orders = main.shown()!!
        waitUntil("user's notice") {
            orders.view!!.findViewById<TextView>(R.id.tv_title_info)?.text.toString() == "您的运单已到港"
        }
        settle()
        // notices for everyone are loaded by the orders list itself, spaced out
        server.backend().addNotice("长江航道今日封航", "1", "")
        main.tap(R.id.view_home)
        waitUntil("home tab") { main.shown() is NeedBoatFragment }
        settle()
        main.tap(R.id.view_order)
        waitUntil("notice for everyone") {
            // The shown text ends with five full-width spaces appended after the notice.
            main.shown()?.view?.findViewById<TextView>(R.id.tv_title_info)?.text.toString() == "长江航道今日封航　　　　　"
        }
        settle()
    }
}
