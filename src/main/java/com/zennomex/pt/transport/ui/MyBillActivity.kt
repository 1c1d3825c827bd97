/*
 * Shows the bills for one month, chosen in a date dialog, and shows an empty-state view when none
 * come back. The activity is the MVP view. Both onResume and the date dialog ask the presenter
 * through getMyBill, passing the month string and the id saved in shared preferences. The
 * presenter answers through getMyBill(result), showToast and showProgress. The month field keeps
 * the last pick across resumes, and listBill holds the latest response, which both the adapter and
 * the item click handler read.
 */
package com.zennomex.pt.transport.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.BillRecyclerAdapter
import com.zennomex.pt.transport.bean.ListBillBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.eventBean.MessType
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplMyBill
import com.zennomex.pt.transport.mvp.model.ModelMyBill
import com.zennomex.pt.transport.mvp.p.PresentMyBill
import com.zennomex.pt.transport.mvp.view.ViewMyBill

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_my_bill.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MyBillActivity : BaseMvpActivity<ModelMyBill, ViewMyBill, PresentMyBill>(), ViewMyBill {

    private var adapter: BillRecyclerAdapter? = null
    /**
     * Each successful response replaces this list. Item clicks index into it, so it must stay in
     * step with what the adapter shows.
     */
    private var listBill: MutableList<ListBillBean.ResultBean>? = ArrayList()
    private var list: MutableList<String>? = ArrayList()
    private lateinit var calendar:Calendar
    /**
     * Year-month text in the form "yyyy-MM", set by the date dialog; it stays empty until the
     * first pick.
     */
    private var month = ""


    override fun getLayoutId(): Int =
        R.layout.activity_my_bill


    override fun getMyBill(result: ListBillBean) {
        loadingDialog?.dismiss()
        // Only codes "0" and "1" are handled; any other code just closes the loading dialog and
        // leaves the list as it was.
        when (result.code) {
            "0" -> {
                listBill = result.result
                adapter?.setList(listBill)
                // A list of zero bills shows the rl_dingdan_wu empty view, while one or more bills
                // hides it.
                if (listBill?.size!! < 1) {
                    rl_dingdan_wu.visibility = View.VISIBLE
                } else {
                    rl_dingdan_wu.visibility = View.GONE
                }
            }
            "1" -> {
                var toast = Toast.makeText(this@MyBillActivity, result.msg, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        var toast = Toast.makeText(this@MyBillActivity, info, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun showProgress() {
        // Opens the dialog that getMyBill and showToast close, so the answer to each request ends
        // the spinner.
        loadingDialog?.show()
    }


    /**
     * These three factories give BaseMvpActivity its model, this activity as the view, and a new
     * presenter.
     */
    override fun createModel(): ModelMyBill? {
        return ImplMyBill()
    }

    override fun createView(): ViewMyBill? {
        return this@MyBillActivity
    }

    override fun createPresenter(): PresentMyBill? {
        return PresentMyBill()
    }


    override fun initData() {
        tv_title?.text = "账单"
        tv_time_title?.text = "全部时间"
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        viewLeft?.setOnClickListener {
            finish()
        }
        iv_right?.setBackgroundResource(R.mipmap.kefu)
        iv_right?.setOnClickListener {
            startActivity<CustomerActivity>()
        }
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        xrecyview?.setLayoutManager(mLayoutManager)
        calendar = Calendar.getInstance(Locale.CHINA)
        // The adapter gets the same list reference, and getMyBill later passes each new list
        // through setList.
        adapter = BillRecyclerAdapter(this, listBill, 0)
        adapter?.setItemClickListener(object : OnItemClickLitener {
            override fun onItemClick(view: View?, position: Int) {
                var intent = Intent(this@MyBillActivity, YunDanInfoActivity::class.java)
                intent.putExtra("from", "-11")
                // Positions reaching this listener are one past the list index, so position 1
                // opens the waybill of listBill[0].
                intent.putExtra("orderid", "" + listBill?.get(position - 1)?.waybillid)
                startActivity(intent)
            }

            override fun onItemLongClick(view: View?, position: Int) {
            }

        })
        xrecyview?.setAdapter(adapter)
        // Paging and pull-to-refresh are both off, and onRefresh only ends the indicator without
        // reloading.
        xrecyview?.setLoadingMoreEnabled(false)
        xrecyview?.setPullRefreshEnabled(false)
        xrecyview?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                xrecyview?.refreshComplete()
            }

            override fun onLoadMore() {
            }

        })
        ll_zhangdan?.setOnClickListener {
            showDatePickerDialog(this@MyBillActivity,3,tv_time_title, calendar)
        }

    }


    fun showDatePickerDialog(activity: Activity, themeResId: Int, tv: TextView, calendar: Calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        val datePickerDialog = DatePickerDialog(activity, themeResId, object : DatePickerDialog.OnDateSetListener {
            private var stmonth: String? = null
            private var stdayOfMonth: String? = null
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // 在TextView上显示选择的日期
                if ((monthOfYear + 1) < 10) {
                    stmonth = "0${(monthOfYear + 1)}"
                } else {
                    stmonth = "${(monthOfYear + 1)}"
                }
                if ((dayOfMonth) < 10) {
                    stdayOfMonth = "0${(dayOfMonth)}"
                }

                tv.setText("${year}-${stmonth}")
                month = "${year}-${stmonth}"

                // The stored id falls back to an empty string when none is saved.
                presenter?.getMyBill("${year}-${stmonth}","${spHelper?.getSharedPreference(KeyUitls.id ,"")}")

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        // Caps the picker at the current moment, so no future month can be chosen.
        datePickerDialog.datePicker.maxDate = Date().time
        datePickerDialog.show()
        // 隐藏天数的方法
        val decorView = (datePickerDialog.window!!.decorView as ViewGroup)
        // The lookup runs after show(), once the dialog's views are built. Hiding relies on the
        // picker's own nesting: the third child two ViewGroups below the DatePicker, which the
        // existing comment treats as the day column.
        val mSpinners = findDatePicker(decorView)
        if (mSpinners != null) {
            ((mSpinners.getChildAt(0) as ViewGroup)
                    .getChildAt(0) as ViewGroup)
                    .getChildAt(2).visibility = View.GONE
        }
    }

    /**
     * Depth-first search in child order that returns the first DatePicker found, or null for a
     * null group or when none exists.
     */
    private fun findDatePicker(group: ViewGroup?): DatePicker? {
        if (group != null) {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is DatePicker) {
                    return child
                } else if (child is ViewGroup) {
                    val result = findDatePicker(child)
                    if (result != null) return result
                }
            }
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        // Asks again for the month picked last, on every return to this screen; before any pick the
        // empty month asks for all bills, matching the "全部时间" title.
        presenter?.getMyBill(month,"${spHelper?.getSharedPreference(KeyUitls.id ,"")}")

    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventBea(finish: MessType) {
    }

}
