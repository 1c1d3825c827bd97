/*
 * Drives the waybill screens of the app end to end against the stub server: each test books cargo
 * for a logged-in user, has the ship owner in `owner` offer a boat on it, moves the waybill to a
 * status through the stub, and opens the screen as its caller would. Screens are built from
 * intents and, for the detail screen, a sticky EventBus bean. They are then checked through their
 * views, started intents, toasts, dialogs and the backend's stored waybill and review records.
 * Every screen opened through `open` lands in `opened` so `closeScreens` can tear it down and
 * clear the bus after each test.
 */
package com.zennomex.pt.transport

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.amap.api.maps2d.MapView
import com.dckj.android.errands.utils.NetUtils
import com.google.gson.Gson
import com.zennomex.pt.transport.bean.YunDanListBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.SendOrderDialog
import com.zennomex.pt.transport.ui.LogisticsActivity
import com.zennomex.pt.transport.ui.PayMoneyActivity
import com.zennomex.pt.transport.ui.PingJiaActivity
import com.zennomex.pt.transport.ui.ShippingInfoActivity
import com.zennomex.pt.transport.ui.YunDanActivity
import com.zennomex.pt.transport.ui.YunDanInfoActivity
import com.zennomex.pt.transport.ui.YunDanListActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.ServerSocket
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Waybills (J39-J51): a ship owner (the stub server's /stub/offer and waybill status) offers a boat
 * on the logged-in user's booking; the screens are opened with the extras and sticky bean their
 * callers in the app hand over.
 */
class WaybillTest : AppTestBase() {
    /**
     * The ship owner's phone number for this test instance; it is the `mobile` of every offer, the
     * number expected in the `tel:` intents, and the user whose reviews `firstReview` reads.
     */
    private val owner = newPhone()
    /**
     * Controllers of every screen built through `open`, in build order; `leave` removes one early,
     * and `closeScreens` finishes the rest.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Runs after each test. Screens are destroyed first and only then unregistered if still on the
     * bus. Sticky events are removed last, because `detail` posts the waybill bean sticky and a
     * leftover bean would be handed to the next test's detail screen.
     */
    @After
    fun closeScreens() {
        // Each controller is taken through pause, stop and destroy, so the screens' own teardown
        // runs just as it does when the user leaves.
        opened.forEach {
            it.pause().stop().destroy()
            // YunDanListActivity never unregisters
            if (EventBus.getDefault().isRegistered(it.get())) EventBus.getDefault().unregister(it.get())
        }
        // Without this, a `ResultBean` posted by `detail` in one test stays sticky and is picked
        // up by a later screen that registers.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * J39: the booking's offered boat shows the owner's masked name, tonnage and the two photos
     * from the offer's `photo2`. Its reviews tab shows the scores of the review made by `review`.
     * Confirming starts the payment screen with type "1" and the waybill id.
     */
    @Test
    fun reviewOfferedShip_J39() {
        // The review must exist before the screen loads, so the reviews tab has a row to show.
        review("准时到港")
        val wid = offer(logIn())
        val ship = offeredShip(wid)
        waitUntil("boat") { ship.text(R.id.et_chuanzhu_no) == "苏货1234" }
        assertEquals("李*主", ship.text(R.id.et_chuanzhu_name))
        assertEquals("1000吨", ship.text(R.id.et_chuan_dunwei))
        assertEquals(2, ship.view<RecyclerView>(R.id.recyview).adapter!!.itemCount)
        assertEquals("确认用船", ship.text(R.id.tv_ok))

        ship.tap(R.id.tv_pingjia)
        waitUntil("reviews") { ship.text(R.id.tv_miaoshu_zhi) == "5分" }
        assertEquals("3分", ship.text(R.id.tv_yunshu_zhi))
        // Row 1 is the first data row of the reviews list (see `row`).
        assertEquals("准时到港", row(ship.view(R.id.mrecyclerview), 1).text(R.id.tv_pingyu))

        ship.tap(R.id.tv_ok)
        val pay = shadowOf(app).nextStartedActivity
        assertEquals(PayMoneyActivity::class.java.name, pay.component!!.className)
        assertEquals("1", pay.getStringExtra("type"))
        assertEquals("$wid", pay.getStringExtra("id"))
    }

    /**
     * J39: one row view is bound first to a review with three photos and then to one with one
     * photo. Afterwards only the first image slot may still hold a picture.
     */
    @Test
    fun reusedReviewRowShowsOnlyItsOwnPhotos_J39() {
        // The three photos are stored in the stub file store and joined by commas into one `photo`
        // value.
        review("三张图", listOf("a", "b", "c").joinToString(",") { stored(it) })
        review("一张图", stored("d"))
        val ship = offeredShip(offer(logIn()))
        ship.tap(R.id.tv_pingjia)
        val list = ship.view<RecyclerView>(R.id.mrecyclerview)
        // Two reviews give an item count of 3 here.
        waitUntil("reviews") { list.adapter!!.itemCount == 3 }
        // one row view shows the review with three photos, then is reused for the one with one
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1))
        // Binds positions 1 and 2 in turn and stops at the first whose comment matches. This way
        // the test does not depend on the order the server lists the two reviews in.
        fun show(comment: String) = (1..2).first { list.adapter!!.bindViewHolder(holder, it); holder.itemView.text(R.id.tv_pingyu) == comment }
        val slots = listOf(R.id.iv_one, R.id.iv_two, R.id.iv_three).map { holder.itemView.findViewById<ImageView>(it) }
        show("三张图")
        waitUntil("three photos") { slots.all { it.drawable != null } }
        show("一张图")
        waitUntil("one photo") { slots[0].drawable != null }
        // Slots two and three must be cleared when the holder is rebound to the one-photo review.
        assertEquals(listOf(null, null), slots.drop(1).map { it.drawable })
    }

    /**
     * J40: liking a review shows 1 and stores `praise` 1. Liking it again takes the like back to
     * 0. A dislike then shows 1 and leaves the stored review at `praise` 0 and `tread` 1.
     */
    @Test
    fun likeAndDislikeReview_J40() {
        review("装卸快")
        val ship = offeredShip(offer(logIn()))
        ship.tap(R.id.tv_pingjia)
        waitUntil("reviews") { ship.text(R.id.tv_miaoshu_zhi) == "5分" }
        val list = ship.view<RecyclerView>(R.id.mrecyclerview)

        row(list, 1).findViewById<View>(R.id.ll_haoping).performClick()
        // `trim` is needed because the count is compared without the padding the row text may
        // carry.
        waitUntil("like shown") { row(list, 1).text(R.id.tv_haoping).trim() == "1" }
        assertEquals(1, firstReview().getInt("praise"))
        row(list, 1).findViewById<View>(R.id.ll_haoping).performClick()
        waitUntil("like taken back") { row(list, 1).text(R.id.tv_haoping).trim() == "0" }
        row(list, 1).findViewById<View>(R.id.ll_chaping).performClick()
        waitUntil("dislike shown") { row(list, 1).text(R.id.tv_chaping).trim() == "1" }
        assertEquals(0, firstReview().getInt("praise"))
        assertEquals(1, firstReview().getInt("tread"))
    }

    /**
     * J41: refusing the offered boat asks for confirmation, closes the screen and leaves the
     * waybill at status 1 on the server.
     */
    @Test
    fun refuseOfferedShip_J41() {
        val wid = offer(logIn())
        val ship = offeredShip(wid)
        ship.tap(R.id.tv_cancel)
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("确定不使用该船吗？", ask.text(R.id.tv_dialog_title))
        ask.findViewById<View>(R.id.tv_tongyi).performClick()
        waitUntil("screen closed") { ship.isFinishing }
        assertEquals(1, server.backend().waybill(wid)["status"])
    }

    /**
     * J42: the detail screen opened with only `from` "-11" and the waybill id loads the waybill
     * itself. At status 6 it offers the balance payment, which starts the payment screen with type
     * "2".
     */
    @Test
    fun waybillDetailByIdAndArrears_J42() {
        val wid = offer(logIn())
        server.waybillStatus(wid, 6)
        // a bill or a push opens the detail with the waybill id alone
        val info = open(YunDanInfoActivity::class.java, Intent().putExtra("from", "-11").putExtra("orderid", "$wid"))
        waitUntil("waybill") { info.text(R.id.tv_chengyuan_chuanhao) == "船号：苏货1234" }
        assertEquals("姓名：李船主", info.text(R.id.tv_chengyun_name))
        assertEquals("$wid", info.text(R.id.tv_yundan_num))
        assertEquals("运输吨位:500.0吨", info.text(R.id.tv_yunshu_dunwei))
        // The button text is set only after loading, so both its text and visibility are awaited.
        waitUntil("balance button") { info.text(R.id.tv_bianji) == "支付尾款" && info.view<View>(R.id.tv_bianji).isShown }
        info.tap(R.id.iv_dianhua)
        assertEquals("tel:$owner", shadowOf(app).nextStartedActivity.dataString)
        info.tap(R.id.iv_shou_dianhua)
        // The consignee number is `mobile2` of the booking made in `offer`.
        assertEquals("tel:13900000002", shadowOf(app).nextStartedActivity.dataString)
        info.tap(R.id.tv_copy_no)
        assertEquals("$wid", clipboard())

        info.tap(R.id.tv_bianji)
        val pay = shadowOf(app).nextStartedActivity
        assertEquals(PayMoneyActivity::class.java.name, pay.component!!.className)
        assertEquals("2", pay.getStringExtra("type"))
        assertEquals("$wid", pay.getStringExtra("id"))
    }

    /**
     * J43: at status 3 a tonnage change of 450 is sent. The screen closes, and the server stores
     * `ton` 450 with `status3` 2. A second waybill on the same booking, opened from a push after a
     * list visit of the first, must be the one that gets the next change.
     */
    @Test
    fun askTonnageChange_J43() {
        val phone = logIn()
        val wid = offer(phone)
        server.waybillStatus(wid, 3)
        val info = detail(wid)
        info.tap(R.id.tv_xiugai)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_shuru).text = "450"
        dialog.findViewById<View>(R.id.tv_jujue).performClick()
        waitForToast("修改成功")
        assertTrue(info.isFinishing)
        assertEquals(450L, (server.backend().waybill(wid)["ton"] as Number).toLong())
        assertEquals(2, server.backend().waybill(wid)["status3"])

        // after a list visit of that waybill (修改中), a push opens another one: it is shown and changed
        val other = offer(phone, bookid = bookid(wid)).also { server.waybillStatus(it, 3) }
        // Both earlier detail screens are destroyed first, so neither still listens to the bus
        // when the push is handled.
        leave(info)
        leave(detail(wid))
        val pushed = pushed(other)
        assertTrue(pushed.view<View>(R.id.tv_xiugai).isShown)
        assertFalse(pushed.view<View>(R.id.tv_yixiu).isShown)
        pushed.tap(R.id.tv_xiugai)
        ShadowDialog.getLatestDialog().let {
            it.findViewById<TextView>(R.id.et_shuru).text = "650"
            it.findViewById<View>(R.id.tv_jujue).performClick()
        }
        waitUntil("changed") { pushed.isFinishing }
        // The first waybill must keep 450: the 650 change went only to the pushed one.
        assertEquals(listOf(650L, 450L), listOf(other, wid).map { (server.backend().waybill(it)["ton"] as Number).toLong() })
    }

    /**
     * J44: at status 3 the refund dialog in the notify variant is used. Picking the second reason
     * and confirming sets `status10` to 2 with that reason stored. The screen then shows the
     * refund state in place of the refund button.
     */
    @Test
    fun applyForRefund_J44() {
        val wid = offer(logIn())
        server.waybillStatus(wid, 3)
        val info = detail(wid)
        info.tap(R.id.tv_shenqing_tuikuan)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确认并通知船主", dialog.text(R.id.tv_ok))
        dialog.findViewById<View>(R.id.ll_two).performClick()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        waitForToast("已通知船主")
        assertTrue(info.view<View>(R.id.tv_statue10).isShown)
        assertFalse(info.view<View>(R.id.tv_shenqing_tuikuan).isShown)
        assertEquals(2, server.backend().waybill(wid)["status10"])
        assertEquals("船主无法按时到达", server.backend().waybill(wid)["reason"])
    }

    /**
     * J45: at status 4 with one track point posted, the detail button opens the logistics screen.
     * There the track list holds 3 items, the point's place and message appear joined by two
     * spaces, and the device's own fix is saved to the preferences.
     */
    @Test
    fun trackLogistics_J45() {
        val wid = offer(logIn())
        server.waybillStatus(wid, 4)
        post("stub/waybill/status", "id" to wid, "lat" to 31.9, "lng" to 119.9, "toponym" to "镇江", "msg" to "船舶在途")
        val info = detail(wid)
        assertEquals("查看物流", info.text(R.id.tv_bianji))
        info.tap(R.id.tv_bianji)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LogisticsActivity::class.java.name, started.component!!.className)

        // The fix is simulated before the map screen is built, so the location client started on
        // creation gets exactly one position.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = 32.0; longitude = 118.9; time = System.currentTimeMillis() })
        val map = open(LogisticsActivity::class.java, started)
        val list = map.view<RecyclerView>(R.id.recyview)
        waitUntil("track") { list.adapter!!.itemCount == 3 }
        assertEquals("镇江  船舶在途", row(list, 2).text(R.id.tv_wuliu_msg))
        // The stored longitude is the simulated 118.9, written as a string.
        waitUntil("own position") { prefs.getSharedPreference(KeyUitls.lng, "") == "118.9" }
        // one location client at a time: one fix, so each place is marked once
        assertEquals(1, map.view<MapView>(R.id.map).map.mapScreenMarkers.count { it.title == "起点" })
        // The shrink button hides the track list.
        map.tap(R.id.iv_suoxiao)
        assertFalse(list.isShown)
    }

    /**
     * J46: at status 7, confirming receipt closes the screen and moves the waybill to 8. A pushed
     * waybill is confirmed the same way, and pushed again at 8 its button opens the review screen
     * for that waybill. A stale screen shows the server's refusal, and offline it shows the
     * connection failure and stays open.
     */
    @Test
    fun confirmReceipt_J46() {
        val phone = logIn()
        val wid = offer(phone)
        server.waybillStatus(wid, 7)
        val info = detail(wid)
        assertEquals("确认收货", info.text(R.id.tv_bianji))
        info.tap(R.id.tv_bianji)
        waitForToast("提交成功")
        assertTrue(info.isFinishing)
        assertEquals(8, server.backend().waybill(wid)["status"])

        // a push of another waybill at 7 after that list visit confirms the pushed one; pushed again it is evaluated
        val other = offer(phone, bookid = bookid(wid)).also { server.waybillStatus(it, 7) }
        pushed(other).let { it.tap(R.id.tv_bianji); waitUntil("receipt") { it.isFinishing } }
        assertEquals(8, server.backend().waybill(other)["status"])
        pushed(other).tap(R.id.tv_bianji)
        assertEquals("$other", open(PingJiaActivity::class.java, shadowOf(app).nextStartedActivity).text(R.id.tv_order_no))

        // confirmed meanwhile elsewhere: the server's refusal is shown; without a connection, the failure
        val third = offer(phone, bookid = bookid(wid)).also { server.waybillStatus(it, 7) }
        // The screen is loaded while the waybill is at 7, and the server is moved to 8 afterwards,
        // so the screen still offers the confirmation.
        val stale = detail(third).also { server.waybillStatus(third, 8) }
        stale.tap(R.id.tv_bianji)
        waitForToast("运单当前不能确认收货")
        offline()
        stale.tap(R.id.tv_bianji)
        // The toast shows the exception's own text, so only its class name at the start is
        // matched.
        waitUntil("failure shown") { "${ShadowToast.getTextOfLatestToast()}".startsWith("java.net.ConnectException") }
        assertFalse(stale.isFinishing)
    }

    /**
     * J47: at status 8 the review screen takes two picked photos and uploads them, and the first
     * is deleted. It is then sent with ratings 5/4/3 and a comment. The stored review carries only
     * the remaining photo's address, and the waybill moves to 9.
     */
    @Test
    fun evaluateShipOwner_J47() {
        val wid = offer(logIn())
        // Opening the main screen is what stores the upload token; uploads need it (see
        // `refusalsAndChecks`).
        open(MainActivity::class.java, Intent())
        waitUntil("upload token") { prefs.getSharedPreference(KeyUitls.token, "") != "" }
        server.waybillStatus(wid, 8)
        val info = detail(wid)
        assertTrue(info.view<View>(R.id.tv_bianji).isShown)
        info.tap(R.id.tv_bianji)
        val ping = open(PingJiaActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals("船号：苏货1234", ping.text(R.id.tv_num))

        val pics = ping.view<RecyclerView>(R.id.recyview)
        // Row 0 starts out as the add tile; tapping it starts the picker for a result.
        row(pics, 0).performClick()
        val picker = shadowOf(ping).nextStartedActivityForResult
        val paths = arrayListOf(photo("one"), photo("two"))
        // The picker's answer is fed back under `select_result`, the extra the screen reads its
        // paths from.
        shadowOf(ping).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", paths))
        // Two photos plus the add tile give 3 items.
        waitUntil("uploads") { pics.adapter!!.itemCount == 3 }
        // `listPic` holds the uploaded addresses; the second one is kept because deleting row 0
        // must leave exactly this one.
        val second = ping.listPic!![1]
        row(pics, 0).findViewById<View>(R.id.iv_close).performClick()
        waitUntil("photo removed") { pics.adapter!!.itemCount == 2 }

        ping.view<RatingBar>(R.id.rb_miaoshu).rating = 5f
        ping.view<RatingBar>(R.id.rb_fuwu).rating = 4f
        ping.view<RatingBar>(R.id.rb_yunshu).rating = 3f
        ping.type(R.id.et_pingyu, "服务周到")
        ping.tap(R.id.tv_send)
        waitForToast("评价成功")
        val review = firstReview()
        assertEquals("服务周到", review.getString("comment"))
        assertEquals(second, review.getString("photo"))
        assertEquals(listOf(5, 4, 3), listOf(review.getInt("fraction1"), review.getInt("fraction2"), review.getInt("fraction3")))
        assertEquals(9, server.backend().waybill(wid)["status"])
    }

    /**
     * J47: photos are deleted one by one from the front. After each deletion the tile at the new
     * end must be a bare add tile, with no close button and no leftover picture.
     */
    @Test
    fun deletingPhotosLeavesABareAddTile_J47() {
        val wid = offer(logIn())
        open(MainActivity::class.java, Intent())
        waitUntil("upload token") { prefs.getSharedPreference(KeyUitls.token, "") != "" }
        server.waybillStatus(wid, 8)
        detail(wid).tap(R.id.tv_bianji)
        val ping = open(PingJiaActivity::class.java, shadowOf(app).nextStartedActivity)
        val pics = ping.view<RecyclerView>(R.id.recyview)
        row(pics, 0).performClick()
        shadowOf(ping).receiveResult(shadowOf(ping).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(photo("one"), photo("two"))))
        waitUntil("photos shown") { pics.adapter!!.itemCount == 3 && (0..1).all { row(pics, it).findViewById<ImageView>(R.id.iv_bg).drawable != null } }
        // `left` is the number of photos still shown after that pass, so the add tile sits at
        // index `left`. With two photos: first pass leaves 1 and the tile at index 1; second pass
        // leaves 0 and the tile at index 0.
        for (left in 1 downTo 0) {
            row(pics, 0).findViewById<View>(R.id.iv_close).performClick()
            waitUntil("photo removed") { pics.adapter!!.itemCount == left + 1 }
            val tile = row(pics, left)
            assertEquals(View.GONE, tile.findViewById<View>(R.id.iv_close).visibility)
            assertNull(tile.findViewById<ImageView>(R.id.iv_bg).drawable)
        }
    }

    /**
     * J48: the owner's number goes through a call dialog, while the consignee's is dialled
     * straight away with `ACTION_CALL`. Once the call permission is denied, no call is started.
     * Copying the waybill number toasts and fills the clipboard.
     */
    @Test
    fun callOwnerAndConsigneeAndCopyNumber_J48() {
        val wid = offer(logIn())
        server.waybillStatus(wid, 3)
        val info = detail(wid)
        info.tap(R.id.iv_dianhua)
        val call = ShadowDialog.getLatestDialog()
        assertEquals(owner, call.text(R.id.tv_phone))
        call.findViewById<View>(R.id.tv_hujiao).performClick()
        assertEquals("tel:$owner", shadowOf(app).nextStartedActivity.dataString)

        info.tap(R.id.iv_shou_dianhua)
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, dial.action)
        assertEquals("tel:13900000002", dial.dataString)
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        // The queue of started intents is emptied so the null check below sees only what the
        // second tap starts.
        shadowOf(app).clearNextStartedActivities()
        info.tap(R.id.iv_shou_dianhua)
        assertNull("no call without the permission", shadowOf(app).nextStartedActivity)

        info.tap(R.id.tv_copy_no)
        waitForToast("复制成功")
        assertEquals("$wid", clipboard())
    }

    /**
     * J49: the waybill list of one order shows its waybills. Tapping the finished one starts the
     * detail screen with `from` "2" and leaves that row's bean sticky on the bus.
     */
    @Test
    fun waybillsOfOneOrder_J49() {
        val phone = logIn()
        val done = offer(phone)
        server.waybillStatus(done, 9)
        // A second waybill on the same booking, so the list has two entries.
        server.waybillStatus(offer(phone, bookid = bookid(done)), 4)
        val list = waybillList(done)
        val rows = list.view<RecyclerView>(R.id.recyview)
        waitUntil("list") { rows.adapter!!.itemCount == 2 }
        assertEquals("运单号：$done", row(rows, 1).text(R.id.tv_yundan_no))

        row(rows, 1).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(YunDanInfoActivity::class.java.name, started.component!!.className)
        assertEquals("2", started.getStringExtra("from"))
        assertEquals("$done", EventBus.getDefault().getStickyEvent(YunDanListBean.ResultBean::class.java).id)
    }

    /**
     * J50: deleting a waybill through the order dialog with type "12" removes it on the server,
     * and the list falls back to its empty view.
     */
    @Test
    fun deleteWaybill_J50() {
        val done = offer(logIn())
        server.waybillStatus(done, 8)
        val list = waybillList(done)
        val rows = list.view<RecyclerView>(R.id.recyview)
        waitUntil("list") { rows.adapter!!.itemCount == 2 }
        // nothing present shows this dialog: the test shows it where the list would
        SendOrderDialog(list, R.style.MyDialogStyle, "12", "$done", null, null).show()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tongyi).performClick()
        waitUntil("empty list") { list.view<View>(R.id.rl_yundan).isShown }
        assertNull(server.backend().waybill(done))
    }

    /**
     * J51: the demo waybill screen works without server data. Its buttons start the boat info
     * screen (type "2") and the review screen. Its call dialog shows and toasts 号码为空, and copy
     * puts its shown order number on the clipboard.
     */
    @Test
    fun staticWaybillButtons_J51() {
        val demo = open(YunDanActivity::class.java, Intent())
        demo.tap(R.id.tv_chakan_info)
        val ship = shadowOf(app).nextStartedActivity
        assertEquals(ShippingInfoActivity::class.java.name, ship.component!!.className)
        assertEquals("2", ship.getStringExtra("type"))
        demo.tap(R.id.tv_bianji)
        assertEquals(PingJiaActivity::class.java.name, nextScreen())

        demo.tap(R.id.iv_call)
        val call = ShadowDialog.getLatestDialog()
        assertEquals("号码为空", call.text(R.id.tv_phone))
        call.findViewById<View>(R.id.tv_hujiao).performClick()
        waitForToast("号码为空")
        demo.tap(R.id.tv_copy_no)
        assertEquals(demo.text(R.id.tv_order_no), clipboard())
    }

    /** Which buttons each status shows on the detail screen, and which refund dialog J44 opens. */
    @Test
    fun statusRules() {
        // Every waybill below hangs on the same booking, so the ship owner and cargo stay the same
        // and only status fields differ.
        val phone = logIn()
        val book = bookid(offer(phone))
        // Makes a new waybill, sets its status through the stub together with the `extra` fields,
        // and opens its detail screen as from the orders tab. The extras go to both the offer and
        // the status post.
        fun at(status: Int, vararg extra: Pair<String, String>): YunDanInfoActivity {
            val wid = offer(phone, *extra, bookid = book)
            post("stub/waybill/status", "id" to wid, "status" to status, *extra)
            return detail(wid)
        }
        // The main button's text, or null when the status hides it.
        fun YunDanInfoActivity.button() = if (view<View>(R.id.tv_bianji).isShown) text(R.id.tv_bianji) else null

        at(3).let {
            assertEquals("查看物流", it.button())
            assertTrue(it.view<View>(R.id.tv_shenqing_tuikuan).isShown)
            assertTrue(it.view<View>(R.id.tv_xiugai).isShown)
        }
        at(5).let { assertEquals("查看物流", it.button()); assertFalse(it.view<View>(R.id.tv_shenqing_tuikuan).isShown) }
        // The balance button appears only after a later load, so it is awaited rather than read
        // once.
        at(6).let { a -> waitUntil("balance button") { a.button() == "支付尾款" } }
        assertEquals("确认收货", at(7).button())
        at(8).let { assertEquals("去评价", it.button()); assertFalse(it.view<View>(R.id.tv_lianxi).isShown) }
        at(10).let { assertNull(it.button()); assertFalse(it.view<View>(R.id.tv_xiugai).isShown) }
        // `status11` "1" turns the status 3 button into freight settlement.
        assertEquals("运费结算", at(3, "status11" to "1").button())
        // A refund under way (`status10` 2) hides the refund button, and a pending tonnage change
        // (`status3` 2) shows 修改中, trimmed of full-width spaces.
        at(3, "status10" to "2", "status3" to "2").let {
            assertTrue(it.view<View>(R.id.tv_statue10).isShown)
            assertFalse(it.view<View>(R.id.tv_shenqing_tuikuan).isShown)
            assertEquals("修改中", it.text(R.id.tv_yixiu).trim('　'))
        }

        // refund: prepaid (status11 "1") is free more than 12 hours before loading; otherwise only
        // within 30 minutes after the loading time
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Opens a status 3 waybill whose loading time is `hours` from now, formatted in `f`'s
        // zone, and returns the refund dialog's confirm text. For example, 13 hours ahead with
        // `status11` "1" gives 无责退款, while 11 hours ahead gives the notify text.
        fun refund(hours: Double, status11: String): String {
            val at = f.format(Date(System.currentTimeMillis() + (hours * 3600000).toLong()))
            val info = at(3, "status11" to status11, "dateofshipment" to at)
            info.tap(R.id.tv_shenqing_tuikuan)
            return ShadowDialog.getLatestDialog().text(R.id.tv_ok)
        }
        assertEquals("无责退款", refund(13.0, "1"))
        assertEquals("确认并通知船主", refund(11.0, "1"))
        // Not prepaid: loading right now is within the 30 minutes, while loading 2 hours ago is
        // past them.
        assertEquals("无责退款", refund(0.0, "0"))
        assertEquals("确认并通知船主", refund(-2.0, "0"))
        // loading at :50 and refund at :10 of the next hour (the clock's zone puts now at 10 past)
        val zone = TimeZone.getDefault()
        try {
            // The offset in minutes is (70 − m) mod 60, with m the current UTC minute, so the
            // local minute is always 10. For example, m = 25 gives GMT+00:45 and 25 + 45 = 70,
            // that is 10 past the next hour. Loading 20 minutes earlier then falls at :50 of the
            // previous hour.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+00:%02d", (70 - System.currentTimeMillis() / 60000 % 60) % 60)))
            // `f` was built under the old default zone and keeps it, so it has to follow the new
            // one. Otherwise the written loading time and the app's own reading of it would
            // disagree.
            f.timeZone = TimeZone.getDefault()
            // Twenty minutes after loading is within the 30 minutes even though the hour has
            // changed.
            assertEquals("无责退款", refund(-1 / 3.0, "0"))
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when the
            // assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    /** Server refusals and input checks on the waybill screens. */
    @Test
    fun refusalsAndChecks() {
        // No `review` call here, so the owner has no reviews; status 3 means the offer has already
        // been taken on.
        val wid = offer(logIn())
        server.waybillStatus(wid, 3)
        // the owner has no reviews yet, and the offer was taken on in the meantime
        val ship = offeredShip(wid)
        ship.tap(R.id.tv_pingjia)
        waitForToast("暂无评价")
        assertTrue(ship.view<View>(R.id.tv_no_pingjia).isShown)
        ship.tap(R.id.tv_cancel)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_tongyi).performClick()
        waitForToast("运单状态已变更")
        // After the refusal the offer screen stays open.
        assertFalse(ship.isFinishing)

        var info = detail(wid)
        info.tap(R.id.tv_xiugai)
        ShadowDialog.getLatestDialog().let {
            it.findViewById<TextView>(R.id.et_shuru).text = "很多"
            it.findViewById<View>(R.id.tv_jujue).performClick()
        }
        waitForToast("请输入正确的吨位")
        // Non-numeric tonnage is refused before any request, and the screen stays open.
        assertFalse(info.isFinishing)

        // A refund is applied for through the API first, so the screen's own application then
        // comes back with 申请失败.
        post("waybill/appayForMoney", "id" to wid, "reason" to "计划有变，暂不需要用船")
        info.tap(R.id.tv_shenqing_tuikuan)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        waitForToast("申请失败")

        server.waybillStatus(wid, 8)
        info = detail(wid)
        info.tap(R.id.tv_bianji)
        val ping = open(PingJiaActivity::class.java, shadowOf(app).nextStartedActivity)
        ping.tap(R.id.tv_send)
        // The three ratings are checked in order, and each send stops at the first rating still
        // missing.
        assertEquals("请对船只描述进行打分", ShadowToast.getTextOfLatestToast())
        ping.view<RatingBar>(R.id.rb_miaoshu).rating = 4f
        ping.tap(R.id.tv_send)
        assertEquals("请对船主服务进行打分", ShadowToast.getTextOfLatestToast())
        ping.view<RatingBar>(R.id.rb_fuwu).rating = 4f
        ping.tap(R.id.tv_send)
        assertEquals("请对运输速度进行打分", ShadowToast.getTextOfLatestToast())
        // None of the refused sends changed the waybill.
        assertEquals(8, server.backend().waybill(wid)["status"])

        // a photo upload refused (no upload token yet) is told, and the add tile comes back
        val pics = ping.view<RecyclerView>(R.id.recyview)
        row(pics, 0).performClick()
        val picker = shadowOf(ping).nextStartedActivityForResult
        shadowOf(ping).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(photo("one"))))
        waitForToast("上传失败")
        // Only the add tile is left after the failed upload.
        assertEquals(1, pics.adapter!!.itemCount)
    }

    // ---------------------------------------------------------------- helpers

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().also { opened.add(it) }.get()

    /** ShippingInfoActivity as the orders tab's 待处理 row opens it. */
    private fun offeredShip(wid: Int): ShippingInfoActivity = open(ShippingInfoActivity::class.java, Intent()
        .putExtra("from", "0").putExtra("type", "$wid").putExtra("uid", "${server.backend().waybill(wid)["uid"]}")
        .putExtra("shipowner", "${server.backend().waybill(wid)["shipowner"]}"))

    /** YunDanInfoActivity as the orders tab's 运输中 row opens it: the row's bean sticky, from = status. */
    private fun detail(wid: Int): YunDanInfoActivity {
        // The stub's stored waybill is turned into the list row bean by a JSON round trip, so the
        // screen gets the fields a real row would carry.
        val row = Gson().fromJson(Gson().toJson(server.backend().waybill(wid)), YunDanListBean.ResultBean::class.java)
        // Posted sticky because the screen registers only on creation; `closeScreens` removes it.
        EventBus.getDefault().postSticky(row)
        // `from` carries the waybill's status, as the orders tab passes it.
        return open(YunDanInfoActivity::class.java, Intent().putExtra("from", "${row.status}").putExtra("orderid", row.id))
    }

    /** Leaves [screen] as the back key would, so it no longer hears the bus. */
    private fun leave(screen: Activity) = opened.removeAt(opened.indexOfFirst { it.get() === screen }).pause().stop().destroy()

    /** YunDanInfoActivity as a pushed notification of [wid] opens it (J73), once its waybill has loaded. */
    private fun pushed(wid: Int): YunDanInfoActivity {
        // The push carries type "1" and the waybill id as `identifier`; handling it starts the
        // detail screen.
        push("""{"type":"1","identifier":"$wid"}""")
        // The started intent is built into a real screen, which is returned once it shows the
        // pushed waybill's number.
        return open(YunDanInfoActivity::class.java, shadowOf(app).nextStartedActivity).also { a ->
            waitUntil("pushed waybill") { a.text(R.id.tv_yundan_num) == "$wid" }
        }
    }

    /** YunDanListActivity takes the order id as the intent's type. */
    private fun waybillList(wid: Int): YunDanListActivity =
        open(YunDanListActivity::class.java, Intent().setType("${bookid(wid)}"))

    /**
     * The backend keeps numbers as some `Number` type, so the value is read through `Number`
     * before `toInt`.
     */
    private fun bookid(wid: Int) = (server.backend().waybill(wid)["bookid"] as Number).toInt()

    /** The user's booking (as booked in J19, or [bookid]) and the ship owner's offer on it; the waybill id. */
    private fun offer(phone: String, vararg extra: Pair<String, String>, bookid: Int? = null): Int {
        // With no `bookid` given, a booking for the user of `phone` is inserted with fixed cargo,
        // parties and places, and its `result.id` is used.
        val book = bookid ?: (post("booking/insert", "uid" to server.userId(phone), "goodname" to "钢材", "goodton" to 500,
            "goodmoney" to 30, "consignor" to "张三", "mobile1" to "13900000001", "loadingplace" to "江苏省南京市",
            "loadingplace1" to "南京港", "consignee" to "王五", "mobile2" to "13900000002", "unloadingplace" to "上海市",
            "unloadingplace1" to "上海港", "packagingtype" to "散货船", "closuretype" to "敞口",
            "lng" to 118.8, "lat" to 32.1, "lng1" to 121.5, "lat1" to 31.2).getJSONObject("result").getInt("id"))
        // The owner's offer on that booking. `photo2` holds two stored file addresses, which is
        // why J39 counts two photos. Pairs in `extra` are added to the map and replace same-named
        // keys. `server.offer` is expected to return the new waybill id.
        return server.offer(mapOf("bookid" to "$book", "mobile" to owner, "name" to "李船主", "boatno" to "苏货1234",
            "photo2" to "${server.baseUrl()}/qiniu/file/a.png,${server.baseUrl()}/qiniu/file/b.png") + extra)!!
    }

    /** Another cargo owner's finished waybill with the ship owner, reviewed 5/4/3 with [comment]. */
    private fun review(comment: String, photo: String = "") {
        // A fresh cargo owner, logged in through the SMS code the stub hands out, so the review
        // comes from someone other than the tested user.
        val other = newPhone()
        post("user/sms", "mobile" to other)
        post("user/userLogin", "mobile" to other, "code" to server.smsCode(other), "type" to "0")
        val wid = offer(other)
        // The review is inserted once the waybill is at status 8, the status at which the app
        // offers its own review.
        server.waybillStatus(wid, 8)
        // `eid` is the reviewer's user id, and the scores 5/4/3 are what J39 expects to see
        // averaged as 5分 and 3分.
        post("evaluate/insertEvaluate", "wid" to wid, "eid" to server.userId(other), "username" to "赵六",
            "comment" to comment, "fraction1" to 5, "fraction2" to 4, "fraction3" to 3, "photo" to photo, "type" to "0")
    }

    /** The newest review of the owner, as the server lists it. */
    private fun firstReview(): JSONObject = post("evaluate/selectByUidAndFraction", "uid" to server.userId(owner),
        "id" to server.userId(owner)).getJSONObject("result").getJSONArray("list").getJSONObject(0)

    /**
     * Writes a small file into the cache, with the name appended to fixed leading bytes so each
     * name gives different content; the path is what the picker result hands over.
     */
    private fun photo(name: String): String = File(app.cacheDir, "$name.png").apply {
        writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()) + name.toByteArray())
    }.path

    /** A picture in the stub server's file store, as an uploaded photo is; its address. */
    private fun stored(name: String): String {
        // `NO_PROXY` connects directly, so the upload still works after `offline` has changed the
        // proxy settings.
        val conn = URL(server.baseUrl() + "/qiniu/upload?key=$name.png").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { it.write(File(photo(name)).readBytes()) }
        // Reading the response makes the request complete before the address is used; an error
        // status throws here.
        conn.inputStream.close()
        return server.baseUrl() + "/qiniu/file/$name.png"
    }

    /** The row view of [position] (an XRecyclerView's first data row is 1), laid out on demand. */
    private fun row(list: RecyclerView, position: Int): View {
        // A fixed 1080 width and up to 16384 high let every row be laid out, since
        // `findViewHolderForAdapterPosition` finds only rows that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1 shl 14, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Fails with a null error if the position is not in the adapter.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The phone loses its connection: the app's form client starts afresh (no kept-alive connection) towards a closed port. */
    private fun offline() {
        // The port of a socket that is opened and closed at once becomes the HTTP proxy port, so
        // new connections that use the system proxy settings are refused.
        System.setProperty("http.proxyPort", "" + ServerSocket(0).use { it.localPort })
        // Clearing the static `netUtils` field makes the next request build a new client that
        // reads the changed proxy port.
        NetUtils::class.java.getDeclaredField("netUtils").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Text of the first item on the clipboard; fails if nothing was copied.
     */
    private fun clipboard() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Text of a dialog view by id, for the dialogs that `ShadowDialog` returns.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

}
