/*
 * Drives the boat-booking screens end to end under Robolectric, checking both what the screens
 * show and what the stub server's backend stored. Screens are built through launch or open, which
 * remember them in opened, so the @After step can take them and their fragments off EventBus. Map
 * pickers answer by hand: the test reads the caller's next started-for-result intent, runs the map
 * screen on it, then feeds the map's result code and intent into the caller's receiveResult.
 * Server replies arrive on other threads, so every server-dependent check waits through waitUntil.
 */
package com.zennomex.pt.transport

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.support.v7.widget.SearchView
import android.widget.TextView
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.help.Tip
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.fragment.OrderFragment
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.ui.MapTwoActivity
import com.zennomex.pt.transport.ui.OrderInfoActivity
import com.zennomex.pt.transport.ui.RealNameActivity
import com.zennomex.pt.transport.ui.SandShipActivity
import com.zennomex.pt.transport.ui.SelectMapActivity
import com.zennomex.pt.transport.ui.ShipActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Booking a boat: the home tab's quick entry, the map pickers and the booking form (J15, J17-J24). */
class BookingTest : AppTestBase() {
    /** Screens and fragments built here; none of them leaves EventBus by itself. */
    private val opened = mutableListOf<Any>()

    @After
    fun leaveEventBus() {
        // Fragments of any opened FragmentActivity are added because they can register on their
        // own; only fragments still in the manager at teardown are found.
        val all = opened + opened.filterIsInstance<FragmentActivity>().flatMap { it.supportFragmentManager.fragments }
        // Only registered objects are unregistered, so screens that never subscribed are skipped.
        all.filter { EventBus.getDefault().isRegistered(it) }.forEach { EventBus.getDefault().unregister(it) }
        // Drops sticky events such as the order posted by formFromDetails, which would otherwise
        // be handed to every later subscriber.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * Unverified users get RealNameActivity from the quick entry; once certified, the same entry
     * opens the booking form prefilled from the home fields.
     */
    @Test
    fun quickEntryOnHomeAsksForRealNameThenHandsOverToForm() {
        logIn()
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // after certification.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = open(home.get())
        main.tap(R.id.tv_sendorder)
        // Cleared so the next started activity read below is the one the dialog button starts.
        shadowOf(app).clearNextStartedActivities()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_lingqu).performClick()
        val verify = shadowOf(app).nextStartedActivity
        assertEquals(RealNameActivity::class.java.name, verify.component?.className)
        assertEquals("0", verify.getStringExtra("from"))

        // The home screen learns of the certification only when it asks again, which the pause and
        // resume below trigger.
        server.backend().certify(uid())
        home.pause().resume()
        waitUntil("real name known") { prefs.getSharedPreference(KeyUitls.realstatus, "") == "2" }
        main.type(R.id.et_huowu, "钢材")
        main.type(R.id.et_zongdun, "200")
        main.type(R.id.et_unit_price, "48")
        pickPlaces(main, R.id.et_zhuang_address, R.id.et_xie_address)
        // The loading field shows the picked place's province, city and district text.
        assertEquals("江苏省徐州市鼓楼区", main.text(R.id.et_zhuang_address))
        // backing out of the loading map keeps the side picked before
        main.tap(R.id.et_zhuang_address)
        // Opens the map for the loading side again, then backs out of it; the loading value picked
        // before must survive, as the final field check shows.
        val back = shadowOf(main).nextStartedActivityForResult
        val map = launch(SelectMapActivity::class.java, back.intent).also { it.tap(R.id.viewLeft) }
        shadowOf(main).receiveResult(back.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        // and so does a map closed with no answer at all
        main.tap(R.id.et_zhuang_address)
        // A cancelled result with no data intent must leave the loading side unchanged too.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Cleared so the form intent read below is the one this tap starts, now that the real-name
        // status is known.
        shadowOf(app).clearNextStartedActivities()
        main.tap(R.id.tv_sendorder)

        // Launched with the intent home started, so it carries whatever bundle home passed along.
        val form = launch(SandShipActivity::class.java, shadowOf(app).nextStartedActivity)
        waitUntil("form filled") { form.text(R.id.et_transport_name) == "钢材" }
        // Expected in field order: tons, unit price, loading region and detail, unloading region
        // and detail, consignee, phone.
        assertEquals(listOf("200", "48", "江苏省徐州市鼓楼区", "3号泊位", "江苏省徐州市邳州市", "东码头", "王五", "13800000001"),
            listOf(R.id.et_transport_height, R.id.et_unit_price, R.id.et_sheng, R.id.tv_zhuanghuox_xiangxi, R.id.et_sheng_shou,
                R.id.tv_zhuanghuox_xiangxi_shou, R.id.tv_people_shou, R.id.tv_phone_shou).map { form.text(it) })
    }

    @Test
    fun mapPickerFindsPlacesAndNeedsDetailAddress() {
        logIn()
        // from "2" with starting coordinates and contact; the title checked next belongs to this
        // mode.
        val intent = Intent(app, SelectMapActivity::class.java).putExtra("from", "2").putExtra("lng", "117.2069")
            .putExtra("lat", "34.2687").putExtra("name", "王五").putExtra("phone", "13800000001")
        val map = launch(SelectMapActivity::class.java, intent)
        assertEquals("收货地信息", map.text(R.id.tv_title))
        // Moving the camera makes the screen look up the address of the map centre, written into
        // the search field as region, a space, then place name.
        map.view<MapView>(R.id.maptwo).map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(32.1680, 119.0520)))
        waitUntil("address of the map centre") { map.text(R.id.et_search) == "江苏省南京市栖霞区 龙潭港" }

        // The keyword search covers 徐州市 only: 龙潭港 and 外高桥港区 are not offered.
        map.type(R.id.et_search, "港")
        map.tap(R.id.tv_search)
        val rows = map.view<RecyclerView>(R.id.recyview)
        waitUntil("POI rows") { rows.adapter!!.itemCount > 0 }
        assertEquals(2, rows.adapter!!.itemCount)
        // Right after the tap the field holds the row text joined without a space; the address
        // lookup then rewrites it with the space.
        rows.tapRow(1)
        assertEquals("江苏省徐州市邳州市邳州港", map.text(R.id.et_search))
        waitUntil("picked place looked up") { map.text(R.id.et_search) == "江苏省徐州市邳州市 邳州港" }

        // Committing with no detail address is refused with a toast and the screen stays open.
        map.tap(R.id.tv_commit)
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast())
        assertFalse(map.isFinishing)
        map.type(R.id.et_address, "东码头")
        map.tap(R.id.tv_commit)
        val result = shadowOf(map).resultIntent
        // A commit answers result code 1 with region, detail, contact and coordinates as string
        // extras.
        assertEquals(1, shadowOf(map).resultCode)
        assertEquals(listOf("江苏省徐州市邳州市", "东码头", "王五", "13800000001"),
            listOf("PCC", "address", "name", "tel").map { result.getStringExtra(it) })
        assertEquals(117.965, result.getStringExtra("lng")!!.toDouble(), 1e-4)
        assertEquals(34.314, result.getStringExtra("lat")!!.toDouble(), 1e-4)

        // Opened with from "1" and no coordinates; backing out answers result code 8.
        val back = launch(SelectMapActivity::class.java, Intent(app, SelectMapActivity::class.java).putExtra("from", "1"))
        back.tap(R.id.viewLeft)
        assertEquals(8, shadowOf(back).resultCode)
    }

    @Test
    fun savedDraftComesBackThroughHomeEntry() {
        logIn()
        // Certified up front so the home entry later goes straight to the form instead of the
        // real-name screen.
        server.backend().certify(uid())
        val draft = newForm()
        draft.type(R.id.et_transport_name, "煤炭")
        draft.type(R.id.et_transport_height, "800")
        // Index 2 is 自卸船 in the type list that publishBooking checks.
        pickShipType(draft, 2)
        chooseTonnage(draft, "100", "300")
        draft.tap(R.id.viewLeft)
        // Confirming the save dialog keeps the draft on the server and closes the form.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tongyi).performClick()
        waitUntil("draft kept") { draft.isFinishing }

        val main = open(start(MainActivity::class.java))
        // A new home screen reads the saved draft back into its fields.
        waitUntil("home shows the draft") { main.text(R.id.et_huowu) == "煤炭" }
        assertEquals("800", main.text(R.id.et_zongdun))
        waitUntil("real name known") { prefs.getSharedPreference(KeyUitls.realstatus, "") == "2" }
        shadowOf(app).clearNextStartedActivities()
        main.tap(R.id.tv_sendorder)
        val form = launch(SandShipActivity::class.java, shadowOf(app).nextStartedActivity)
        // The ship type is restored last among the checked fields, so waiting on it means the
        // draft has been applied.
        waitUntil("draft restored") { form.text(R.id.tv_chuanxing) == "自卸船" }
        assertEquals(listOf("煤炭", "800", "100-300"),
            listOf(R.id.et_transport_name, R.id.et_transport_height, R.id.et_duiwei).map { form.text(it) })
        // the restored range is the one published
        form.type(R.id.et_unit_price, "30")
        pickPlaces(form, R.id.ll_zhuanghuodi, R.id.ll_shouhuo_di)
        publish(form)
        // The tonnage range saved in the draft, 100 to 300, must reach the published booking
        // unchanged.
        assertEquals(listOf("100", "300"), listOf("minton", "maxton").map { server.backend().bookingsOf(uid()).last()[it] })
    }

    @Test
    fun publishBooking() {
        val phone = logIn()
        val form = newForm()
        // fillForm picks index 1, so the booking stores 集装箱船 as its type.
        val types = fillForm(form)
        assertEquals(listOf("散货船", "集装箱船", "自卸船", "甲板驳", "不限船型"), types)
        // The range with an empty upper bound is shown as 300-0.
        assertEquals("300-0", form.text(R.id.et_duiwei))
        publish(form)
        val b = server.backend().bookingsOf(uid()).single()
        // Numbers are compared as boxed values in a List<Any>, so 500L matches only a Long and 0
        // only an Int.
        assertEquals(listOf("黄沙", 500L, 35L, phone, "江苏省徐州市鼓楼区", "3号泊位", "王五", "13800000001", "江苏省徐州市邳州市",
            "东码头", "集装箱船", "300", "0", "0", 0, 34.33, 117.22, 34.31, 117.96),
            listOf("goodname", "goodton", "goodmoney", "mobile1", "loadingplace", "loadingplace1", "consignee", "mobile2",
                "unloadingplace", "unloadingplace1", "packagingtype", "minton", "maxton", "status2", "status",
                "lat", "lng", "lat1", "lng1").map { b[it] })
    }

    @Test
    fun republishAndOrderAgainFromOrderDetails() {
        logIn()
        newForm().also { fillForm(it); publish(it) }
        // List "1" with the re-publish button opens the form in mode "2" with the old booking's
        // values.
        val republish = formFromDetails("1", R.id.tv_chongxinfabu)
        assertEquals("2", republish.intent.getStringExtra("from"))
        assertEquals(listOf("重新发布", "黄沙", "江苏省徐州市邳州市", "集装箱船"),
            listOf(R.id.tv_title, R.id.et_transport_name, R.id.et_sheng_shou, R.id.tv_chuanxing).map { republish.text(it) })
        republish.type(R.id.et_unit_price, "40")
        publish(republish)
        // Re-publishing updates the same booking, so there is still a single one.
        val updated = server.backend().bookingsOf(uid()).single()
        assertEquals(listOf(40L, 0, "1", "300"), listOf("goodmoney", "status", "status2", "minton").map { updated[it] })

        // List "3" with the order-again button publishes a second booking, copying the price of 40
        // set just above.
        val again = formFromDetails("3", R.id.tv_zaicifabu)
        publish(again)
        val both = server.backend().bookingsOf(uid())
        assertEquals(2, both.size)
        assertEquals(listOf("黄沙", 40L, "东码头", 0), listOf("goodname", "goodmoney", "unloadingplace1", "status").map { both[1][it] })
    }

    @Test
    fun leavingFormKeepsOrDropsDraft() {
        logIn()
        // A form left with nothing typed closes at once, with no save dialog.
        val empty = newForm()
        empty.tap(R.id.viewLeft)
        assertTrue(empty.isFinishing)

        val form = newForm()
        form.type(R.id.et_transport_name, "煤炭")
        form.type(R.id.et_transport_height, "800")
        form.tap(R.id.ll_shouhuo_di)
        pickOnMap(form, "邳州港", "东码头", "王五", "13800000001")
        form.tap(R.id.viewLeft)
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("是否保存？", (ask.findViewById<TextView>(R.id.tv_dialog_title)).text.toString())
        ask.findViewById<View>(R.id.tv_tongyi).performClick()
        waitUntil("draft kept") { form.isFinishing }
        val draft = server.backend().bookingsOf(uid()).single()
        // A kept draft is stored as a booking with status 4.
        assertEquals(listOf("煤炭", 800L, 4), listOf("goodname", "goodton", "status").map { draft[it] })

        val again = newForm()
        // The next new form restores name, consignee and phone from that draft.
        assertEquals(listOf("煤炭", "王五", "13800000001"), listOf(R.id.et_transport_name, R.id.tv_people_shou, R.id.tv_phone_shou).map { again.text(it) })
        // The back key raises the same save dialog as the back arrow; declining it deletes the
        // draft on the server.
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_jujue).performClick()
        waitUntil("draft dropped") { again.isFinishing }
        assertTrue(server.backend().bookingsOf(uid()).isEmpty())
    }

    @Test
    fun historyButtonOpensOrderHistory() {
        logIn()
        val main = open(start(MainActivity::class.java))
        val form = newForm()
        // The history button closes the form; the home screen then switches to its orders fragment
        // on tab 1.
        form.tap(R.id.iv_right)
        assertTrue(form.isFinishing)
        // Looked up anew on each call because the orders fragment may not exist yet; the safe
        // calls answer null until it does.
        val tabs = { (main.supportFragmentManager.findFragmentById(R.id.fragment) as? OrderFragment)?.view?.findViewById<TabLayout>(R.id.myTab) }
        waitUntil("orders tab") { tabs()?.selectedTabPosition == 1 }
        assertEquals("已完成", tabs()!!.getTabAt(1)!!.text)
        assertEquals("我的订单", main.text(R.id.tv_title))
    }

    /**
     * ShipActivity is used without logging in; each send names the first empty field in its fixed
     * order.
     */
    @Test
    fun oldFormNamesFirstEmptyField() {
        val ship = launch(ShipActivity::class.java, Intent(app, ShipActivity::class.java))
        assertEquals("我要用船", ship.text(R.id.tv_title))
        ship.tap(R.id.tv_send)
        assertEquals("请输入货物名称", ShadowToast.getTextOfLatestToast())
        val next = listOf(R.id.et_transport_name to "请输入货物吨数", R.id.et_transport_height to "请输入货物单价",
            R.id.et_unit_price to "请输入发货人", R.id.et_people_name to "请输入发货公司", R.id.et_company_name to "请输入发货人手机号",
            R.id.et_phone_name to "请选择装货地城市", R.id.et_sheng to "请输入装货地详细地址",
            R.id.tv_zhuanghuox_xiangxi to "请输入收货人公司", R.id.tv_company_shou to "请输入收货人",
            R.id.tv_people_shou to "请输入收货人手机号", R.id.tv_phone_shou to "请输入卸货地详细地址", R.id.tv_zhuanghuox_xiangxi_shou to "请选择船型",
            R.id.tv_chuanxing to "请输入包装类型", R.id.tv_baozhuang_type to "请选择卸货地城市")
        // Each pass fills one field and expects the message naming the next empty one.
        for ((field, message) in next) {
            ship.type(field, "1")
            ship.tap(R.id.tv_send)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        ship.type(R.id.et_sheng_shou, "1")
        ship.tap(R.id.tv_send)
        // One toast before the loop plus one per pair: 14 pairs give 15; the send with every field
        // filled shows no new toast.
        assertEquals(next.size + 1, ShadowToast.shownToastCount())

        // The clear icon is visible because the name field holds text; tapping it empties the
        // field and hides the icon.
        assertEquals(View.VISIBLE, ship.view<View>(R.id.iv_transport_name).visibility)
        ship.tap(R.id.iv_transport_name)
        assertEquals("", ship.text(R.id.et_transport_name))
        assertEquals(View.INVISIBLE, ship.view<View>(R.id.iv_transport_name).visibility)

        // from "1" is the edit mode: the name field is disabled and reads 不可修改.
        val edit = launch(ShipActivity::class.java, Intent(app, ShipActivity::class.java).putExtra("from", "1"))
        assertEquals(listOf("编辑订单", "不可修改"), listOf(R.id.tv_title, R.id.et_transport_name).map { edit.text(it) })
        assertFalse(edit.view<View>(R.id.et_transport_name).isEnabled)
        edit.tap(R.id.iv_right)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun secondMapSuggestsSearchesAndReturnsPoint() {
        val map = launch(MapTwoActivity::class.java, Intent(app, MapTwoActivity::class.java))
        val search = map.view<SearchView>(R.id.keyWord)
        val list = map.view<ListView>(R.id.inputtip_list)
        // A query not submitted asks for input tips, shown in the list once they arrive.
        search.setQuery("徐州", false)
        waitUntil("input tips") { list.visibility == View.VISIBLE }
        assertEquals(listOf("徐州站", "徐州东站"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as Tip).name })

        search.setQuery("港", true)
        // Submitting runs a POI search; four rows with no name on the first tell its answer apart
        // from the two tips.
        waitUntil("POI rows") { list.adapter.count == 4 && (list.adapter.getItem(0) as Tip).name == null }
        // Picking row 1 answers result code 101 with the chosen Tip, then looks up that point's
        // address.
        list.performItemClick(null, 1, 1)
        assertEquals(101, shadowOf(map).resultCode)
        assertEquals("运河路", shadowOf(map).resultIntent.getParcelableExtra<Tip>("tip")!!.address)
        waitUntil("address of the point") { map.text(R.id.tv_address) == "当前位置：江苏省徐州市邳州市运河街道运河路" }

        // Confirming answers result code 1 with the point's coordinates as string extras.
        map.tap(R.id.tv_ok)
        assertEquals(1, shadowOf(map).resultCode)
        assertEquals(117.965, shadowOf(map).resultIntent.getStringExtra("longitude")!!.toDouble(), 1e-4)
        assertEquals(34.314, shadowOf(map).resultIntent.getStringExtra("latitude")!!.toDouble(), 1e-4)
    }

    /** A search the SDK fails shows its code; both map pickers let go of their map when closed (J17, J24). */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun mapPickersSurviveFailedSearchAndReleaseTheirMap() {
        val two = Robolectric.buildActivity(MapTwoActivity::class.java, Intent(app, MapTwoActivity::class.java)).setup()
        // The callback is called directly with the SDK's network-failure code; the toast shows
        // that code's number.
        two.get().onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION) // as the SDK answers without network
        assertEquals("错误码 :1806", ShadowToast.getTextOfLatestToast())
        val pick = Robolectric.buildActivity(SelectMapActivity::class.java, Intent(app, SelectMapActivity::class.java)
            .putExtra("from", "2").putExtra("lng", "117.2069").putExtra("lat", "34.2687")).setup()
        // Each pair is a screen controller and the id of its map view.
        for ((screen, id) in listOf(two to R.id.map, pick to R.id.maptwo)) {
            val map = screen.get().view<MapView>(id).map
            map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(34.3140, 117.9650)))
            // Moving the camera makes the screen place a marker; destroying the screen must clear
            // the map's markers.
            waitUntil("marker") { map.mapScreenMarkers.isNotEmpty() }
            screen.pause().stop().destroy()
            assertTrue(map.mapScreenMarkers.isEmpty())
        }
    }

    @Test
    fun formRefusesIncompleteOrWrongInput() {
        logIn()
        val form = newForm()
        fun refused(message: String) {
            form.tap(R.id.tv_send)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        refused("请输入货物名称")
        // A name with "-1" in it is refused with the same message as an empty one.
        form.type(R.id.et_transport_name, "黄沙-1")
        refused("请输入货物名称")
        form.type(R.id.et_transport_name, "黄沙")
        refused("请输入货物吨数")
        // 0 tons passes this check; the next refusal is about the price.
        form.type(R.id.et_transport_height, "0")
        refused("请输入货物单价")
        form.type(R.id.et_unit_price, "35")
        refused("请选择装货地城市")
        form.tap(R.id.ll_zhuanghuodi)
        pickOnMap(form, "万寨港", "3号泊位")
        // The map filled the detail address, so it is cleared to trigger its own refusal.
        form.type(R.id.tv_zhuanghuox_xiangxi, "")
        refused("请输入装货地详细地址")
        form.type(R.id.tv_zhuanghuox_xiangxi, "3号泊位")
        refused("请输入收货人")
        form.type(R.id.tv_people_shou, "王五")
        // Empty, ten digits, and eleven digits not starting with 1 are each refused.
        for (phone in listOf("", "1380000000", "23800000001")) {
            form.type(R.id.tv_phone_shou, phone)
            refused("请输入收货人正确手机号")
        }
        form.type(R.id.tv_phone_shou, "13800000001")
        refused("请选择卸货地城市")
        form.tap(R.id.ll_shouhuo_di)
        pickOnMap(form, "邳州港", "东码头", "王五", "13800000001")
        form.type(R.id.tv_zhuanghuox_xiangxi_shou, "")
        refused("请输入卸货地详细地址")
        form.type(R.id.tv_zhuanghuox_xiangxi_shou, "东码头")
        refused("请选择船型")

        // 0 tons passes the form; the server refuses it and the form stays open.
        pickShipType(form, 0)
        form.tap(R.id.tv_send)
        // Confirming the publish dialog sends the booking; the server rejects 0 tons and nothing
        // is stored.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tongyi).performClick()
        waitForToast("请完善订单信息")
        assertFalse(form.isFinishing)
        assertTrue(server.backend().bookingsOf(uid()).isEmpty())
    }

    // ------------------------------------------------------------------ helpers

    private fun uid(): Int = prefs.getSharedPreference(KeyUitls.id, "").toString().toInt()

    /**
     * Records anything built here for leaveEventBus and returns it unchanged.
     */
    private fun <T : Any> open(thing: T): T = thing.also { opened += it }

    /**
     * Builds the screen through setup, so it is created, started and resumed before being
     * recorded.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent): T = open(Robolectric.buildActivity(cls, intent).setup().get())

    /** The form for a new request, as the home screen opens it, once its draft query is answered. */
    private fun newForm(): SandShipActivity {
        // from "0" is how home opens a new request, but without home's bundle.
        val form = launch(SandShipActivity::class.java, Intent(app, SandShipActivity::class.java).putExtra("from", "0"))
        // Without the home tab's bundle the answer leaves the coordinates null.
        waitUntil("draft query answered") { form.zhuangLongitude == null }
        // The caller must type into the returned form only after this wait, or the draft answer
        // could overwrite the typed fields.
        return form
    }

    /** Answers the map screen [caller] has just opened: finds [place] by name, picks it, gives the detail address (and contact). */
    private fun pickOnMap(caller: Activity, place: String, address: String, name: String? = null, phone: String? = null) {
        // Must run right after the tap that opened the map, because it takes the caller's latest
        // started-for-result intent.
        val request = shadowOf(caller).nextStartedActivityForResult
        val map = launch(SelectMapActivity::class.java, request.intent)
        map.type(R.id.et_search, place)
        map.tap(R.id.tv_search)
        val rows = map.view<RecyclerView>(R.id.recyview)
        waitUntil("POI rows") { rows.adapter!!.itemCount > 0 }
        rows.tapRow(0)
        // The lookup of the picked row ends with a space and the place name, as in the map picker
        // test.
        waitUntil("picked place looked up") { map.text(R.id.et_search).endsWith(" $place") }
        map.type(R.id.et_address, address)
        name?.let { map.type(R.id.et_name, it) }
        phone?.let { map.type(R.id.et_call, it) }
        map.tap(R.id.tv_commit)
        // The caller's own activity-result handler then fills its fields from the map's answer.
        shadowOf(caller).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
    }

    /** Loading place 万寨港 through [loading], unloading place 邳州港 (with its consignee) through [unloading]. */
    private fun pickPlaces(screen: Activity, loading: Int, unloading: Int) {
        screen.tap(loading)
        pickOnMap(screen, "万寨港", "3号泊位")
        screen.tap(unloading)
        pickOnMap(screen, "邳州港", "东码头", "王五", "13800000001")
    }

    /**
     * A RecyclerView built in a test has no children until measured and laid out; the 1080 by 1920
     * pass creates holders for the visible rows.
     */
    private fun RecyclerView.tapRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // Fails if the position is not on screen after layout, since no holder exists for it.
        assertTrue(findViewHolderForAdapterPosition(position)!!.itemView.performClick())
    }

    /**
     * Returns the view and every descendant, depth first, parent before children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Picks the [index]th ship type in the picker; answers the types offered. */
    private fun pickShipType(form: SandShipActivity, index: Int): List<String> {
        form.tap(R.id.tv_chuanxing)
        // The picker's views are found by type and text, not by id; single fails unless exactly
        // one NumberPicker is present.
        val picker: Dialog = ShadowDialog.getLatestDialog()
        val all = views(picker.window!!.decorView)
        val column = all.filterIsInstance<NumberPicker>().single()
        column.value = index
        assertTrue(all.first { it is TextView && it.text == "确定" }.performClick())
        // Answers the labels shown, e.g. index 1 reads 集装箱船.
        return column.displayedValues.toList()
    }

    private fun chooseTonnage(form: SandShipActivity, from: String, to: String) {
        form.tap(R.id.et_duiwei)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_start).setText(from)
        // An empty upper bound is allowed and shows as 0 in the range field.
        dialog.findViewById<EditText>(R.id.et_end).setText(to)
        dialog.findViewById<View>(R.id.tv_tongyi).performClick()
    }

    /** Fills every field of the form as a user does; answers the ship types offered. */
    private fun fillForm(form: SandShipActivity): List<String> {
        form.type(R.id.et_transport_name, "黄沙")
        form.type(R.id.et_transport_height, "500")
        form.type(R.id.et_unit_price, "35")
        // Picks 万寨港 with 3号泊位 for loading and 邳州港 with 东码头 and the consignee for unloading.
        pickPlaces(form, R.id.ll_zhuanghuodi, R.id.ll_shouhuo_di)
        chooseTonnage(form, "300", "")
        form.tap(R.id.tv_jishi)
        return pickShipType(form, 1)
    }

    private fun publish(form: SandShipActivity) {
        form.tap(R.id.tv_send)
        val ask = ShadowDialog.getLatestDialog()
        // The confirm dialog must appear before anything is sent; the form closes only after the
        // server accepts.
        assertEquals("确定发布订单？", ask.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        ask.findViewById<View>(R.id.tv_tongyi).performClick()
        waitUntil("published") { form.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
    }

    /** Opens the order details as the [list] of orders does for the user's latest booking, taps [button]; answers the form it opens. */
    private fun formFromDetails(list: String, button: Int): SandShipActivity {
        // Reads the user's bookings straight from the API on the test thread and takes the first
        // entry.
        val order = ApiClient().api.listBookings("" + uid(), "0").execute().body()!!.result[0]
        // Sticky, so the details screen receives the order when it registers on the bus.
        EventBus.getDefault().postSticky(order)
        val details = launch(OrderInfoActivity::class.java, Intent(app, OrderInfoActivity::class.java).putExtra("from", list))
        // Cleared so the form intent read below is the one started by [button].
        shadowOf(app).clearNextStartedActivities()
        details.tap(button)
        return launch(SandShipActivity::class.java, shadowOf(app).nextStartedActivity)
    }
}
