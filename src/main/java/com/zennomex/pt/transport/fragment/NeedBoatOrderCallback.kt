/*
 * Handles the reply to a boat-order request by filling the "ll_st" panel of the fragment reached
 * as outer.outer. When the code is "0", it shows the panel and makes both close icons hide it.
 * Then, only while the fragment has an activity, it picks one of three layouts by the result's
 * status. Status 0 shows the ship owner's card, status 3 shows order details with an arrival
 * deadline, and any other status shows order details with the deadline left blank. Each branch
 * also gives tvChuli its own click listener, and any other code, including a missing body, hides
 * the panel.
 */
package com.zennomex.pt.transport.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.HomeOrderBean
import jp.wasabeef.glide.transformations.CropCircleTransformation
import kotlin.jvm.internal.Ref
import retrofit2.Response

/**
 * 需要船的 网络请求返回
 */
class NeedBoatOrderCallback(val outer: NeedBoatDataLoader) : retrofit2.Callback<HomeOrderBean> {
    /**
     * Network failures change nothing, so the panel keeps whatever state it had before the
     * request.
     */
    override fun onFailure(call: retrofit2.Call<HomeOrderBean>, t: Throwable) {}

    override fun onResponse(call: retrofit2.Call<HomeOrderBean>, response: Response<HomeOrderBean>) {
        // A reply landing after the user left the tab has no view to fill.
        if (outer.outer.view == null) return
        // A missing body gives a null code, which falls to the else branch and hides the panel.
        val code = response.body()?.code
        when (code) {
            "0" -> {
                // The panel is shown before the activity and status checks, so it stays visible
                // even when the activity is null and no field below gets filled.
                outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_st)?.apply { visibility = View.VISIBLE }
                // When result is null, fields built with plus or a string template show the text
                // "null" (for example "船号：null"). Fields assigned result.element?.x directly show
                // empty text instead.
                val result = Ref.ObjectRef<HomeOrderBean.ResultBean?>().apply {
                    this.element = response.body()?.result
                }
                // A null result gives a null status, which matches neither 0 nor 3 and so takes
                // the last branch.
                val statusOther = result.element?.status
                // Each close listener looks ll_st up again through requireView when clicked, so it
                // acts on the view the fragment holds at that moment.
                outer.outer.requireView().findViewById<ImageView>(R.id.iv_good_close)?.apply {
                    setOnClickListener { outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_st)?.apply { visibility = View.GONE } }
                }
                outer.outer.requireView().findViewById<ImageView>(R.id.iv_close)?.apply {
                    setOnClickListener { outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_st)?.apply { visibility = View.GONE } }
                }
                // Glide.with and CropCircleTransformation below need a non-null activity, which is
                // why the whole status switch sits inside this check.
                if (outer.outer.activity !== null) {
                    // Status 0 hides the order header, order body and date rows, and shows the
                    // owner head and body rows.
                    if (statusOther == 0) {
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_date)?.apply { visibility = View.GONE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_order_head)?.apply { visibility = View.GONE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_head)?.apply { visibility = View.VISIBLE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_body)?.apply { visibility = View.VISIBLE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_order_body)?.apply { visibility = View.GONE }
                        // The template turns a null headphoto into the string "null", so Glide
                        // always receives a non-null string; the image is cropped to a circle.
                        Glide.with(outer.outer.activity!!).load("${result.element?.headphoto}")
                                .centerCrop()
                                .bitmapTransform(CropCircleTransformation(outer.outer.activity!!))
                                .into(outer.outer.requireView().findViewById<ImageView>(R.id.iv_head))
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_name)?.apply {
                            // This full name is replaced further down by a masked form whenever
                            // the masking branch runs.
                            text = result.element?.shipowner
                        }

                        outer.outer.requireView().findViewById<TextView>(R.id.tv_num)?.apply { text = "船　　号：".plus(result.element?.boatno) }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_dunwei)?.apply {
                            text = "船舶吨位：".plus(result.element?.tonnage).plus("吨")
                        }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_gongli)?.apply {
                            // For example, hour 3 and distance 120 give "3h    120km".
                            text = "".plus(result.element?.hour).plus("h    ").plus(result.element?.distance).plus("km")
                        }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_chuangcang)?.apply {
                            text = "船　　型：".plus(result.element?.packagingtype)
                        }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_chang)?.apply {
                            text = "长：".plus(result.element?.length).plus("米")
                        }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_kuan)?.apply {
                            text = "宽：".plus(result.element?.width).plus("米")
                        }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_shen)?.apply {
                            text = "深：".plus(result.element?.depth).plus("米")
                        }
                        // In this state, tvChuli opens the owner-panel handler.
                        outer.outer.tvChuli?.apply { setOnClickListener(ShipOwnerPanelClickListener) }
                        // Mask the ship owner's name, keeping only the first and last characters
                        var username = result.element?.shipowner
                        // The template turns a null name into the four-character "null", so the
                        // null check below always passes and a missing owner shows as "n*l".
                        username = "$username"
                        if (username != null) {
                            // A two-character name keeps only its first character, so "张三" becomes
                            // "张*".
                            if (username.length == 2) {
                                val substring = username.substring(0, 1)
                                outer.outer.requireView().findViewById<TextView>(R.id.tv_name).text = "$substring*"
                            } else if (username.isNotEmpty()) {
                                val substring = username.substring(0, 1)
                                val substring2 = username.substring(username.length - 1, username.length)
                                outer.outer.requireView().findViewById<TextView>(R.id.tv_name).text = "$substring*$substring2"
                            }
                        }
                    } else if (statusOther == 3) {
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_date)?.apply { visibility = View.VISIBLE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_order_head)?.apply { visibility = View.VISIBLE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_head)?.apply { visibility = View.GONE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_body)?.apply { visibility = View.GONE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_order_body)?.apply { visibility = View.VISIBLE }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_order_date)?.apply { text = result.element?.createtime }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_date)?.apply {
                            // The deadline reads as the raw arrivaltime followed by "前到达", with no
                            // date parsing.
                            text = "${result.element?.arrivaltime} 前到达"
                        }

                        outer.outer.requireView().findViewById<TextView>(R.id.tv_good_name)?.apply { text = result.element?.goodname }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_chuanhao)?.apply { text = "船号：".plus(result.element?.boatno) }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_chuanbo_dunwei)?.apply { text = "运输吨位：".plus(result.element?.goodton).plus("吨") }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_zhaunghuodi)?.apply { text = result.element?.loadingplace1 }
                        // Prefixing with "" makes a null unloadingplace1 show as "null", unlike
                        // loadingplace1 above, which is assigned directly and shows empty.
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_shouhuodi)?.apply { text = "".plus(result.element?.unloadingplace1) }
                        // The deposit, balance and total are shown as the server sends them, with
                        // no arithmetic done here.
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_yunfei_price)?.apply { text = "定金：¥".plus(result.element?.handsel) }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_yunfei_weikuan)?.apply { text = "尾款：¥".plus(result.element?.arrears) }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_zongyun_fei)?.apply { text = "总运费：¥".plus(result.element?.goodtotal) }
                        outer.outer.requireView().findViewById<TextView>(R.id.et_price)?.apply { text = "".plus(result.element?.goodmoney) }
                        // In status 3, tvChuli opens the arrival handler rather than the generic
                        // order handler.
                        outer.outer.tvChuli?.apply { setOnClickListener(ArrivalOrderPanelClickListener) }
                    } else {
                        // Any status other than 0 or 3, including null, uses the same order layout
                        // as status 3.
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_date)?.apply { visibility = View.VISIBLE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_order_head)?.apply { visibility = View.VISIBLE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_head)?.apply { visibility = View.GONE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_body)?.apply { visibility = View.GONE }
                        outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_order_body)?.apply { visibility = View.VISIBLE }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_order_date)?.apply { text = result.element?.createtime }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_date)?.apply {
                            // The only content difference from status 3 is that the arrival
                            // deadline is cleared instead of shown.
                            text = ""
                        }

                        outer.outer.requireView().findViewById<TextView>(R.id.tv_good_name)?.apply { text = result.element?.goodname }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_chuanhao)?.apply { text = "船号：".plus(result.element?.boatno) }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_chuanbo_dunwei)?.apply { text = "运输吨位：".plus(result.element?.goodton).plus("吨") }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_zhaunghuodi)?.apply { text = result.element?.loadingplace1 }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_shouhuodi)?.apply { text = "".plus(result.element?.unloadingplace1) }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_yunfei_price)?.apply { text = "定金：¥".plus(result.element?.handsel) }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_yunfei_weikuan)?.apply { text = "尾款：¥".plus(result.element?.arrears) }
                        outer.outer.requireView().findViewById<TextView>(R.id.tv_zongyun_fei)?.apply { text = "总运费：¥".plus(result.element?.goodtotal) }
                        outer.outer.requireView().findViewById<TextView>(R.id.et_price)?.apply { text = "".plus(result.element?.goodmoney) }
                        // This fallback state wires tvChuli to the generic order handler.
                        outer.outer.tvChuli?.apply { setOnClickListener(OrderPanelClickListener) }
                    }
                }
            }
            else -> {
                // A non-"0" code, or no body at all, hides the whole panel without touching its
                // fields.
                outer.outer.requireView().findViewById<LinearLayout>(R.id.ll_st)?.apply { visibility = View.GONE }
            }
        }
    }
}
