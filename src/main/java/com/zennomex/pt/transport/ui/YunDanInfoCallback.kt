/*
 * Fills a waybill detail screen from a Retrofit response and decides which buttons, labels and
 * payment rows it shows. Only a body whose code is "0" is used. When it is, click listeners are
 * bound, every text field is written, and then passes over status, status3, status10 and status11
 * (with status4 inside the status-8 and status-9 branches) set visibility. The passes run in a
 * fixed order and later ones overwrite earlier ones, so a view's final state is what the last pass
 * touching it wrote. The callback keeps no state of its own: it writes views of the activity it
 * was given and calls that activity's dianHua, copy, lianxi and getYunDan methods.
 */
package com.zennomex.pt.transport.ui

import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.YunDanInfo
import com.zennomex.pt.transport.dialog.ShenQingDialog
import com.zennomex.pt.transport.dialog.XiuGaiDialog
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//运单回调
class YunDanInfoCallback(private val activity: YunDanInfoActivity) : Callback<YunDanInfo> {

    /**
     * A null body or any code other than "0" leaves the screen as it was and shows no message.
     * Each listener bound below captures this response's info, so a click acts on that info until
     * a later response binds the listener again.
     */
    override fun onResponse(call: Call<YunDanInfo>, response: Response<YunDanInfo>) {
        val item = response.body()
        if (item?.code == "0") {
            // info is null when result is null. Every "..." + info?.x below then shows the word
            // null, e.g. "姓名：null", because Kotlin string concatenation prints a null as "null".
            val info = item?.result
            activity.findViewById<TextView>(R.id.tv_xiugai)?.setOnClickListener {
                // The dialog gets only the activity, the style and "1", not the waybill. tv_xiugai
                // is made invisible for statuses 8 to 11 and hidden when status3 is 1 or 2.
                XiuGaiDialog(activity, R.style.MyDialogStyle, "1").show()
            }
            //申请退款
            activity.findViewById<TextView>(R.id.tv_shenqing_tuikuan)?.setOnClickListener {
                // The id is read from info when clicked. The button is hidden later for statuses 5
                // to 11 and for status10 values 1, 2 and 3.
                ShenQingDialog(activity, R.style.MyDialogStyle, info?.id, "1").show()
            }
            activity.findViewById<TextView>(R.id.tv_bianji)?.setOnClickListener {
                //评价 (statuses 8 and 9; the passes below rebind it for 3 to 7)
                EventBus.getDefault().postSticky(info)
                // This listener survives only for statuses 8 and 9, and is reachable only while
                // status4 is 0. For 3, 4, 5 and 7 it is replaced, and for every other status
                // tv_bianji ends hidden.
                activity.startActivity<PingJiaActivity>("type" to "2")
            }
            // This lookup and the next ones up to tv_lianxi use no safe call, so the layout must
            // contain these ids. Otherwise findViewById returns null and binding stops with an
            // exception.
            activity.findViewById<ImageView>(R.id.iv_dianhua).setOnClickListener {
                // The ship owner's phone1; the consignee's icon dials mobile2.
                activity.dianHua(info?.phone1)
            }
            activity.findViewById<ImageView>(R.id.iv_shou_dianhua).setOnClickListener {
                activity.dianHua(info?.mobile2)
            }
            activity.findViewById<TextView>(R.id.tv_copy_no).setOnClickListener {
                // Reads tv_yundan_num when clicked rather than info?.id, so it copies whatever
                // that view shows then, which is the id written further down in this method.
                activity.copy(activity.findViewById<TextView>(R.id.tv_yundan_num).text.toString())
            }
            activity.findViewById<TextView>(R.id.tv_lianxi).setOnClickListener {
                activity.lianxi(info?.kefuphone)
            }
            activity.findViewById<TextView>(R.id.tv_shou_name)?.text = "姓名：" + info?.consignee
            activity.findViewById<TextView>(R.id.tv_shou_gongsi)?.text = "公司：" + info?.receivingcompany
            // The two place fields are joined with no separator: parts "A" and "B" show as
            // "地址：AB".
            activity.findViewById<TextView>(R.id.tv_shou_address)?.text = "地址：" + info?.unloadingplace + info?.unloadingplace1

            activity.findViewById<TextView>(R.id.tv_fahuo_name)?.text = "姓名：" + info?.consignor
            activity.findViewById<TextView>(R.id.tv_fahuo_gongsi)?.text = "公司：" + info?.deliveryproducts
            activity.findViewById<TextView>(R.id.tv_fahuo_address)?.text = "地址：" + info?.loadingplace + info?.loadingplace1

            activity.findViewById<TextView>(R.id.tv_chengyun_name)?.text = "姓名：" + info?.shipowner
            activity.findViewById<TextView>(R.id.tv_fengcang_type)?.text = "封仓类型：" + info?.closuretype
            activity.findViewById<TextView>(R.id.tv_chengyuan_chuanhao)?.text = "船号：" + info?.boatno
            // Written for every status, but the tonnage pass further down hides this view for each
            // of statuses 0 to 11.
            activity.findViewById<TextView>(R.id.tv_chuanbo_dunwei)?.text = "船舶吨位：" + info?.tonnage + "吨"
            activity.findViewById<TextView>(R.id.tv_yunshu_price)?.text = "运费单价：" + info?.goodmoney + "元/吨"
            activity.findViewById<TextView>(R.id.tv_yunshu_dunwei)?.text = "运输吨位:" + info?.goodton + "吨"


            //定金支付状态
            if (info?.status1 == 0) {
                // Only a status1 of 0 counts as unpaid and is shown in red. Any other value,
                // including null when info is null, takes the paid branch in blue. The whole line
                // is replaced by a discount line when status11 is "1".
                activity.findViewById<TextView>(R.id.tv_dingjin)?.text =
                    Html.fromHtml("定金：¥" + info?.handsel + "<font color='#ff0000' size='15px'>（未支付）</font>")
            } else {
                activity.findViewById<TextView>(R.id.tv_dingjin)?.text =
                    Html.fromHtml("定金：¥" + info?.handsel + "<font color='#6699ff' size='15px'>（已支付）</font>")
            }
            //尾款支付状态
            if (info?.status2 == 0) {
                // Same rule for the balance: a status2 of 0 gives red 未支付, and anything else gives
                // blue 已支付.
                activity.findViewById<TextView>(R.id.tv_weikuan)?.text =
                    Html.fromHtml("尾款：¥" + info?.arrears + "<font color='#ff0000' size='15px'>（未支付）</font>")
            } else {
                activity.findViewById<TextView>(R.id.tv_weikuan)?.text =
                    Html.fromHtml("尾款：¥" + info?.arrears + "<font color='#6699ff' size='15px'>（已支付）</font>")
            }
            activity.findViewById<TextView>(R.id.tv_yunshu_feiyong)?.text = "总运费： ¥" + info?.goodtotal
            activity.findViewById<TextView>(R.id.tv_name)?.text = " " + info?.goodname
            activity.findViewById<TextView>(R.id.tv_shifu_yunfei).text = "实付运费：¥" + info?.expend
            activity.findViewById<TextView>(R.id.tv_chuanxing).text = "船型：" + info?.packagingtype
            activity.findViewById<TextView>(R.id.tv_pingjun_price).text = "平均运价：¥" + info?.averagprice
            activity.findViewById<TextView>(R.id.tv_shifudingjin).text = "实付定金：¥" + info?.handsel2
            // Prefixing "" turns the value into a string, so a null createtime shows as "null"
            // rather than leaving the view empty.
            activity.findViewById<TextView>(R.id.tv_order_time)?.text = "" + info?.createtime
            activity.findViewById<TextView>(R.id.tv_end_time)?.text = "" + info?.closingdate
            // The id is set directly, without the "" prefix used above. The copy button reads this
            // text back when clicked.
            activity.findViewById<TextView>(R.id.tv_yundan_num)?.text = info?.id

            // Statuses 8 to 11 make tv_xiugai INVISIBLE, which keeps its space. The status3 pass
            // that follows can still set it GONE, and the later status pass hides tv_yixiu again
            // for these statuses.
            when (info?.status) {
                8 -> {
                    activity.findViewById<TextView>(R.id.tv_xiugai).visibility = View.INVISIBLE
                }
                9 -> {
                    activity.findViewById<TextView>(R.id.tv_xiugai).visibility = View.INVISIBLE
                }
                10 -> {
                    activity.findViewById<TextView>(R.id.tv_xiugai).visibility = View.INVISIBLE
                }
                11 -> {
                    activity.findViewById<TextView>(R.id.tv_xiugai).visibility = View.INVISIBLE
                }
                else -> {
                }
            }
            //修改状态
            when (info?.status3) {
                // status3 1 and 2 swap the edit button for the tv_yixiu label, indented with
                // full-width spaces. A status3 of 0, or any other value, leaves both views as they
                // were.
                1 -> {
                    activity.findViewById<TextView>(R.id.tv_xiugai).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_yixiu).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_yixiu).text = "　　已修改"
                }
                0 -> {
                }
                2 -> {
                    activity.findViewById<TextView>(R.id.tv_xiugai).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_yixiu).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_yixiu).text = "　　修改中"
                }
            }

            // Extras are strings built with "" +, so a null id, uid or shipowner arrives as
            // "null". from is always "3".
            activity.findViewById<TextView>(R.id.tv_chakan_info)?.setOnClickListener {
                activity.startActivity(
                    Intent(activity, ShippingInfoActivity::class.java)
                        .putExtra("from", "3")
                        .putExtra("type", "" + info?.id)
                        .putExtra("uid", "" + info?.uid)
                        .putExtra("shipowner", "" + info?.shipowner)
                )
            }

            // Second status pass. Statuses not listed here, which include 3, 4, 5 and 7, go
            // through else, which hides tv_bianji and ll_view. The next pass then shows them again
            // for those four.
            when (info?.status) {
                8 -> {
                    // With status4 0 the button stays visible and opens the evaluation bound
                    // above, since no later pass rebinds it for status 8.
                    if (info?.status4 == 0) {
                        // Status 8 hides ll_view on both branches and shows ll_wancheng after
                        // them. Only a status4 of 0 keeps tv_bianji visible and hides tv_lianxi;
                        // any other status4 hides the button and ll_tab instead.
                        activity.findViewById<View>(R.id.ll_view)?.visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tv_lianxi)?.visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.VISIBLE
                    } else {
                        activity.findViewById<View>(R.id.ll_view)?.visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.GONE
                        activity.findViewById<LinearLayout>(R.id.ll_tab)?.visibility = View.GONE
                    }
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_yixiu)?.visibility = View.GONE
                    // tv_statue10, hidden here, can be shown again by the status10 pass: status 8
                    // with status10 3 ends with it visible.
                    activity.findViewById<TextView>(R.id.tv_statue10)?.visibility = View.GONE
                }
                9 -> {
                    // Both branches below set ll_view GONE, so for status 9 it ends hidden despite
                    // this line.
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.VISIBLE
                    // Logs the status at error level under the tag mess on every status-9
                    // response.
                    Log.e("mess", "***" + info?.status)
                    if (info?.status4 == 0) {
                        activity.findViewById<View>(R.id.ll_view)?.visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tv_lianxi)?.visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.VISIBLE
                    } else {
                        activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.GONE
                        activity.findViewById<View>(R.id.ll_view)?.visibility = View.GONE
                        activity.findViewById<LinearLayout>(R.id.ll_tab)?.visibility = View.GONE
                    }
                    activity.findViewById<TextView>(R.id.tv_yixiu)?.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_statue10)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.VISIBLE
                }
                10 -> {
                    // Statuses 10 and 11 take identical steps. ll_wancheng is shown, and the
                    // evaluation button, ll_view, ll_tab and both labels are hidden whatever
                    // status4 is.
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.GONE
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_yixiu)?.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_statue10)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_tab)?.visibility = View.GONE

                }
                11 -> {
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.GONE
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_yixiu)?.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_statue10)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_tab)?.visibility = View.GONE

                }
                6 -> {
                    // ll_wancheng is shown here and hidden again right after, so status 6 ends
                    // with it GONE. The ll_weikuan set here is decided again by the status11 check
                    // at the end.
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.GONE
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility = View.GONE
                    // Called after the views above are set, on every response whose status is 6.
                    activity.getYunDan()
                }
                //其他状态
                else -> {
                    // Covers 0 to 5, 7 and any unlisted or null status. The final ll_weikuan state
                    // still comes from the status11 check.
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility = View.GONE
                }
            }
            // Third pass, for statuses 3, 4, 5 and 7 only. It must run after the previous pass,
            // because that pass's else branch hid the views it shows here.
            when (info?.status) {

                3 -> {
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility = View.GONE
                    // Statuses 3, 4 and 5 run identical steps. The listener bound next replaces
                    // the one that posts info and opens PingJiaActivity, so evaluation is not
                    // reachable for these statuses.
                    activity.findViewById<TextView>(R.id.tv_bianji)?.text = "查看物流"
                    // This replaces the edit listener set on tv_bianji earlier, so for statuses 3,
                    // 4 and 5 the button opens the logistics screen instead of
                    // the tonnage dialog.
                    activity.findViewById<TextView>(R.id.tv_bianji)?.setOnClickListener {
                        //查看物流
                        val intent = Intent(activity, LogisticsActivity::class.java)
                            .putExtra("id", info?.id)
                            .putExtra("fahuolng", "" + info?.lng).putExtra("fahuolat", "" + info?.lat)
                            .putExtra("shouhuolng", "" + info?.lng1).putExtra("shouhuolat", "" + info?.lat1)
                        // The coordinates go as strings: lng and lat under the fahuo keys, lng1
                        // and lat1 under the shouhuo keys, and a null one arrives as "null". id is
                        // passed as it is.
                        activity.startActivity(intent)
                    }
                }
                4 -> {
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.text = "查看物流"
                    activity.findViewById<TextView>(R.id.tv_bianji)?.setOnClickListener {
                        //查看物流
                        val intent = Intent(activity, LogisticsActivity::class.java)
                            .putExtra("id", info?.id)
                            .putExtra("fahuolng", "" + info?.lng).putExtra("fahuolat", "" + info?.lat)
                            .putExtra("shouhuolng", "" + info?.lng1).putExtra("shouhuolat", "" + info?.lat1)
                        activity.startActivity(intent)
                    }
                }
                5 -> {
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.text = "查看物流"
                    activity.findViewById<TextView>(R.id.tv_bianji)?.setOnClickListener {
                        //查看物流
                        val intent = Intent(activity, LogisticsActivity::class.java)
                            .putExtra("id", info?.id)
                            .putExtra("fahuolng", "" + info?.lng).putExtra("fahuolat", "" + info?.lat)
                            .putExtra("shouhuolng", "" + info?.lng1).putExtra("shouhuolat", "" + info?.lat1)
                        activity.startActivity(intent)
                    }
                }
                7 -> {
                    activity.findViewById<View>(R.id.ll_view)?.visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_bianji)?.visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.ll_wancheng)?.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility = View.GONE
                    // Status 7 shows 确认收货 and hands the click to a YunDanWaybillOverClickListener
                    // built on the activity.
                    activity.findViewById<TextView>(R.id.tv_bianji)?.text = "确认收货"
                    // The click sends the receipt (status 8) as the list-opened detail does.
                    activity.findViewById<TextView>(R.id.tv_bianji)?.setOnClickListener(YunDanWaybillOverClickListener(activity))
                }


            }

            //船运吨位显示
            when (info?.status) {

                //隐藏尾款,显示优惠
                0, 3, 2, 1, 4, 5 -> {

                    // The ship tonnage line is hidden for every status from 0 to 11. All
                    // ll_weikuan writes in this pass are overwritten by the status11 check at the
                    // end.
                    activity.findViewById<TextView>(R.id.tv_chuanbo_dunwei)?.visibility =
                        View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility =
                        View.GONE
                    // For 0 to 5 the label reads 优惠, and from 6 on it reads 合计优惠. An unlisted or
                    // null status leaves tv_heji_youhui and tv_chuanbo_dunwei as the layout had
                    // them.
                    activity.findViewById<TextView>(R.id.tv_heji_youhui)?.text =
                        "优惠：¥" + info?.discount
                }
                6 -> {

                    //显示尾款,显示合计优惠
                    activity.findViewById<TextView>(R.id.tv_chuanbo_dunwei)?.visibility =
                        View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility =
                        View.VISIBLE
                    // The paid-deposit line is hidden only from status 6 on. For 0 to 5 it keeps
                    // the text written earlier.
                    activity.findViewById<TextView>(R.id.tv_shifudingjin)?.visibility =
                        View.GONE
                    activity.findViewById<TextView>(R.id.tv_heji_youhui)?.text =
                        "合计优惠：¥" + info?.discount
                }
                //显示尾款,显示合计优惠
                7, 8, 9, 10, 11 -> {

                    activity.findViewById<TextView>(R.id.tv_chuanbo_dunwei)?.visibility =
                        View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_shifudingjin)?.visibility =
                        View.GONE
                    activity.findViewById<TextView>(R.id.tv_heji_youhui)?.text =
                        "合计优惠：¥" + info?.discount
                }
            }
            //退款按钮显示
            when (info?.status) {
                //不显示
                5, 6, 7, 8, 9, 10, 11 -> {
                    // Hidden for statuses 5 to 11. For 0 to 4 the button keeps its state unless
                    // the status10 pass below hides it.
                    activity.findViewById<TextView>(R.id.tv_shenqing_tuikuan)?.visibility =
                        View.GONE
                }
            }
            //退款状态
            when (info?.status10) {
                // A status10 of 1, 2 or 3 hides the refund button. Values 2 and 3 also show
                // tv_statue10, undoing the hide done earlier for statuses 8 to 11.
                1 -> {
                    activity.findViewById<TextView>(R.id.tv_statue10).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_shenqing_tuikuan)?.visibility =
                        View.GONE
                }
                2 -> {
                    activity.findViewById<TextView>(R.id.tv_statue10).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_shenqing_tuikuan)?.visibility =
                        View.GONE
                }
                //已退款
                3 -> {
                    activity.findViewById<TextView>(R.id.tv_statue10).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_shenqing_tuikuan)?.visibility =
                        View.GONE
                    activity.findViewById<TextView>(R.id.tv_shenqing_tuikuan)?.text = "已退款"
                }
            }
            // status11 is compared with the string "1", unlike the Int statuses. Both branches set
            // ll_weikuan, so this check alone fixes its final visibility for every status.
            if (info?.status11 == "1") {
                activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.ll_heji)?.visibility = View.GONE
                // Replaces the deposit line built from status1 with plain text: a discount of 20
                // shows "优惠：¥20", without the paid or unpaid mark.
                activity.findViewById<TextView>(R.id.tv_dingjin)?.text =
                    "优惠：¥" + info?.discount
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_weikuan)?.visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_heji)?.visibility = View.VISIBLE
            }


        }
    }

    /**
     * Network and conversion failures are ignored: no view changes and nothing is logged, so the
     * screen keeps whatever it showed before.
     */
    override fun onFailure(call: Call<YunDanInfo>, t: Throwable) {

    }

}
