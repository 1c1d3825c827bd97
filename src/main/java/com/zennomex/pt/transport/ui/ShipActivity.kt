/*
 * Runs a ship-booking form screen: initData picks a title and editing mode from the "from" intent
 * extra, wires the click handlers and attaches a TextWatcher to each clearable field. Each watcher
 * toggles a clear icon, and onClick routes those icons back to their fields, so icon and field
 * stay paired through view ids. The send button runs a chain of empty-field checks that shows one
 * toast per tap. The presenter callbacks are empty, so no data arrives from MainPresenter through
 * this screen; parseData turns a JSON array string into JsonBean objects.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.bean.JsonBean
import com.zennomex.pt.transport.bean.SandShip
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import kotlinx.android.synthetic.main.activity_ship.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

/**
 * Acts as the MainContract view for its presenter and as the single click listener for the send
 * button and every clear icon; onClick tells them apart by view id.
 */
class ShipActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View, View.OnClickListener {

    private val options2Items = ArrayList<List<String>>()
    private val options3Items = ArrayList<List<List<String>>>()
    private var options1Items = ArrayList<JsonBean>()
    /**
     * Holds the raw "from" extra. getStringExtra can return null, so the declared "" default is
     * replaced by null when the extra is absent, and initData handles that case separately.
     */
    private var from: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_ship
    }

    /**
     * BasicActivity calls this to obtain the presenter, and each call builds a new MainPresenter.
     */
    override fun initPresenter(): MainContract.Presenter {
        return MainPresenter()
    }


    /**
     * Order matters here: the mode-specific setText calls run before any TextWatcher is attached,
     * so those preset texts do not trigger the watchers. The clear icons therefore keep their
     * layout visibility until the user first edits a field.
     */
    override fun initData() {
        // Values other than "1" and "2", including an empty string, fall through to the default
        // title, the same one used when the extra is missing.
        from = intent.getStringExtra("from")
        if (from != null) {
            when (from) {
                "1" -> {
                    // Mode "1" fills the shipper and consignee fields with the same fixed text and
                    // then disables them. Because the text is non-empty, these fields also pass
                    // the empty checks in sendOrder.
                    run {
                        tv_title.text = "编辑订单"
                        et_transport_name?.setText("不可修改")
                        et_people_name?.setText("不可修改")
                        et_company_name?.setText("不可修改")
                        et_phone_name?.setText("不可修改")
                        et_sheng?.setText("不可修改")
                        tv_company_shou?.setText("不可修改")
                        tv_people_shou?.setText("不可修改")
                        tv_zhuanghuox_xiangxi_shou?.setText("不可修改")
                        tv_zhuanghuox_xiangxi?.setText("不可修改")
                        tv_phone_shou?.setText("不可修改")
                        et_sheng_shou?.setText("不可修改")

                        // Only the listed views are disabled. Cargo tonnage, unit price, ship
                        // type, packaging and remarks are left editable in this mode.
                        et_transport_name?.isEnabled = false
                        et_people_name?.isEnabled = false
                        et_company_name?.isEnabled = false
                        et_phone_name?.isEnabled = false
                        et_sheng?.isEnabled = false
                        tv_company_shou?.isEnabled = false
                        tv_people_shou?.isEnabled = false
                        tv_zhuanghuox_xiangxi_shou?.isEnabled = false
                        tv_zhuanghuox_xiangxi?.isEnabled = false
                        tv_phone_shou?.isEnabled = false

                        // Sets the row containers and the locked inputs to a plain white
                        // background, so the disabled fields are drawn on the same background as
                        // their rows.
                        ll_xiangxidizhi.setBackgroundColor(resources.getColor(R.color.white))
                        ll_shouhuo_phone.setBackgroundColor(resources.getColor(R.color.white))
                        ll_shouhuo_ren.setBackgroundColor(resources.getColor(R.color.white))
                        ll_shouhuo_si.setBackgroundColor(resources.getColor(R.color.white))
                        ll_fahuo_dizhi.setBackgroundColor(resources.getColor(R.color.white))
                        ll_fahuo_phone.setBackgroundColor(resources.getColor(R.color.white))
                        ll_fahuo_ren.setBackgroundColor(resources.getColor(R.color.white))
                        ll_fahuo_si.setBackgroundColor(resources.getColor(R.color.white))
                        ll_huowu.setBackgroundColor(resources.getColor(R.color.white))
                        et_transport_name.setBackgroundColor(resources.getColor(R.color.white))
                        et_people_name.setBackgroundColor(resources.getColor(R.color.white))
                        et_company_name.setBackgroundColor(resources.getColor(R.color.white))
                        et_phone_name.setBackgroundColor(resources.getColor(R.color.white))
                        tv_company_shou.setBackgroundColor(resources.getColor(R.color.white))
                        tv_people_shou.setBackgroundColor(resources.getColor(R.color.white))
                        tv_zhuanghuox_xiangxi_shou.setBackgroundColor(resources.getColor(R.color.white))
                        tv_zhuanghuox_xiangxi.setBackgroundColor(resources.getColor(R.color.white))
                        tv_phone_shou.setBackgroundColor(resources.getColor(R.color.white))
                        et_sheng_shou.setBackgroundColor(resources.getColor(R.color.white))
                    }
                }
                "2" -> {
                    // Mode "2" changes only the title and leaves every field editable and empty.
                    tv_title.text = "重新发布"
                }
                else -> tv_title.text = "我要用船"
            }
        } else {
            tv_title.text = "我要用船"
        }
        // The left header view closes the screen without posting any event.
        viewLeft.setOnClickListener {
            finish()
        }
        // The right header icon is given an image here and gets its click behaviour below.
        iv_right.setBackgroundResource(R.mipmap.order_history)
        tv_send?.setOnClickListener(this)
        iv_transport_name?.setOnClickListener(this)
        iv_transport_height?.setOnClickListener(this)
        iv_unit_price?.setOnClickListener(this)
        iv_company_name?.setOnClickListener(this)
        iv_people_name?.setOnClickListener(this)
        iv_phone_name?.setOnClickListener(this)
        iv_zhuanghuodi?.setOnClickListener(this)
        iv_company_shou?.setOnClickListener(this)
        iv_people_shou?.setOnClickListener(this)
        iv_phone_shou?.setOnClickListener(this)
        iv_zhuanghuodi_shou?.setOnClickListener(this)
        iv_beizhu_name?.setOnClickListener(this)

        // Posts a SandShip("1") event on the default EventBus before closing. Only subscribers
        // registered elsewhere react to it, and this screen does not read the event.
        iv_right.setOnClickListener {
            EventBus.getDefault().post(SandShip("1"))
            finish()
        }

        // Each clear icon is shown only while its field has text
        tv_phone_shou.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the view's current text instead of the Editable argument; both hold the
                // same content once the change has been applied. Clearing through onClick sets ""
                // and so hides the icon again.
                if (tv_phone_shou.text.toString() == "") {
                    iv_phone_shou.visibility = View.INVISIBLE
                } else {
                    iv_phone_shou.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        et_transport_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_transport_name.text.toString() == "") {
                    iv_transport_name.visibility = View.INVISIBLE
                } else {
                    iv_transport_name.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et_transport_height.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_transport_height.text.toString() == "") {
                    iv_transport_height.visibility = View.INVISIBLE
                } else {
                    iv_transport_height.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et_unit_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_unit_price.text.toString() == "") {
                    iv_unit_price.visibility = View.INVISIBLE
                } else {
                    iv_unit_price.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et_company_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_company_name.text.toString() == "") {
                    iv_company_name.visibility = View.INVISIBLE
                } else {
                    iv_company_name.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et_people_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_people_name.text.toString() == "") {
                    iv_people_name.visibility = View.INVISIBLE
                } else {
                    iv_people_name.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et_phone_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_phone_name.text.toString() == "") {
                    iv_phone_name.visibility = View.INVISIBLE
                } else {
                    iv_phone_name.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // The loading-address detail field drives iv_zhuanghuodi, and onClick maps that same icon
        // back to this field. Renaming either side means updating both places.
        tv_zhuanghuox_xiangxi.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (tv_zhuanghuox_xiangxi.text.toString() == "") {
                    iv_zhuanghuodi.visibility = View.INVISIBLE
                } else {
                    iv_zhuanghuodi.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        tv_company_shou.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (tv_company_shou.text.toString() == "") {
                    iv_company_shou.visibility = View.INVISIBLE
                } else {
                    iv_company_shou.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        tv_people_shou.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (tv_people_shou.text.toString() == "") {
                    iv_people_shou.visibility = View.INVISIBLE
                } else {
                    iv_people_shou.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Pairs the unloading-address detail field with iv_zhuanghuodi_shou, mirroring the
        // loading-address pair above.
        tv_zhuanghuox_xiangxi_shou.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (tv_zhuanghuox_xiangxi_shou.text.toString() == "") {
                    iv_zhuanghuodi_shou.visibility = View.INVISIBLE
                } else {
                    iv_zhuanghuodi_shou.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        // The remarks field gets a clear icon like the other fields, but sendOrder never checks
        // it, so an empty value is accepted.
        tv_beizhu_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (tv_beizhu_name.text.toString() == "") {
                    iv_beizhu_name.visibility = View.INVISIBLE
                } else {
                    iv_beizhu_name.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }


    // Shows a toast for the first required field that is still empty
    private fun sendOrder() {
        // The checks run in a fixed order and stop at the first empty field, so only one toast
        // appears per tap. For example, with cargo name and tonnage filled and unit price empty,
        // the third message is shown and later fields are not examined. Only length 0 counts as
        // empty, so text made only of spaces passes.
        if (et_transport_name?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入货物名称", Toast.LENGTH_SHORT)
            toast.show()
        } else if (et_transport_height?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入货物吨数", Toast.LENGTH_SHORT)
            toast.show()
        } else if (et_unit_price?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入货物单价", Toast.LENGTH_SHORT)
            toast.show()
        } else if (et_people_name?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入发货人", Toast.LENGTH_SHORT)
            toast.show()
        } else if (et_company_name?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入发货公司", Toast.LENGTH_SHORT)
            toast.show()
        } else if (et_phone_name?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入发货人手机号", Toast.LENGTH_SHORT)
            toast.show()
        } else if (et_sheng?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请选择装货地城市", Toast.LENGTH_SHORT)
            toast.show()
        } else if (tv_zhuanghuox_xiangxi?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入装货地详细地址", Toast.LENGTH_SHORT)
            toast.show()
        } else if (tv_company_shou?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入收货人公司", Toast.LENGTH_SHORT)
            toast.show()
        } else if (tv_people_shou?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入收货人", Toast.LENGTH_SHORT)
            toast.show()
        } else if (tv_phone_shou?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入收货人手机号", Toast.LENGTH_SHORT)
            toast.show()
        } else if (tv_zhuanghuox_xiangxi_shou?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入卸货地详细地址", Toast.LENGTH_SHORT)
            toast.show()
        } else if (tv_chuanxing?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请选择船型", Toast.LENGTH_SHORT)
            toast.show()
        } else if (tv_baozhuang_type?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请输入包装类型", Toast.LENGTH_SHORT)
            toast.show()
        } else if (et_sheng_shou?.text.toString().length == 0) {
            val toast = Toast.makeText(this@ShipActivity, "请选择卸货地城市", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * The three presenter callbacks are empty, so results and errors delivered to this view are
     * ignored.
     */
    override fun onLoadData(str: String) {

    }

    override fun onError(throwable: Throwable) {
    }

    override fun ongetCode(str: BaseObjectBean<*>) {
    }

    /**
     * A null view matches no branch and does nothing. Each clear branch calls setText(""), which
     * fires that field's watcher and hides the icon that was tapped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The send button only runs the validation chain; no request is made from this
            // handler.
            R.id.tv_send -> {
                sendOrder()
            }
            // Each id below clears the field whose watcher controls that same icon, so the
            // icon-to-field pairing must match the watchers in initData.
            R.id.iv_transport_name -> {
                et_transport_name?.setText("")
            }
            R.id.iv_transport_height -> {
                et_transport_height?.setText("")
            }
            R.id.iv_unit_price -> {
                et_unit_price?.setText("")
            }
            R.id.iv_company_name -> {
                et_company_name?.setText("")
            }
            R.id.iv_people_name -> {
                et_people_name?.setText("")
            }
            R.id.iv_phone_name -> {
                et_phone_name?.setText("")
            }
            R.id.iv_zhuanghuodi -> {
                tv_zhuanghuox_xiangxi?.setText("")
            }
            R.id.iv_company_shou -> {
                tv_company_shou?.setText("")
            }
            R.id.iv_people_shou -> {
                tv_people_shou?.setText("")
            }
            R.id.iv_phone_shou -> {
                tv_phone_shou?.setText("")
            }
            R.id.iv_zhuanghuodi_shou -> {
                tv_zhuanghuox_xiangxi_shou?.setText("")
            }
            R.id.iv_beizhu_name -> {
                tv_beizhu_name?.setText("")
            }
        }
    }

    /**
     * Subscriptions converted with this are disposed when the activity reaches ON_DESTROY, so
     * callbacks do not run against a destroyed screen.
     */
    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }


    /**
     * Returns a new list each call, and the activity's option lists are not filled here.
     */
    fun parseData(result: String): List<JsonBean> {//Gson 解析
        val detail = ArrayList<JsonBean>()
        // A malformed input string makes the JSONArray constructor throw before the loop runs, and
        // the result is an empty list.
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                // Each element is re-serialized to a string and mapped field-by-field by Gson into
                // JsonBean. For an array of three objects, the loop runs for i = 0, 1, 2 and adds
                // three entries in array order.
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return detail
    }

}
