/*
 * Drives the orders flow end to end under Robolectric. Each test logs in and seeds bookings and
 * waybills on the stub server through publish, inTransport and direct posts. It then builds
 * MainActivity on its orders tab, or an order detail, and checks what the views show and what the
 * server holds after taps. Screens reach one another through intents the app starts: next reads
 * the last one, and screen builds the matching activity from it and records it in opened. After
 * each test, unregister walks every recorded activity and its fragments so that EventBus
 * subscribers and sticky events do not carry over into the next test.
 */
package com.zennomex.pt.transport

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.zennomex.pt.transport.bean.OrderListBean
import com.zennomex.pt.transport.bean.YunDanListBean
import com.zennomex.pt.transport.fragment.HomeFragment
import com.zennomex.pt.transport.fragment.OrderFragment
import com.zennomex.pt.transport.fragment.QuXiaoFragment
import com.zennomex.pt.transport.fragment.WanChengFragment
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.ui.MapActivity
import com.zennomex.pt.transport.ui.OrderInfoActivity
import com.zennomex.pt.transport.ui.RepostActivity
import com.zennomex.pt.transport.ui.SandShipActivity
import com.zennomex.pt.transport.ui.ShippingInfoActivity
import com.zennomex.pt.transport.ui.YunDanInfoActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration

/**
 * Orders (J25-J38): the orders tab and its three lists, the order detail and what it edits, the
 * repost screen and the map, from a logged-in user against the stub server. Bookings come in through
 * booking/insert; ship owners answer through the stub's offer and status calls. The screen is a
 * common phone's, tall enough for the in-progress card and its waybill list.
 */
@Config(qualifiers = "w360dp-h780dp")
class OrdersTest : AppTestBase() {
    private val opened = ArrayList<Activity>()
    /**
     * Replaced by each ordersTab call and holds the latest main screen, so a test can drive its
     * lifecycle (pause, stop, restart) while another screen runs in front of it.
     */
    private lateinit var mainScreen: ActivityController<MainActivity>

    /** Screens here never unregister from EventBus themselves; a later test must not reach them. */
    @After
    fun unregister() {
        // Recurses into child fragment managers, so a fragment hosted inside another is collected
        // along with its host, for example the orders lists under the fragment in R.id.fragment.
        fun subscribers(f: Fragment): List<Any> = listOf(f) + f.childFragmentManager.fragments.flatMap { subscribers(it) }
        // For each opened activity, collects the activity itself plus every fragment below it.
        // Only objects that are actually registered get unregistered, since many of them never
        // subscribe.
        opened.flatMap { a -> listOf(a) + ((a as? FragmentActivity)?.supportFragmentManager?.fragments?.flatMap { subscribers(it) } ?: emptyList()) }
            .forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        // Sticky events such as the OrderListBean.ResultBean and YunDanListBean.ResultBean posted
        // on card and row clicks would otherwise still be readable through getStickyEvent in a
        // later test.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun ordersTabShowsThreeListsAndEventsPickOne() {
        val uid = uid(logIn())
        val going = publish(uid)
        // Stopping after inTransport leaves the booking completed (status 1, as
        // statusDecidesWhatOrdersShowAndAllow asserts), so it belongs to 已完成. The next booking is
        // stopped with no waybill and so lands in 已取消.
        val done = publish(uid, "goodname" to "煤炭").also { inTransport(it); post("booking/stopBooking", "id" to it) }
        val gone = publish(uid, "goodname" to "沙石").also { post("booking/stopBooking", "id" to it) }
        val main = ordersTab()
        val tabs = main.view<TabLayout>(R.id.myTab)
        // Tab order is fixed: 进行中 at 0, 已完成 at 1, 已取消 at 2. The selectedTabPosition check at the
        // end relies on index 1.
        assertEquals(listOf("进行中", "已完成", "已取消"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        // HomeFragment shows one order as a card rather than a list, so its number is read from
        // tv_order_no, including the 订单号： prefix.
        waitUntil("card") { main.page<HomeFragment>().text(R.id.tv_order_no) == "订单号：$going" }
        // The completed and cancelled list rows show the order number in tv_order_time, so each id
        // is read there.
        assertEquals("订单号：$done", main.page<WanChengFragment>().row(R.id.recyview).text(R.id.tv_order_time))
        assertEquals("订单号：$gone", main.page<QuXiaoFragment>().row(R.id.recyview).text(R.id.tv_order_time))
        // the publish screen's history button opens the orders tab on 已完成
        mainScreen.pause().stop()
        // Recorded in opened so that any EventBus registration the publish screen makes is undone
        // after the test.
        start(SandShipActivity::class.java).also { opened += it }.tap(R.id.iv_right)
        mainScreen.restart().resume()
        waitUntil("已完成 picked") { main.tabs()?.selectedTabPosition == 1 }
    }

    @Test
    fun inProgressCardShowsItsWaybillsAndOpensThem() {
        val uid = uid(logIn())
        val id = publish(uid)
        // offer answers a waybill id and is non-null here because the booking is fresh and not
        // paused. A paused booking answers null, as statusDecidesWhatOrdersShowAndAllow shows.
        val offer = server.offer(mapOf("bookid" to id))!!
        // A second waybill, moved to status 3, while the first stays as offer left it. The two
        // therefore appear in different lists on the card: the first under recyview, this one
        // under recyview_yunshu.
        val moving = inTransport(id)
        val home = ordersTab().page<HomeFragment>()
        waitUntil("card") { home.text(R.id.tv_order_no) == "订单号：$id" }
        assertEquals("钢材", home.text(R.id.tv_order_title))
        assertEquals("运单总量：1", home.text(R.id.tv_yundan_num))
        val pending = home.row(R.id.recyview)
        // Compared against the stub's own waybill record, so the check does not depend on which
        // boatno the stub produces.
        assertEquals("船号：" + server.backend().waybill(offer)["boatno"], pending.text(R.id.tv_home_chuanhao))
        pending.performClick()
        val shipping = next(ShippingInfoActivity::class.java)
        // A row of the pending list passes from 0, the waybill id as type, and the stub's
        // shipowner value.
        assertEquals(listOf("0", "$offer", "${server.backend().waybill(offer)["shipowner"]}"),
            listOf(shipping.getStringExtra("from"), shipping.getStringExtra("type"), shipping.getStringExtra("shipowner")))
        // performClick returns true only when a click listener is set, so the assert also proves
        // tv_yunshuzhong has one. The click switches the card to its in-transport list.
        assertTrue(home.view!!.findViewById<View>(R.id.tv_yunshuzhong).performClick())
        home.row(R.id.recyview_yunshu).performClick()
        val transport = next(YunDanInfoActivity::class.java)
        // A row of the in-transport list opens YunDanInfoActivity with from 3 and the waybill id
        // as orderid.
        assertEquals(listOf("3", "$moving"), listOf(transport.getStringExtra("from"), transport.getStringExtra("orderid")))
        // The row hands the waybill over both as an intent extra and as a sticky
        // YunDanListBean.ResultBean, and both must name the same id.
        assertEquals("$moving", EventBus.getDefault().getStickyEvent(YunDanListBean.ResultBean::class.java).id)
        assertTrue(home.view!!.findViewById<View>(R.id.ll_card).performClick())
        // The card opens the detail with from 1, while completed rows pass 2 and cancelled rows
        // pass 3. The order also goes out as a sticky OrderListBean.ResultBean.
        assertEquals("1", next(OrderInfoActivity::class.java).getStringExtra("from"))
        assertEquals(id, EventBus.getDefault().getStickyEvent(OrderListBean.ResultBean::class.java).id)
    }

    @Test
    fun reusedWaybillRowKeepsNoOtherWaybillsButton() {
        val id = publish(uid(logIn()))
        // Two waybills under way on one order, at stub statuses 7 and 6. The label check and the
        // final status check below depend on these two values.
        val arrived = inTransport(id).also { server.waybillStatus(it, 7) }
        inTransport(id).also { server.waybillStatus(it, 6) }
        val home = ordersTab().page<HomeFragment>()
        waitUntil("card") { home.text(R.id.tv_order_no) == "订单号：$id" }
        assertTrue(home.view!!.findViewById<View>(R.id.tv_yunshuzhong).performClick())
        // yundanList fills only after the in-transport list loads, so the holder work below waits
        // for both entries.
        waitUntil("two waybills") { home.yundanList?.size == 2 }
        // the row that showed the waybill at 7 (确认收货) scrolls off and shows the one at 6
        val list = home.view!!.findViewById<RecyclerView>(R.id.recyview_yunshu)
        // Binds one created holder twice, imitating a recycled row. The adapter position is the
        // list index plus one because position 0 is the XRecyclerView header, as row() also
        // assumes.
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1))
        val statuses = home.yundanList!!.map { it.status }
        // Worked example: if statuses is [6, 7], the status-7 waybill binds at 1 + 1 = 2 and the
        // status-6 waybill rebinds the same holder at 1 + 0 = 1.
        list.adapter!!.bindViewHolder(holder, 1 + statuses.indexOf(7))
        list.adapter!!.bindViewHolder(holder, 1 + statuses.indexOf(6))
        // After the rebind, the button must carry the label for status 6, not the one left by the
        // earlier bind.
        assertEquals("支付尾款", holder.itemView.text(R.id.tv_shiyong))
        holder.itemView.findViewById<View>(R.id.tv_shiyong).performClick()
        settle()
        // The click must act only on the waybill bound last, so the one at 7 keeps its status.
        assertEquals(7, server.backend().waybill(arrived)["status"])
    }

    @Test
    fun completedOrderRowOpensItsDetail() {
        val uid = uid(logIn())
        val id = publish(uid).also { inTransport(it); post("booking/stopBooking", "id" to it) }
        val row = ordersTab().page<WanChengFragment>().row(R.id.recyview)
        // The booking was published with goodmoney 30 and goodton 1000, so the unit price reads
        // 30.0 and the detail's total is 30 × 1000 = 30000.0.
        assertEquals("运费单价：¥30.0", row.text(R.id.tv_yundan_danjia))
        val detail = row.opens("2")
        assertEquals(listOf(id, "¥30000.0"), listOf(detail.text(R.id.tv_order_no), detail.text(R.id.tv_zongyun_fei)))
        // The total freight block is visible in a completed order's detail.
        assertEquals(View.VISIBLE, detail.view<View>(R.id.ll_zongyunfei).visibility)
    }

    @Test
    fun cancelledOrderRowOpensItsDetail() {
        val uid = uid(logIn())
        val id = publish(uid).also { post("booking/stopBooking", "id" to it) }
        val row = ordersTab().page<QuXiaoFragment>().row(R.id.recyview)
        assertEquals("钢材", row.text(R.id.tv_order_title))
        // Cancelled rows pass from 3, and their detail shows the ll_tab_xuxiao actions while
        // hiding ll_tab_new.
        val detail = row.opens("3")
        assertEquals(id, detail.text(R.id.tv_order_no))
        assertEquals(View.VISIBLE, detail.view<View>(R.id.ll_tab_xuxiao).visibility)
        assertEquals(View.GONE, detail.view<View>(R.id.ll_tab_new).visibility)
    }

    @Test
    fun deletingCancelledOrderEmptiesTheList() {
        val uid = uid(logIn())
        val id = publish(uid).also { post("booking/stopBooking", "id" to it) }
        val main = ordersTab()
        // going to the home tab and back leaves the first lists destroyed behind
        main.tap(R.id.view_home)
        // Lets the switch to the home tab finish before switching back to the orders tab.
        settle()
        main.tap(R.id.view_order)
        val list = main.page<QuXiaoFragment>()
        // iv_close on a cancelled row asks for confirmation before the booking is deleted.
        list.row(R.id.recyview).findViewById<View>(R.id.iv_close).performClick()
        confirm("确定删除吗？")
        // rl_dingdan appears once the list has no rows left. The assert that follows shows the
        // booking is also gone from the stub.
        waitUntil("empty list") { list.view!!.findViewById<View>(R.id.rl_dingdan).visibility == View.VISIBLE }
        assertNull(server.backend().booking(id.toInt()))
    }

    @Test
    fun orderDetailShowsOrderCopiesNumberCallsAndOpensMap() {
        val uid = uid(logIn())
        val id = publish(uid)
        val detail = detail()
        assertEquals(listOf(id, "钢材", "1000.0吨", "江苏省南京市下关码头", "500-1500"),
            listOf(R.id.tv_order_no, R.id.tv_huowu_name, R.id.tv_fahuo_zongdun, R.id.tv_zhuanghuodi, R.id.et_duiwei).map { detail.text(it) })
        detail.tap(R.id.tv_copy_no)
        // The copy button puts the order number on the system clipboard, then shows a toast.
        assertEquals(id, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertTrue(ShadowToast.showedToast("复制成功"))
        detail.tap(R.id.iv_dianhua)
        val call = shadowOf(app).nextStartedActivity
        // The phone icon dials the form's mobile2 number directly with ACTION_CALL and a tel: URI.
        assertEquals(listOf(Intent.ACTION_CALL, "tel:13900000002"), listOf(call.action, call.dataString))
        detail.tap(R.id.ll_xiehuodi)
        val map = next(MapActivity::class.java)
        // The unloading place row opens MapActivity with from 2, passing the form's lng1 and lat1
        // as shouhuolng and shouhuolat.
        assertEquals(listOf("2", "121.58", "31.36"), listOf("from", "shouhuolng", "shouhuolat").map { map.getStringExtra(it) })
        // without the call permission nothing is dialled
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        // Emptying the queue first means a null result can only mean the second tap started
        // nothing, not that an earlier intent was left over.
        shadowOf(app).clearNextStartedActivities()
        detail.tap(R.id.iv_dianhua)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun stoppingOrderWithoutWaybillsCancelsIt() {
        val uid = uid(logIn())
        // Three bookings by one user. Only the one whose detail is open at the end is stopped; the
        // other two must keep status 0.
        val ids = List(3) { publish(uid).toInt() }
        // the details of the two other orders, opened and closed before, stay out of it
        val home = ordersTab().page<HomeFragment>()
        waitUntil("cards") { home.mresult?.size == 3 }
        repeat(2) {
            // Each round opens the card's detail, builds it as Android would, leaves it with
            // viewLeft and destroys it, then moves the card on with ll_zuo.
            assertTrue(home.view!!.findViewById<View>(R.id.ll_card).performClick())
            Robolectric.buildActivity(OrderInfoActivity::class.java, next(OrderInfoActivity::class.java)).setup()
                .also { it.get().tap(R.id.viewLeft) }.pause().stop().destroy()
            assertTrue(home.view!!.findViewById<View>(R.id.ll_zuo).performClick())
        }
        assertTrue(home.view!!.findViewById<View>(R.id.ll_card).performClick())
        // The third detail, built from the last card click and recorded in opened.
        val detail = screen(OrderInfoActivity::class.java)
        detail.tap(R.id.tv_zhongzhi)
        confirm("停止发布订单吗？")
        waitForToast("提交成功")
        // A successful stop closes the detail.
        assertTrue(detail.isFinishing)
        settle()
        // No screen may report 订单已结束 afterwards. A second stop of an already stopped order would
        // show that message, as serverRefusalShowsItsMessage shows.
        assertFalse(ShadowToast.showedToast("订单已结束"))
        // Expects status 2 (cancelled, no waybill) for the stopped order and 0 for the others. For
        // example, ids [5, 6, 7] with 7 stopped give [0, 0, 2].
        assertEquals(ids.map { if (it == detail.mResult!!.id.toInt()) 2 else 0 }, ids.map { server.backend().booking(it)!!["status"] })
    }

    @Test
    fun pausingThenResumingFlipsLabelAndOrder() {
        val id = publish(uid(logIn()))
        val detail = detail()
        assertEquals("暂停发布", detail.text(R.id.tv_zanting))
        // Each toggle needs its own confirmation, whose title follows the current label. The
        // booking's type goes to "1" when paused and back to "0" when resumed.
        detail.tap(R.id.tv_zanting)
        confirm("暂停发布订单吗？")
        waitUntil("paused") { detail.text(R.id.tv_zanting) == "继续发布" }
        assertEquals("1", server.backend().booking(id.toInt())!!["type"])
        detail.tap(R.id.tv_zanting)
        confirm("继续发布订单吗？")
        waitUntil("resumed") { detail.text(R.id.tv_zanting) == "暂停发布" }
        assertEquals("0", server.backend().booking(id.toInt())!!["type"])
    }

    @Test
    fun editingUnitPriceSavesIt() {
        val id = publish(uid(logIn()))
        val detail = detail()
        // The price field stays locked until the edit button turns into 保存. A second tap saves the
        // price and locks the field again.
        assertFalse(detail.view<View>(R.id.tv_dangqian_price).isEnabled)
        detail.tap(R.id.tv_update_price)
        assertEquals("保存", detail.text(R.id.tv_update_price))
        detail.type(R.id.tv_dangqian_price, "36")
        detail.tap(R.id.tv_update_price)
        waitForToast("修改成功")
        // The stub stores goodmoney as a Long, hence the 36L comparison.
        assertEquals(36L, server.backend().booking(id.toInt())!!["goodmoney"])
        assertFalse(detail.view<View>(R.id.tv_dangqian_price).isEnabled)
        assertEquals("修改", detail.text(R.id.tv_update_price))
    }

    @Test
    fun editingTonnageRangeSavesIt() {
        val id = publish(uid(logIn()))
        val detail = detail()
        detail.tap(R.id.ll_dunwei)
        // The tonnage range is edited in a dialog. Only et_start is filled, so the upper bound
        // comes through as 0 and the field reads 800-0.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_start).text = "800"
        dialog.findViewById<View>(R.id.tv_tongyi).performClick()
        waitUntil("range") { detail.text(R.id.et_duiwei) == "800-0" }
        // A second tap on ll_dunwei, after the dialog has closed, saves what et_duiwei shows. The
        // stub then holds minton 800 and maxton 0.
        detail.tap(R.id.ll_dunwei)
        waitForToast("修改成功")
        val order = server.backend().booking(id.toInt())!!
        assertEquals(listOf("800", "0"), listOf(order["minton"], order["maxton"]))
        // a save without a connection says so, and the field stays open for another try
        detail.tap(R.id.ll_dunwei)
        offline()
        detail.tap(R.id.ll_dunwei)
        // The failure toast carries the exception's own text, so only its leading class name is
        // matched.
        waitUntil("failure shown") { "${ShadowToast.getTextOfLatestToast()}".startsWith("java.net.ConnectException") }
        assertTrue(detail.view<View>(R.id.et_duiwei).isEnabled)
    }

    @Test
    fun togglingInstantFlagSavesIt() {
        val id = publish(uid(logIn()))
        val detail = detail()
        // Reads which resource the flag's background was created from: xuanze_yes pairs with
        // status2 "1" and bao_cha with "0".
        val icon = { shadowOf(detail.view<View>(R.id.tv_jishi).background).createdFromResId }
        detail.tap(R.id.ll_jishi)
        waitUntil("instant icon") { icon() == R.mipmap.xuanze_yes }
        assertEquals("1", server.backend().booking(id.toInt())!!["status2"])
        detail.tap(R.id.ll_jishi)
        waitUntil("plain icon") { icon() == R.mipmap.bao_cha }
        assertEquals("0", server.backend().booking(id.toInt())!!["status2"])
    }

    @Test
    fun deletingOrderFromItsDetailClosesIt() {
        val id = publish(uid(logIn())).also { post("booking/stopBooking", "id" to it) }
        val detail = ordersTab().page<QuXiaoFragment>().row(R.id.recyview).opens("3")
        // Deleting from a cancelled order's detail reports success, closes the screen and removes
        // the booking from the stub.
        detail.tap(R.id.tv_del)
        waitForToast("删除成功")
        assertTrue(detail.isFinishing)
        assertNull(server.backend().booking(id.toInt()))
    }

    @Test
    fun repostingWithNewPriceClosesDetail() {
        val id = publish(uid(logIn()))
        val detail = detail()
        detail.tap(R.id.tv_bianji)
        val abandoned = screen(RepostActivity::class.java)
        // Leaving the repost screen through viewLeft raises a dialog, and tv_jujue in that dialog
        // closes the screen.
        abandoned.tap(R.id.viewLeft)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_jujue).performClick()
        assertTrue(abandoned.isFinishing)
        detail.tap(R.id.tv_bianji)
        val repost = screen(RepostActivity::class.java)
        // The repost screen is filled from the order: the goods name, and the unit price 30 shown
        // as 30.0.
        assertEquals(listOf("钢材", "30.0"), listOf(repost.text(R.id.tv_huowu_name), repost.text(R.id.tv_dangqian_price)))
        repost.tap(R.id.iv_dianhua)
        // Unlike the detail, the repost screen's phone icon shows the number in a dialog.
        assertEquals("13900000002", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_phone).text.toString())
        repost.type(R.id.tv_dangqian_price, "28")
        repost.tap(R.id.tv_chongxinfabu)
        waitForToast("编辑成功")
        assertEquals(28L, server.backend().booking(id.toInt())!!["goodmoney"])
        // A successful repost closes both the repost screen and the detail that opened it.
        assertTrue(repost.isFinishing && detail.isFinishing)
    }

    @Test
    fun mapShowsLoadingPlace() {
        publish(uid(logIn()))
        // A faked GPS fix. Its longitude ends up in prefs under lng, and the map settles at zoom
        // 10 once the site is shown.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47; time = System.currentTimeMillis() })
        // ll_zhuanghuodi opens the map for the loading place, titled 发货地.
        detail().tap(R.id.ll_zhuanghuodi)
        val map = screen(MapActivity::class.java)
        assertEquals("发货地", map.text(R.id.tv_title))
        val amap = map.view<MapView>(R.id.map).map
        waitUntil("site shown") { amap.cameraPosition.zoom == 10f }
        assertEquals("121.47", prefs.getSharedPreference("lng", ""))
        // the map centres on the user's position; zoomed out, the 发货地 marker shows
        amap.moveCamera(CameraUpdateFactory.zoomTo(6f))
        waitUntil("site marker") { amap.mapScreenMarkers.any { it.title == "发货地" } }
        val site = amap.mapScreenMarkers.first { it.title == "发货地" }.position
        // The marker sits at the form's lat and lng for the loading place: 32.09 and 118.73.
        assertEquals(listOf(32.09, 118.73), listOf(site.latitude, site.longitude))
    }

    /** J38: the map asks for one fix however often its location layer starts, and lets go of the map when closed. */
    @Test
    fun mapLocatesOnceAndReleasesItsMap() {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47; time = System.currentTimeMillis() })
        // Built straight from an intent with from 1 and the fahuolng/fahuolat extras, without
        // going through a detail screen.
        val screen = Robolectric.buildActivity(MapActivity::class.java, Intent(app, MapActivity::class.java)
            .putExtra("from", "1").putExtra("fahuolng", "118.73").putExtra("fahuolat", "32.09")).setup()
        val amap = screen.get().view<MapView>(R.id.map).map
        waitUntil("site shown") { amap.cameraPosition.zoom == 10f }
        amap.moveCamera(CameraUpdateFactory.zoomTo(6f))
        waitUntil("site marker") { amap.mapScreenMarkers.any { it.title == "发货地" } }
        // Exactly one 发货地 marker must exist, however often the location layer started.
        assertEquals(1, amap.mapScreenMarkers.count { it.title == "发货地" })
        screen.pause().stop().destroy()
        // After destroy the map holds no markers.
        assertTrue(amap.mapScreenMarkers.isEmpty())
    }

    @Test
    fun statusDecidesWhatOrdersShowAndAllow() {
        val uid = uid(logIn())
        val moving = publish(uid).also { inTransport(it) }
        // Paused directly on the server by setting type "1" while status stays "0".
        val paused = publish(uid).also { post("booking/updateBooking", "id" to it, "status" to "0", "type" to "1") }
        val done = publish(uid).also { inTransport(it); post("booking/stopBooking", "id" to it) }
        // Stopping a booking that carried goods gives status 1, whereas stopping one without
        // waybills gives 2 (see stoppingOrderWithoutWaybillsCancelsIt).
        assertEquals("an order that carried goods completes when stopped", 1, server.backend().booking(done.toInt())!!["status"])
        assertNull("a paused order takes no offers", server.offer(mapOf("bookid" to paused)))
        val main = ordersTab()
        val home = main.page<HomeFragment>()
        // The card shows the newest booking first. paused was published after moving and before
        // done, and done is no longer in progress, so paused leads.
        waitUntil("newest first") { home.text(R.id.tv_order_no) == "订单号：$paused" }
        // ll_zuo is hidden on the first card. ll_you steps forward to the next card, which is
        // moving.
        assertEquals(View.GONE, home.view!!.findViewById<View>(R.id.ll_zuo).visibility)
        home.view!!.findViewById<View>(R.id.ll_card).performClick()
        assertEquals("继续发布", screen(OrderInfoActivity::class.java).text(R.id.tv_zanting))
        home.view!!.findViewById<View>(R.id.ll_you).performClick()
        assertEquals("订单号：$moving", home.text(R.id.tv_order_no))
        home.view!!.findViewById<View>(R.id.ll_card).performClick()
        // While the booking has a waybill at status 3, its detail disables 终止.
        assertFalse("a waybill under way locks 终止", screen(OrderInfoActivity::class.java).view<View>(R.id.tv_zhongzhi).isEnabled)
        // a completed order's detail neither pauses nor edits the instant flag
        val completed = main.page<WanChengFragment>().row(R.id.recyview).opens("2")
        // A completed order's detail hides both the instant-flag edit and the ll_tab_new actions.
        assertEquals(View.GONE, completed.view<View>(R.id.tv_update_jishi).visibility)
        assertEquals(View.GONE, completed.view<View>(R.id.ll_tab_new).visibility)
    }

    @Test
    fun serverRefusalShowsItsMessage() {
        val id = publish(uid(logIn()))
        val detail = detail()
        // The booking is stopped behind the detail's back, so the detail's own stop is refused
        // with the server's message and the screen stays open.
        post("booking/stopBooking", "id" to id)
        detail.tap(R.id.tv_zhongzhi)
        confirm("停止发布订单吗？")
        waitForToast("订单已结束")
        assertFalse(detail.isFinishing)
        post("booking/deleteBooking", "id" to id)
        // The first tap opens the price field and the second saves it. The save is refused because
        // the booking was deleted.
        detail.tap(R.id.tv_update_price)
        detail.tap(R.id.tv_update_price)
        waitForToast("订单不存在")
    }

    // ---------------------------------------------------------------- helpers

    private fun uid(phone: String) = "" + server.userId(phone)

    /** The phone loses its connection: the app's client starts afresh (no kept-alive connection) towards a closed port. */
    private fun offline() {
        // Sets http.proxyPort to a port that was bound and then released by use, so nothing
        // listens there.
        System.setProperty("http.proxyPort", "" + ServerSocket(0).use { it.localPort })
        // Clears ApiClient's static api field by reflection, so the next request builds a new
        // client instead of reusing one made before the port change.
        ApiClient::class.java.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
    }

    /** An order published through booking/insert (what the publish screen sends); answers its id. */
    private fun publish(uid: String, vararg change: Pair<String, String>): String {
        // The defaults the tests rely on: price 30, 1000 tonnes, tonnage range 500 to 1500,
        // instant flag off, loading at 118.73/32.09 and unloading at 121.58/31.36. Pairs in change
        // replace the matching defaults, because map plus overwrites existing keys.
        val form = mapOf("uid" to uid, "goodname" to "钢材", "goodton" to "1000", "goodmoney" to "30",
            "consignor" to "张三", "mobile1" to "13800000001", "loadingplace" to "江苏省南京市", "loadingplace1" to "下关码头",
            "consignee" to "李四", "mobile2" to "13900000002", "receivingcompany" to "华东钢贸", "unloadingplace" to "上海市",
            "unloadingplace1" to "外高桥码头", "packagingtype" to "散货船", "lng" to "118.73", "lat" to "32.09",
            "lng1" to "121.58", "lat1" to "31.36", "minton" to "500", "maxton" to "1500", "status2" to "0") + change
        // The id from the JSON result is returned as a String, the form the tests compare against
        // shown order numbers and pass to post.
        return "" + post("booking/insert", *form.toList().toTypedArray()).getJSONObject("result").getInt("id")
    }

    /** A ship owner's offer on the order, taken and under way (status 3); answers the waybill id. */
    private fun inTransport(order: String): Int = server.offer(mapOf("bookid" to order))!!.also { server.waybillStatus(it, 3) }

    /** The main screen on its orders tab. */
    private fun ordersTab(): MainActivity {
        // Builds a fresh MainActivity on every call and replaces mainScreen. The previous instance
        // is not torn down here; it stays in opened for the @After cleanup.
        mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get().also { opened += it }
        settle()
        main.tap(R.id.view_order)
        // tabs() stays null until OrderFragment is in R.id.fragment and has its view, so waiting
        // on it proves the tab switch landed.
        waitUntil("orders tab") { main.tabs() != null }
        settle()
        return main
    }

    private fun MainActivity.tabs(): TabLayout? =
        (supportFragmentManager.findFragmentById(R.id.fragment) as? OrderFragment)?.view?.findViewById(R.id.myTab)

    /** The list of the orders tab that is a [T], once the pager has made it. */
    private inline fun <reified T : Fragment> MainActivity.page(): T {
        // Searches the child fragments of whatever fragment currently sits in R.id.fragment, which
        // is OrderFragment once the orders tab shows.
        val pages = { supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.fragments.filterIsInstance<T>() }
        // Pager pages are made lazily, so this waits until some page of type T has a view.
        waitUntil(T::class.java.simpleName) { pages().any { it.view != null } }
        return pages().first()
    }

    /** The detail of the newest in-progress order, opened from its card. */
    private fun detail(): OrderInfoActivity {
        val home = ordersTab().page<HomeFragment>()
        // mresult fills once the in-progress list loads. The card is clicked only after that, so
        // it opens a real order.
        waitUntil("card") { home.mresult?.isNotEmpty() == true }
        assertTrue(home.view!!.findViewById<View>(R.id.ll_card).performClick())
        return screen(OrderInfoActivity::class.java)
    }

    /** The intent of the screen the app started last, checked to be [cls]. */
    private fun next(cls: Class<*>): Intent = shadowOf(app).nextStartedActivity.also { assertEquals(cls.name, it?.component?.className) }

    /** Builds the screen the app started last, as Android would. */
    private fun <T : Activity> screen(cls: Class<T>): T = Robolectric.buildActivity(cls, next(cls)).setup().get().also { opened += it }

    /** The first row of an XRecyclerView list in the fragment (adapter row 0 is its header). */
    private fun Fragment.row(id: Int): View {
        val list = view!!.findViewById<RecyclerView>(id)
        // Position 1 is the first data row. Each check first idles the main looper for 50 ms, so
        // the list can load and lay out.
        waitUntil("a row") { idle(); list.findViewHolderForAdapterPosition(1) != null }
        return list.findViewHolderForAdapterPosition(1)!!.itemView
    }

    /** The detail this list row opens, checked to be told which list ([from]) opened it. */
    private fun View.opens(from: String): OrderInfoActivity {
        // performClick must find a click listener, which its true result proves.
        assertTrue(performClick())
        return screen(OrderInfoActivity::class.java).also { assertEquals(from, it.intent.getStringExtra("from")) }
    }

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms of simulated time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Lets a fragment be read like a view, through the View text helper.
     */
    private fun Fragment.text(id: Int) = view!!.text(id)

    /** Answers 是 in the confirmation dialog showing [title]. */
    private fun confirm(title: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // The title is checked before anything is clicked, so a different or stale dialog is never
        // confirmed by mistake. tv_tongyi is its accept button.
        assertEquals(title, dialog.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        dialog.findViewById<View>(R.id.tv_tongyi).performClick()
    }
}
