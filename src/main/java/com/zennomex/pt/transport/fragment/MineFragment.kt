/*
 * Profile tab fragment. onCreateView inflates fragment_mine, opens the appSeeting preferences and
 * wires each row to start one activity. onResume then fills in the name, phone and round head
 * picture from those preferences, so values saved elsewhere appear whenever the tab resumes.
 * Nothing is written back to the preferences here.
 */
package com.zennomex.pt.transport.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.ui.BlankActivity
import com.zennomex.pt.transport.ui.CouponActivity
import com.zennomex.pt.transport.ui.IntroductionActivity
import com.zennomex.pt.transport.ui.MyBillActivity
import com.zennomex.pt.transport.ui.PersonalCenterActivity
import com.zennomex.pt.transport.ui.SeetingActivity
import com.zennomex.pt.transport.ui.YueActivity
import com.zennomex.pt.transport.utils.SpHelper
import jp.wasabeef.glide.transformations.CropCircleTransformation
import org.jetbrains.anko.support.v4.startActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * "我的" tab: the saved user (picture, nickname or name, phone) and the rows that open the
 * personal centre, bills, coupons, balance, bank cards, invitation and settings.
 */
class MineFragment : Fragment() {
    /**
     * Created in onCreateView, so onResume, which runs later, finds it already set.
     */
    private var sp: SpHelper? = null
    private var mview: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mview = inflater.inflate(R.layout.fragment_mine, container, false)
        // activity!! throws NullPointerException if the fragment has no activity at this point.
        sp = SpHelper(activity!!, "appSeeting")
        mview?.findViewById<View>(R.id.ll_mine_info)?.setOnClickListener {
            startActivity<PersonalCenterActivity>()
        }
        mview?.findViewById<View>(R.id.ll_zhangdan)?.setOnClickListener {
            startActivity<MyBillActivity>()
        }
        mview?.findViewById<View>(R.id.ll_youhui)?.setOnClickListener {
            startActivity<CouponActivity>()
        }
        mview?.findViewById<View>(R.id.ll_yue)?.setOnClickListener {
            startActivity<YueActivity>()
        }
        mview?.findViewById<View>(R.id.ll_blank)?.setOnClickListener {
            startActivity<BlankActivity>()
        }
        mview?.findViewById<View>(R.id.ll_tuijian)?.setOnClickListener {
            startActivity<IntroductionActivity>()
        }
        mview?.findViewById<View>(R.id.ll_seeting)?.setOnClickListener {
            startActivity<SeetingActivity>()
        }
        return mview
    }

    /**
     * Read again on every resume, so a changed nickname or picture shows on return.
     */
    override fun onResume() {
        super.onResume()
        // Prefixing "" turns a null from the preferences into the text "null", which is why the
        // checks below also reject "null".
        val nickname = "" + sp?.getSharedPreference(KeyUitls.nickname, "")
        val userName = "" + sp?.getSharedPreference(KeyUitls.userName, "")
        // For example, a nickname of "null" or " " with userName "abc" gives "abc", while any
        // other non-blank nickname wins.
        val name = if (nickname.trim() != "" && nickname != "null") nickname else userName
        // When both names are blank or "null", the label shows 未设置.
        mview?.findViewById<TextView>(R.id.tv_mine_name)?.text = if (name.trim() != "" && name != "null") name else "未设置"
        // The phone text is shown exactly as read, with no fallback to 未设置.
        mview?.findViewById<TextView>(R.id.tv_mine_phone)?.text = "" + sp?.getSharedPreference(KeyUitls.phone, "")
        val head = "" + sp?.getSharedPreference(KeyUitls.headIcon, "")
        val ivHead = mview?.findViewById<ImageView>(R.id.iv_mine_head)
        // ivHead is null before onCreateView has inflated mview, in which case the load is
        // skipped.
        if (ivHead != null) {
            // Glide.with(this) ties the request to this fragment's lifecycle; the image is
            // centre-cropped, then cut to a circle, and the original source is cached on disk.
            Glide.with(this).load(head).centerCrop().bitmapTransform(CropCircleTransformation(activity!!))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHead)
        }
    }
}
