/*
 * Runs a ship-booking form that is filled from a server draft, intent extras and a sticky EventBus
 * order, lets the user pick loading and unloading places on a map screen and a ship type from a
 * picker, checks the input and passes it to send or save dialogs. The "from" extra picks the mode:
 * "1" locks most fields, "2" and "3" refill from mResult, and any other value starts a new form
 * and loads the saved draft. EventBus stays registered only from onResume to onPause, and onResume
 * re-runs the mode branch and all setup on each resume. Leaving a non-empty form offers to save a
 * draft instead of finishing.
 */
package com.zennomex.pt.transport.ui

import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dckj.android.errands.bean.PCACodePO
import com.google.gson.Gson
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.AddressInfoPO
import com.zennomex.pt.transport.bean.DunBean
import com.zennomex.pt.transport.bean.JsonFileReader
import com.zennomex.pt.transport.bean.OrderListBean
import com.zennomex.pt.transport.bean.ResponseOrderBean
import com.zennomex.pt.transport.bean.SandShip
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.SendOrderBean
import com.zennomex.pt.transport.bean.SendYunDan
import com.zennomex.pt.transport.bean.UpdateOrderBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.DunWeiDialog
import com.zennomex.pt.transport.dialog.SaveOrderDialog
import com.zennomex.pt.transport.dialog.SendOrderDialog
import com.zennomex.pt.transport.eventBean.SaveOrderBean
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplSandShip
import com.zennomex.pt.transport.mvp.model.SandShipModel
import com.zennomex.pt.transport.mvp.p.SandShipPresenter
import com.zennomex.pt.transport.mvp.view.SandShipView

import kotlinx.android.synthetic.main.activity_ship.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import retrofit2.Response
import retrofit2.Callback
import retrofit2.Call
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.bean.SaveInfoBean

import java.util.regex.Pattern

class SandShipActivity : BaseMvpActivity<SandShipModel, SandShipView, SandShipPresenter>(), SandShipView,
    View.OnClickListener {
    /**
     * Set only by the sticky resultEvent, which EventBus delivers as soon as onResume registers
     * this screen. The mode branches in onResume and the republish path in onClick read it, and it
     * stays null when no such event was posted.
     */
    var mResult: OrderListBean.ResultBean? = null
    /**
     * Chooses which field the three-level city picker writes: 0 targets the loading place
     * et_sheng, and any other value targets the unloading place et_sheng_shou. initData resets it
     * to 0.
     */
    private var tempSelect = 0
    /**
     * Three parallel lists built by initAddressPicker: cityItems[i] holds the cities of
     * provinceItems[i], and areaItems[i][j] holds the areas of cityItems[i][j]. This is the
     * nesting the options picker indexes into.
     */
    lateinit var provinceItems: MutableList<AddressInfoPO>
    private var cityItems: MutableList<MutableList<AddressInfoPO>>? = null
    private var areaItems: MutableList<MutableList<List<AddressInfoPO>>>? = null
    /**
     * Filled in onClick from the deposit preference, and only when that preference is not the
     * empty string.
     */
    private var mnMoney = 0.0
    /**
     * Mode taken from the intent: "1" edits an order with most fields locked, "2" and "3"
     * republish from mResult, and null or any other value opens the new-order form. In onClick
     * only "2" submits an update, and every other mode submits a new order.
     */
    private var from: String? = ""
    var usrPhone = ""
    var usrName = ""
    /**
     * zpcc through fcompany are read from the intent bundle after a draft loads. Of them, only
     * zpcc, xpcc, zaddress, xaddress, speople and stel are written into views, and only when
     * non-empty.
     */
    var zpcc = ""
    var xpcc = ""
    var zaddress = ""
    var xaddress = ""
    var speople = ""
    var fpeople = ""
    var stel = ""
    var ftel = ""
    var scompany = ""
    var fcompany = ""
    /**
     * Sent as status2. "1" goes with the xuanze_yes icon on tv_jishi and "0" with the bao_cha
     * icon. A tv_jishi click toggles it, and a loaded draft sets it from its own status2, where
     * any value other than "0", null included, gives "1".
     */
    var xuanzeTenp = "1"
    /**
     * Both stay "" until a DunBean arrives or a draft restores them, and are sent as maxton and minton.
     */
    private var mEndNum = ""
    private var mStartNum = ""
    /**
     * Loading and unloading coordinates both start from the same stored lng and lat preferences.
     * Map results, mResult or the intent bundle later replace them, and all four are sent with
     * every order or draft.
     */
    var zhuangLongitude: String? = "" + getSpHelper()?.getSharedPreference(KeyUitls.lng, "")
    var zhuangLatitude: String? = "" + getSpHelper()?.getSharedPreference(KeyUitls.lat, "")
    var xieLongitude: String? = "" + getSpHelper()?.getSharedPreference(KeyUitls.lng, "")
    var xieLatitude: String? = "" + getSpHelper()?.getSharedPreference(KeyUitls.lat, "")
    /**
     * Starts true. Every address listener in onResume sets it to false and nothing here sets it
     * back, so once a map screen has been opened, every later resume skips the refill from mResult
     * or the server.
     */
    private var refillOnResume = true
    /**
     * Returning null keeps the inserted text and returning "" drops it. The pattern is matched
     * against the whole inserted source, so pasting "ab-c" drops all four characters, while typing
     * "a" and then "b" passes each one. A deletion has an empty source, which fails the + pattern,
     * but the returned "" equals what was being inserted, so deleting still works.
     */
    var typeFilter: InputFilter = object : InputFilter {
        override fun filter(
            source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            // Only letters, digits and Chinese characters are accepted
            val matcher = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5]+").matcher(source.toString())
            return if (matcher.matches()) null else ""
        }
    }
    /**
     * Ship-type options built by initAddressPickerTwo from chuanjson.json. Because it is lateinit,
     * reading it before that runs throws UninitializedPropertyAccessException.
     */
    lateinit var chuanprovinceItems: MutableList<AddressInfoPO>
    private var chuancityItems: MutableList<MutableList<AddressInfoPO>>? = null
    private var chuanareaItems: MutableList<MutableList<List<AddressInfoPO>>>? = null
    /**
     * Id of the server draft loaded by getSandShip, or "" when there is none. The draft save in
     * viewLeft and onKeyDown sends it as orderid.
     */
    var saveOrderid = ""
    private var money: Double? = 0.0
    var mtemp = true
    /**
     * Reads the mode and the stored user name and phone, then fills or locks the form by mode. The
     * text placed here matters later, because both back handlers treat an all-empty form as
     * nothing to save.
     */
    override fun initData() {
        // Panning keeps the focused field visible above the keyboard without resizing the form
        // layout.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        tempSelect = 0
        from = intent.getStringExtra("from")
        // Prefixing "" turns the nullable preference result into a String, so usrPhone and usrName
        // are never null.
        usrPhone = "" + getSpHelper()?.getSharedPreference(KeyUitls.phone, "")
        usrName = "" + getSpHelper()?.getSharedPreference(KeyUitls.userName, "")
        if (from != null) {
            // Modes "2" and "3" fill the same fields from mResult, and the company fields are
            // cleared rather than copied.
            when (from) {
                "2" -> {
                    val resultBean = mResult
                    tv_title.text = "重新发布"
                    et_transport_name.setText(resultBean?.goodname)
                    et_transport_height.setText("" + resultBean?.goodton)
                    et_unit_price.setText("" + resultBean?.goodmoney)
                    et_company_name.setText("")
                    et_people_name.text = resultBean?.consignor
                    et_phone_name.text = resultBean?.mobile1
                    et_sheng.text = resultBean?.loadingplace
                    tv_zhuanghuox_xiangxi.setText("" + resultBean?.loadingplace1)
                    tv_company_shou.setText("")
                    tv_people_shou.setText("" + resultBean?.consignee)
                    tv_phone_shou.setText("" + resultBean?.mobile2)
                    et_sheng_shou.text = resultBean?.unloadingplace
                    tv_zhuanghuox_xiangxi_shou.setText(resultBean?.unloadingplace1)
                    tv_chuanxing.setText(resultBean?.packagingtype)
                }
                "3" -> {
                    val resultBean = mResult
                    tv_title.text = "重新发布"
                    et_transport_name.setText(resultBean?.goodname)
                    et_transport_height.setText("" + resultBean?.goodton)
                    et_unit_price.setText("" + resultBean?.goodmoney)
                    et_company_name.setText("")
                    et_people_name.text = resultBean?.consignor
                    et_phone_name.text = resultBean?.mobile1
                    et_sheng.text = resultBean?.loadingplace
                    tv_zhuanghuox_xiangxi.setText("" + resultBean?.loadingplace1)
                    tv_company_shou.setText("")
                    tv_people_shou.setText("" + resultBean?.consignee)
                    tv_phone_shou.setText("" + resultBean?.mobile2)
                    et_sheng_shou.text = resultBean?.unloadingplace
                    tv_zhuanghuox_xiangxi_shou.setText(resultBean?.unloadingplace1)
                    tv_chuanxing.setText(resultBean?.packagingtype)
                }
                "1" -> {
                    // Edit mode writes the placeholder text into the fixed fields, disables them
                    // and paints them white. Goods weight, price, ship type and the tonnage range
                    // stay editable.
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
        }
        // The dialog's choice comes back as a DunBean event to dunEvent. That event is only
        // received while this screen is registered, from onResume to onPause.
        et_duiwei?.setOnClickListener {
            val dunWeiDialog = DunWeiDialog(this, R.style.MyDialogStyle, "", "")
            dunWeiDialog.show()
        }
        // Each tap flips the value between "1" and "0" and swaps the icon, so the icon always
        // matches xuanzeTenp.
        tv_jishi.setOnClickListener {
            if (xuanzeTenp == "1") {
                xuanzeTenp = "0"
                tv_jishi.setBackgroundResource(R.mipmap.bao_cha)
            } else {
                xuanzeTenp = "1"
                tv_jishi.setBackgroundResource(R.mipmap.xuanze_yes)
            }
        }
    }

    /**
     * Turns the tonnage range picked in DunWeiDialog into mStartNum and mEndNum. 不限 as the start
     * becomes "10000", and 不限 as the end becomes "0". For start "50" and end 不限 the field shows
     * "50-0", and 50 and 0 are later sent as minton and maxton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dunEvent(reslut: DunBean) {
        mEndNum = if (reslut.endNum == "不限") {
            "0"
        } else {
            reslut.endNum
        }
        mStartNum = if (reslut.startNum == "不限") {
            "10000"
        } else {
            reslut.startNum
        }
        et_duiwei?.text = "$mStartNum-$mEndNum"
    }

    /**
     * Request 3 is the loading-place map screen and expects result code 0. Request 4 is the
     * unloading-place screen and expects result code 1. Any other code leaves the form as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            3 -> {
                if (resultCode == 0) {
                    // Coordinates, detail address and the province-city text all come from the
                    // returned intent, and the sender's company field is cleared.
                    zhuangLongitude = data?.getStringExtra("lng")
                    zhuangLatitude = data?.getStringExtra("lat")
                    tv_zhuanghuox_xiangxi?.setText(data?.getStringExtra("address"))
                    et_sheng?.text = data?.getStringExtra("PCC")
                    et_company_name.setText("")
                }
            }
            4 -> {
                //回传参数
                if (resultCode == 1) {
                    // Besides the place, this result also carries the receiver's name and phone,
                    // which replace whatever was typed.
                    xieLongitude = data?.getStringExtra("lng")
                    xieLatitude = data?.getStringExtra("lat")
                    tv_zhuanghuox_xiangxi_shou?.setText(data?.getStringExtra("address"))
                    et_sheng_shou?.text = data?.getStringExtra("PCC")
                    tv_people_shou?.setText(data?.getStringExtra("name"))
                    tv_phone_shou?.setText(data?.getStringExtra("tel"))
                    tv_company_shou?.setText("")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ship
    }

    /**
     * Fetches the user's saved draft and writes it into the form, then lets intent extras and the
     * intent bundle override it. Later writes win, so the order of blocks sets precedence: the
     * server draft first, then the stored user name and phone, then the name, zongdun and price
     * extras, and last the bundle addresses and people. A failed call, or a code other than "0",
     * leaves the form untouched.
     */
    fun  getSandShip(){
        GlobalScope.launch {
        // Building the Call only prepares the request with the stored user id. Nothing is sent
        // until enqueue.
        val call = ApiClient().getInstance()?.api?.bookingInfo("" + spHelper?.getSharedPreference(KeyUitls.id, ""))
        withContext(Dispatchers.Main) {
                // Retrofit on Android delivers enqueue callbacks on the main thread, so the view
                // writes below run there.
                call?.enqueue(object : Callback<SaveInfoBean> {
                    override fun onResponse(
                        call: Call<SaveInfoBean>,
                        response: Response<SaveInfoBean>
                    ) {
                        var result: SaveInfoBean.ResultBean?
                        if (response.body()?.code=="0") {
                            result = response.body()?.result
                            // Each server field is written only when non-null, so a missing value
                            // keeps whatever the field already held.
                            if (result?.goodname != null) {
                                et_transport_name.setText(result?.goodname)
                            }
                            if (result?.goodton != null) {
                                et_transport_height.setText("" + result?.goodton)
                            }
                            // saveOrderid is overwritten even when result or its id is null (then "").
                            saveOrderid = result?.id ?: ""
                            if (result?.goodmoney != null) {
                                et_unit_price.setText(result?.goodmoney)
                            }
                            et_company_name.setText("")
                            if (result?.consignor != null) {
                                et_people_name.setText(result?.consignor)
                            }
                            if (result?.mobile1 != null) {
                                et_phone_name.setText(result?.mobile1)
                            }
                            if (result?.loadingplace != null) {
                                et_sheng.setText(result?.loadingplace)
                            }
                            if (result?.loadingplace1 != null) {
                                tv_zhuanghuox_xiangxi.setText(result?.loadingplace1)
                            }
                            if (result?.consignee != null) {
                                tv_people_shou.setText(result?.consignee)
                            }
                            if (result?.mobile2 != null) {
                                tv_phone_shou.setText(result?.mobile2)
                            }
                            if (result?.unloadingplace != null) {
                                et_sheng_shou.setText(result?.unloadingplace)
                            }
                            if (result?.unloadingplace1 != null) {
                                tv_zhuanghuox_xiangxi_shou.setText(result?.unloadingplace1)
                            }
                            if (result?.packagingtype != null) {
                                tv_chuanxing.setText(result?.packagingtype)
                            }
                            // usrName and usrPhone are never null, so these writes always run and
                            // replace the draft's consignor and mobile1, even with an empty
                            // string.
                            if (usrName != null) {
                                et_people_name.setText(usrName)
                            }
                            if (usrPhone != null) {
                                et_phone_name.setText(usrPhone)
                            }
                            // The range is taken only when both ends exist. The field then shows
                            // "min-max", the same start-end order that dunEvent uses.
                            if (result?.minton != null && result?.maxton != null) {
                                if (et_duiwei != null)
                                    et_duiwei.setText("" + result?.minton + "-" + result?.maxton)
                                mStartNum = "" + result?.minton
                                mEndNum = "" + result?.maxton
                            }


                            //货物名称赋值
                            if (intent.getStringExtra("name") != null && intent.getStringExtra("name") != "") {
                                et_transport_name.setText(intent.getStringExtra("name"))
                            }
                            //总吨赋值
                            if (intent.getStringExtra("zongdun") != null && intent.getStringExtra("zongdun") != "") {
                                et_transport_height.setText("" + intent.getStringExtra("zongdun"))
                            }
                            //单价使用载货
                            if (intent.getStringExtra("price") != null && intent.getStringExtra("price") != "") {
                                et_unit_price.setText("" + intent.getStringExtra("price"))
                            }
                            //地址使用传入的bundle
                            val bundle = intent.getBundleExtra("bundle")
                            zpcc = bundle?.getString("zpcc") ?: ""
                            xpcc = bundle?.getString("xpcc") ?: ""
                            zaddress = bundle?.getString("zaddress") ?: ""
                            xaddress = bundle?.getString("xaddress") ?: ""
                            speople = bundle?.getString("speople") ?: ""
                            fpeople = bundle?.getString("fpeople") ?: ""
                            stel = bundle?.getString("stel") ?: ""
                            ftel = bundle?.getString("ftel") ?: ""
                            scompany = bundle?.getString("scompany") ?: ""
                            fcompany = bundle?.getString("fcompany") ?: ""
                            // These four are overwritten on every successful load. With no bundle
                            // or no such key they become null, replacing the preference defaults.
                            zhuangLongitude = bundle?.getString("lng")
                            zhuangLatitude = bundle?.getString("lat")
                            xieLongitude = bundle?.getString("xlng")
                            xieLatitude = bundle?.getString("xlat")
                            if (xaddress != null && xaddress != "") {
                                if (tv_zhuanghuox_xiangxi_shou != null)
                                    tv_zhuanghuox_xiangxi_shou.setText(xaddress)
                            }
                            if (zaddress != null && zaddress != "") {
                                if (tv_zhuanghuox_xiangxi != null)
                                    tv_zhuanghuox_xiangxi.setText(zaddress)
                            }
                            //设置及时不及时
                            if (result?.status2 == "0") {
                                xuanzeTenp = "0"
                                if (tv_jishi != null)
                                    tv_jishi.setBackgroundResource(R.mipmap.bao_cha)
                            } else {
                                xuanzeTenp = "1"
                                if (tv_jishi != null)
                                    tv_jishi.setBackgroundResource(R.mipmap.xuanze_yes)
                            }
                            //选择地址
                            if (zpcc != null && zpcc != "") {
                                if (et_sheng != null)
                                    et_sheng.setText("" + zpcc)
                            }
                            if (xpcc != null && xpcc != "") {
                                if (et_sheng_shou != null)
                                    et_sheng_shou.setText(xpcc)
                            }
                            //姓名电话
                            if (speople != null && speople != "") {
                                if (tv_people_shou != null)
                                    tv_people_shou.setText(speople)
                            }
                            if (stel != null && stel != "") {
                                if (tv_phone_shou != null)
                                    tv_phone_shou.setText(stel)
                            }

                        }
                    }

                    // A failed request is ignored: the form keeps its current values and no
                    // message is shown.
                    override fun onFailure(call: Call<SaveInfoBean>, t: Throwable) {

                    }
                })
        }
        }
    }

    /**
     * Runs on each return to the screen. It registers for events, wires the listeners, refills the
     * form by mode and rebuilds both pickers. Listeners set here replace those set on the previous
     * resume.
     */
    override fun onResume() {
        super.onResume()
        // Registering first matters. EventBus hands over sticky events during register, so
        // resultEvent sets mResult before the mode branches below read it, and a pending sticky
        // SaveOrderBean finishes the screen at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ll_zhuanghuodi?.setOnClickListener {
            // Clearing refillOnResume before opening the map screen makes the next onResume skip
            // the refill from mResult in the "2" and "3" branches and skip getSandShip in the
            // default branch, so the picked address is not overwritten on return. The "1" branch
            // does not check refillOnResume and re-applies its values on every resume.
            refillOnResume = false
            val intent = Intent(this, SelectMapActivity::class.java)
            intent.putExtra("from", "1")
            intent.putExtra("lng", "" + zhuangLongitude)
            intent.putExtra("lat", "" + zhuangLatitude)
            intent.putExtra("xiangxi", "" + tv_zhuanghuox_xiangxi.text.toString())
            startActivityForResult(intent, 3)
        }
        // Unlike the loading-place listener, this one adds lng and lat only when they are neither
        // empty nor null; otherwise the map screen receives no such extra. It also passes the
        // current receiver name and phone.
        ll_shouhuo_di?.setOnClickListener {
            refillOnResume = false
            val intent = Intent(this, SelectMapActivity::class.java)
            Log.e("返回的地址信息", "***$xieLatitude****$xieLatitude")
            if (xieLongitude != "" && xieLongitude != null) {
                intent.putExtra("lng", "" + xieLongitude)
            }
            if (xieLatitude != "" && xieLatitude != null) {
                intent.putExtra("lat", "" + xieLatitude)
            }
            intent.putExtra("from", "2")
            intent.putExtra("xiangxi", "" + tv_zhuanghuox_xiangxi_shou.text.toString())
            intent.putExtra("name", "" + tv_people_shou?.text.toString())
            intent.putExtra("phone", "" + tv_phone_shou?.text.toString())
            startActivityForResult(intent, 4)
        }
        // The "3" and "2" branches refill from mResult, coordinates included, only while
        // refillOnResume is true. The "1" branch relocks the fields and resets the coordinates
        // from mResult on every resume.
        when (from) {
            "3" -> {
                if (refillOnResume) {
                    val resultBean = mResult
                    tv_title.text = "重新发布"
                    et_transport_name.setText(resultBean?.goodname)
                    et_transport_height.setText("" + resultBean?.goodton)
                    et_unit_price.setText("" + resultBean?.goodmoney)
                    et_people_name.text = resultBean?.consignor
                    et_phone_name.text = resultBean?.mobile1
                    et_sheng.text = resultBean?.loadingplace
                    tv_zhuanghuox_xiangxi.setText("" + resultBean?.loadingplace1)
                    tv_company_shou.setText("")
                    tv_people_shou.setText("" + resultBean?.consignee)
                    tv_phone_shou.setText("" + resultBean?.mobile2)
                    et_sheng_shou.text = resultBean?.unloadingplace
                    tv_zhuanghuox_xiangxi_shou.setText(resultBean?.unloadingplace1)
                    tv_chuanxing.setText(resultBean?.packagingtype)
                    zhuangLatitude = "" + resultBean?.lat
                    zhuangLongitude = "" + resultBean?.lng
                    xieLatitude = "" + resultBean?.lat1
                    xieLongitude = "" + resultBean?.lng1
                }
            }
            "1" -> {
                val resultBean = mResult
                tv_title.text = "编辑订单"
                et_transport_name?.setText("不可修改")
                et_people_name?.setText("不可修改")
                et_company_name?.setText(" ")
                et_phone_name?.setText("不可修改")
                et_sheng?.setText("不可修改")
                tv_company_shou?.setText("不可修改")
                tv_people_shou?.setText("不可修改")
                tv_zhuanghuox_xiangxi_shou?.setText("不可修改")
                tv_zhuanghuox_xiangxi?.setText("不可修改")
                tv_phone_shou?.setText("不可修改")
                et_sheng_shou?.setText("不可修改")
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
                zhuangLatitude = "" + resultBean?.lat
                zhuangLongitude = "" + resultBean?.lng
                xieLatitude = "" + resultBean?.lat1
                xieLongitude = "" + resultBean?.lng1
            }
            "2" -> {
                if (refillOnResume) {
                    val resultBean = mResult
                    tv_title.text = "重新发布"
                    et_transport_name.setText(resultBean?.goodname)
                    et_transport_height.setText("" + resultBean?.goodton)
                    et_unit_price.setText("" + resultBean?.goodmoney)
                    et_people_name.text = resultBean?.consignor
                    et_phone_name.text = resultBean?.mobile1
                    et_sheng.text = resultBean?.loadingplace
                    tv_zhuanghuox_xiangxi.setText("" + resultBean?.loadingplace1)
                    tv_company_shou.setText("")
                    tv_people_shou.setText("" + resultBean?.consignee)
                    tv_phone_shou.setText("" + resultBean?.mobile2)
                    et_sheng_shou.text = resultBean?.unloadingplace
                    tv_zhuanghuox_xiangxi_shou.setText(resultBean?.unloadingplace1)
                    tv_chuanxing.setText(resultBean?.packagingtype)
                    zhuangLatitude = "" + resultBean?.lat
                    zhuangLongitude = "" + resultBean?.lng
                    xieLatitude = "" + resultBean?.lat1
                    xieLongitude = "" + resultBean?.lng1
                }
            }
            else -> {
                tv_title.text = "我要用船"
                et_people_name.setText(usrName)
                et_phone_name.setText(usrPhone)
                if (refillOnResume) {
                    getSandShip()
                }
            }
        }
        // Tapping the place text opens the same map screens as the two rows above, with the same
        // request codes, so onActivityResult handles both paths alike. The unloading variant here
        // sends lng and lat even when they are empty.
        et_sheng?.setOnClickListener {
            refillOnResume = false
            val intent = Intent(this, SelectMapActivity::class.java)
            intent.putExtra("from", "1")
            intent.putExtra("lng", "" + zhuangLongitude)
            intent.putExtra("lat", "" + zhuangLatitude)
            intent.putExtra("xiangxi", "" + tv_zhuanghuox_xiangxi.text.toString())
            startActivityForResult(intent, 3)
        }
        et_sheng_shou?.setOnClickListener {
            refillOnResume = false
            val intent = Intent(this, SelectMapActivity::class.java)
            intent.putExtra("lng", "" + xieLongitude)
            intent.putExtra("lat", "" + xieLatitude)
            intent.putExtra("from", "2")
            intent.putExtra("xiangxi", "" + tv_zhuanghuox_xiangxi_shou.text.toString())
            intent.putExtra("name", "" + tv_people_shou?.text.toString())
            intent.putExtra("phone", "" + tv_phone_shou?.text.toString())
            startActivityForResult(intent, 4)
        }
        // Hides the keyboard, then shows the one-level ship-type picker. chuanprovinceItems is
        // ready by then, because initAddressPickerTwo runs later in this method, before any tap
        // can arrive.
        tv_chuanxing.setOnClickListener {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(et_sheng.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            showAddressPickerTwo(chuanprovinceItems)
        }
        // Starts the user-info task on the IO dispatcher on every resume. This method does not
        // wait for it.
        getUserInfo()
        viewLeft.setOnClickListener {
            // Finishes only when all eleven listed fields are empty, et_duiwei included;
            // et_people_name and et_phone_name are not checked. Otherwise it builds a draft and
            // shows SaveOrderDialog instead of leaving.
            if (et_transport_name?.text.toString().isEmpty() && et_transport_height?.text.toString().isEmpty() && et_unit_price?.text.toString().isEmpty() && et_sheng?.text.toString().isEmpty() && tv_zhuanghuox_xiangxi?.text.toString().isEmpty() && tv_people_shou?.text.toString().isEmpty() && tv_phone_shou?.text.toString().isEmpty() && et_sheng_shou?.text.toString().isEmpty() && tv_zhuanghuox_xiangxi_shou?.text.toString().isEmpty() && tv_chuanxing?.text.toString().isEmpty() && et_duiwei?.text.toString().isEmpty()) {
                finish()
            } else {
                // Draft payload: status "4", type "0", the user id as id and saveOrderid as
                // orderid. The field mapping matches onKeyDown and the republish path of onClick,
                // so a new form field has to be added to all three.
                val updateOrderBean = UpdateOrderBean()
                updateOrderBean.id = "" + getSpHelper()?.getSharedPreference(KeyUitls.id, "")
                updateOrderBean.status = "4"
                updateOrderBean.type = "0"
                updateOrderBean.orderid = "${saveOrderid}"
                updateOrderBean.goodname = et_transport_name.text.toString()
                updateOrderBean.goodton = et_transport_height.text.toString()
                updateOrderBean.goodmoney = et_unit_price.text.toString()
                updateOrderBean.deliveryproducts = ""
                updateOrderBean.consignor = et_people_name.text.toString()
                updateOrderBean.mobile1 = et_phone_name.text.toString()
                updateOrderBean.loadingplace = et_sheng.text.toString()
                updateOrderBean.receivingcompany = tv_company_shou.text.toString()
                updateOrderBean.consignee = tv_people_shou.text.toString()
                updateOrderBean.mobile2 = tv_phone_shou.text.toString()
                updateOrderBean.unloadingplace = et_sheng_shou.text.toString()
                updateOrderBean.packagingtype = tv_chuanxing.text.toString()
                updateOrderBean.loadingplace1 = tv_zhuanghuox_xiangxi.text.toString()
                updateOrderBean.unloadingplace1 = tv_zhuanghuox_xiangxi_shou.text.toString()
                updateOrderBean.closuretype = ""
                updateOrderBean.lng = "" + zhuangLongitude
                updateOrderBean.lat = "" + zhuangLatitude
                updateOrderBean.lng1 = "" + xieLongitude
                updateOrderBean.lat1 = "" + xieLatitude
                // mStartNum goes out as minton and mEndNum as maxton. Both are "" until a range is
                // picked or loaded.
                updateOrderBean.minton = "" + mStartNum
                updateOrderBean.maxton = "" + mEndNum
                updateOrderBean.status2 = "" + xuanzeTenp
                val dialog = SaveOrderDialog(this, R.style.MyDialogStyle, "1", "", null, updateOrderBean)
                dialog.show()
            }
        }
        iv_right.setBackgroundResource(R.mipmap.order_history)
        tv_send?.setOnClickListener(this)
        // Posts SandShip("1") before finishing. setData posts SandShip("0") on a successful send,
        // so subscribers can tell the two exits apart.
        iv_right.setOnClickListener {
            EventBus.getDefault().post(SandShip("1"))
            finish()
        }
        // Assigning filters replaces any filters the view already had, such as a length limit set
        // in the layout.
        et_transport_name.filters = arrayOf(typeFilter)
        et_company_name.filters = arrayOf(typeFilter)
        tv_company_shou.filters = arrayOf(typeFilter)
        tv_company_shou.filters = arrayOf(typeFilter)
        tv_baozhuang_type.filters = arrayOf(typeFilter)
        // Both pickers are rebuilt from the JSON assets on every resume. Each build starts with
        // new lists, so entries are not duplicated.
        initAddressPicker()
        initAddressPickerTwo()
        // These two icons only hide the keyboard.
        iv_fahuo?.setOnClickListener {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(et_sheng.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        iv_shouhuo?.setOnClickListener {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(et_sheng.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * createModel, createView and createPresenter give BaseMvpActivity its model, this activity as
     * the view, and a new presenter. onClick submits nothing while presenter is null.
     */
    override fun createModel(): SandShipModel? {
        return ImplSandShip()
    }

    override fun createView(): SandShipView? {
        return this
    }

    override fun createPresenter(): SandShipPresenter? {
        return SandShipPresenter()
    }

    /**
     * Shows the loading dialog. showToast, setData, errorMess and updateOrder each dismiss it
     * first.
     */
    override fun showProgress() {
        loadingDialog?.show()
    }

    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
    }

    /**
     * Code "0" means the send succeeded: a toast, a SandShip("0") event for other screens, then
     * finish. Any other code shows the server's msg and keeps the form open.
     */
    override fun setData(str: SendBean) {
        loadingDialog?.dismiss()
        if (str.code == "0") {
            Toast.makeText(this, "发布成功", Toast.LENGTH_LONG).show()
            EventBus.getDefault().post(SandShip("0"))
            finish()
        } else {
            Toast.makeText(this, str.msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun errorMess(str: String) {
        loadingDialog?.dismiss()
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
    }

    /**
     * Uses the same success rule as setData, code "0", but posts no SandShip event.
     */
    override fun updateOrder(result: SendOrderBean) {
        loadingDialog?.dismiss()
        if (result.code == "0") {
            Toast.makeText(this, "发布成功", Toast.LENGTH_LONG).show()
            finish()
        } else {
            Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops, so the user
     * fixes one field at a time. Once all pass, mode "2" sends an update of mResult and every
     * other mode sends a new order, each through SendOrderDialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_send -> {
                val winMn = getSpHelper()?.getSharedPreference(KeyUitls.deposit, "")
                if (winMn != "") mnMoney = winMn.toString().toDouble()
                if (et_transport_name?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入货物名称", Toast.LENGTH_SHORT).show()
                    return
                }
                if (et_transport_height?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入货物吨数", Toast.LENGTH_SHORT).show()
                    return
                }
                if (et_unit_price?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入货物单价", Toast.LENGTH_SHORT).show()
                    return
                }
                if (et_sheng?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请选择装货地城市", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tv_zhuanghuox_xiangxi?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入装货地详细地址", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tv_people_shou?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入收货人", Toast.LENGTH_SHORT).show()
                    return
                }
                // The receiver phone must be exactly 11 characters and start with "1". For
                // example, 10 digits fail the length check, and 11 digits starting with 2 fail the
                // next one. The length check must come first so that substring(0, 1) always has a
                // character to read.
                if (tv_phone_shou?.text.toString().length != 11) {
                    Toast.makeText(this, "请输入收货人正确手机号", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tv_phone_shou?.text.toString().substring(0, 1) != "1") {
                    Toast.makeText(this, "请输入收货人正确手机号", Toast.LENGTH_SHORT).show()
                    return
                }
                if (et_sheng_shou?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请选择卸货地城市", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tv_zhuanghuox_xiangxi_shou?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入卸货地详细地址", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tv_chuanxing?.text.toString().isEmpty()) {
                    Toast.makeText(this, "请选择船型", Toast.LENGTH_SHORT).show()
                    return
                }
                // Coordinates are checked last, and only the longitudes, against the empty string.
                if (zhuangLongitude == "") {
                    Toast.makeText(this, "请点击地图选择发货地", Toast.LENGTH_SHORT).show()
                    return
                }
                if (xieLongitude == "") {
                    Toast.makeText(this, "请点击地图选择收货地", Toast.LENGTH_SHORT).show()
                    return
                }
                // With no presenter, the click does nothing and shows no toast.
                if (presenter != null) {
                    if (from == "2") {
                        // Republish uses mResult's id and status "0", unlike the draft payload's
                        // user id and status "4", and it sets no orderid.
                        val updateOrderBean = UpdateOrderBean()
                        updateOrderBean.id = "" + mResult?.id
                        updateOrderBean.status = "0"
                        updateOrderBean.type = "0"
                        updateOrderBean.goodname = et_transport_name.text.toString()
                        updateOrderBean.goodton = et_transport_height.text.toString()
                        updateOrderBean.goodmoney = et_unit_price.text.toString()
                        updateOrderBean.deliveryproducts = ""
                        updateOrderBean.consignor = et_people_name.text.toString()
                        updateOrderBean.mobile1 = et_phone_name.text.toString()
                        updateOrderBean.loadingplace = et_sheng.text.toString()
                        updateOrderBean.receivingcompany = tv_company_shou.text.toString()
                        updateOrderBean.consignee = tv_people_shou.text.toString()
                        updateOrderBean.mobile2 = tv_phone_shou.text.toString()
                        updateOrderBean.unloadingplace = et_sheng_shou.text.toString()
                        updateOrderBean.packagingtype = tv_chuanxing.text.toString()
                        updateOrderBean.loadingplace1 = tv_zhuanghuox_xiangxi.text.toString()
                        updateOrderBean.unloadingplace1 = tv_zhuanghuox_xiangxi_shou.text.toString()
                        updateOrderBean.closuretype = ""
                        updateOrderBean.lng = "" + zhuangLongitude
                        updateOrderBean.lat = "" + zhuangLatitude
                        updateOrderBean.lng1 = "" + xieLongitude
                        updateOrderBean.lat1 = "" + xieLatitude
                        updateOrderBean.maxton = "" + mEndNum
                        updateOrderBean.minton = "" + mStartNum
                        updateOrderBean.status2 = "" + xuanzeTenp
                        // The update goes in the last slot with null in the new-order slot; the
                        // new-order path below does the reverse.
                        val dialog = SendOrderDialog(this, R.style.MyDialogStyle, "5", "", null, updateOrderBean)
                        dialog.show()
                    } else {
                        // For a new order, uid is the stored user id, and the remaining fields are
                        // copied from the same views as the update payload above.
                        val resBean = ResponseOrderBean()
                        resBean.uid = "" + getSpHelper()?.getSharedPreference(KeyUitls.id, "")
                        val goodsName = et_transport_name.text.toString()
                        val goodsCount = et_transport_height.text.toString()
                        val goodsPrice = et_unit_price.text.toString()
                        val people_name = et_people_name.text.toString()
                        val phone_name = et_phone_name.text.toString()
                        val company_shou = tv_company_shou.text.toString()
                        resBean.goodname = goodsName
                        resBean.goodton = goodsCount
                        resBean.goodmoney = goodsPrice
                        resBean.deliveryproducts = ""
                        resBean.consignor = people_name
                        resBean.mobile1 = phone_name
                        resBean.loadingplace = et_sheng.text.toString()
                        resBean.receivingcompany = company_shou
                        resBean.consignee = tv_people_shou.text.toString()
                        resBean.mobile2 = tv_phone_shou.text.toString()
                        resBean.unloadingplace = et_sheng_shou.text.toString()
                        resBean.packagingtype = tv_chuanxing.text.toString()
                        resBean.loadingplace1 = tv_zhuanghuox_xiangxi.text.toString()
                        resBean.unloadingplace1 = tv_zhuanghuox_xiangxi_shou.text.toString()
                        resBean.closuretype = ""
                        resBean.lng = "" + zhuangLongitude
                        resBean.lat = "" + zhuangLatitude
                        resBean.lng1 = "" + xieLongitude
                        resBean.lat1 = "" + xieLatitude
                        resBean.maxton = "" + mEndNum
                        resBean.minton = "" + mStartNum
                        resBean.status2 = "" + xuanzeTenp
                        Log.e("leidianzhiluin", "****$xuanzeTenp")
                        val dialog =
                            SendOrderDialog(this, R.style.MyDialogStyle, "5", "", resBean, null)
                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * Three-level city picker. Its selection writes province, city and area names into et_sheng
     * when tempSelect is 0, or into et_sheng_shou otherwise. The three indices index the parallel
     * lists, so the lists must keep their nesting. For province P, city C and area A, the loading
     * text is "PCA" and the unloading text is "PC  A", with two spaces.
     */
    private fun showAddressPicker(
        provinceItems: List<AddressInfoPO>, cityItems: List<List<AddressInfoPO>>,
        areaItems: List<List<List<AddressInfoPO>>>
    ) {
        val picker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            if (tempSelect == 0) {
                et_sheng?.text = provinceItems[options1].name + cityItems[options1][option2].name + areaItems[options1][option2][options3].name
            } else {
                et_sheng_shou?.text = provinceItems[options1].name + cityItems[options1][option2].name + "  " + areaItems[options1][option2][options3].name
            }
        }).setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .build<AddressInfoPO>()
        picker.setPicker(provinceItems, cityItems, areaItems)
        picker.show()
    }

    /**
     * One-level picker for the ship type. Only options1 is used, and the name is read from
     * chuanprovinceItems rather than from the parameter, so the two must be the same list, as they
     * are in the only call in onResume.
     */
    private fun showAddressPickerTwo(provinceItems: List<AddressInfoPO>) {
        val picker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            tv_chuanxing.text = chuanprovinceItems[options1].name
        }).setTitleText("")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .build<AddressInfoPO>()
        picker.setPicker(provinceItems)
        picker.show()
    }

    /**
     * Flattens cityjson.json into the three parallel lists. For each entry, its code and name go
     * to provinceItems, its cities to one list in cityItems, and each city's areas to one list in
     * areaItems, all at the same index. Fresh lists are created first, so calling it again
     * replaces the contents rather than appending.
     */
    private fun initAddressPicker() {
        provinceItems = ArrayList()
        cityItems = ArrayList()
        areaItems = ArrayList()
        // 获取json文件数据
        val addressJson = JsonFileReader.getJson(this, "cityjson.json")
        // 解析成实体类
        val po = parseData(addressJson)
        for (p in po) {
            val options2Items: ArrayList<AddressInfoPO> = ArrayList()
            val options3Items: ArrayList<List<AddressInfoPO>> = ArrayList()
            for (c in p.city) {
                options2Items.add(AddressInfoPO(c.code, c.name))
                val areaArray: MutableList<AddressInfoPO> = ArrayList()
                for (a in c.area) {
                    areaArray.add(a)
                }
                options3Items.add(areaArray)
            }
            provinceItems.add(AddressInfoPO(p.code, p.name))
            cityItems?.add(options2Items)
            areaItems?.add(options3Items)
        }
    }

    /**
     * Same build as initAddressPicker, but from chuanjson.json into the chuan lists. Only
     * chuanprovinceItems is read, by the ship-type picker.
     */
    private fun initAddressPickerTwo() {
        chuanprovinceItems = ArrayList()
        chuancityItems = ArrayList()
        chuanareaItems = ArrayList()
        val addressJson = JsonFileReader.getJson(this, "chuanjson.json")
        val po =
            parseData(addressJson)
        for (p in po) {
            val options2Items: ArrayList<AddressInfoPO> = ArrayList()
            val options3Items: ArrayList<List<AddressInfoPO>> = ArrayList()
            for (c in p.city) {
                options2Items.add(AddressInfoPO(c.code, c.name))
                val areaArray: MutableList<AddressInfoPO> = ArrayList()
                for (a in c.area) {
                    areaArray.add(a)
                }
                options3Items.add(areaArray)
            }
            chuanprovinceItems.add(AddressInfoPO(p.code, p.name))
            chuancityItems?.add(options2Items)
            chuanareaItems?.add(options3Items)
        }
    }

    /**
     * Reads a JSON array and maps each object to PCACodePO with Gson. Any exception is printed and
     * the entries parsed so far are returned, so text that is not a JSON array yields an empty
     * list and empty pickers.
     */
    private fun parseData(result: String): ArrayList<PCACodePO> {
        val detail = ArrayList<PCACodePO>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            var i = 0
            while (i < data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), PCACodePO::class.java)
                detail.add(entity)
                i++
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
        return detail
    }

    private fun getUserInfo() {
        GlobalScope.launch(Dispatchers.IO) {
            GetUserInfo(this@SandShipActivity).run()
        }
    }

    /**
     * Delivered only while the screen is registered, between onResume and onPause. A SendYunDan
     * posted while the screen is paused does not reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendYunDanEvent(reslut: SendYunDan) {
        // "-1" in mess means success. Any other value is shown as the message text.
        if (reslut.mess == "-1") {
            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            Toast.makeText(this, reslut.mess, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the back key, and any event whose action is ACTION_UP. An empty form finishes; a
     * non-empty one builds the same draft as viewLeft and shows SaveOrderDialog. Both cases return
     * true, so the key goes no further. Other keys return false without calling super. Unlike
     * viewLeft, et_duiwei is not in this check, so a form holding only a tonnage range finishes
     * without a save prompt.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || event?.action == KeyEvent.ACTION_UP) if (et_transport_name?.text.toString()
                .isEmpty() &&
            et_transport_height?.text.toString().isEmpty() &&
            et_unit_price?.text.toString().isEmpty() &&
            et_sheng?.text.toString().isEmpty() &&
            tv_zhuanghuox_xiangxi?.text.toString().isEmpty() &&
            tv_people_shou?.text.toString().isEmpty() &&
            tv_phone_shou?.text.toString().isEmpty() &&
            et_sheng_shou?.text.toString().isEmpty() &&
            tv_zhuanghuox_xiangxi_shou?.text.toString().isEmpty() &&
            tv_chuanxing?.text.toString().isEmpty()
        ) {
            finish()
            true
        } else {
            val updateOrderBean = UpdateOrderBean()
            updateOrderBean.id = "" + getSpHelper()?.getSharedPreference(KeyUitls.id, "")
            updateOrderBean.status = "4"
            updateOrderBean.type = "0"
            updateOrderBean.orderid = "${saveOrderid}"
            updateOrderBean.goodname = et_transport_name.text.toString()
            updateOrderBean.goodton = et_transport_height.text.toString()
            updateOrderBean.goodmoney = et_unit_price.text.toString()
            updateOrderBean.deliveryproducts = ""
            updateOrderBean.consignor = et_people_name.text.toString()
            updateOrderBean.mobile1 = et_phone_name.text.toString()
            updateOrderBean.loadingplace = et_sheng.text.toString()
            updateOrderBean.receivingcompany = tv_company_shou.text.toString()
            updateOrderBean.consignee = tv_people_shou.text.toString()
            updateOrderBean.mobile2 = tv_phone_shou.text.toString()
            updateOrderBean.unloadingplace = et_sheng_shou.text.toString()
            updateOrderBean.packagingtype = tv_chuanxing.text.toString()
            updateOrderBean.loadingplace1 = tv_zhuanghuox_xiangxi.text.toString()
            updateOrderBean.unloadingplace1 = tv_zhuanghuox_xiangxi_shou.text.toString()
            updateOrderBean.closuretype = ""
            updateOrderBean.lng = "" + zhuangLongitude
            updateOrderBean.lat = "" + zhuangLatitude
            updateOrderBean.lng1 = "" + xieLongitude
            updateOrderBean.lat1 = "" + xieLatitude
            updateOrderBean.minton = "" + mStartNum
            updateOrderBean.maxton = "" + mEndNum
            updateOrderBean.status2 = "" + xuanzeTenp
            val dialog = SaveOrderDialog(this, R.style.MyDialogStyle, "1", "", null, updateOrderBean)
            dialog.show()
            true
        } else {
            false
        }
    }

    /**
     * Unregistering here pairs with the register in onResume. While paused, dunEvent and
     * sendYunDanEvent miss non-sticky events, and sticky events arrive at the next resume.
     */
    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Sticky, so an order posted before this screen starts is handed over on each register in
     * onResume and stored as mResult.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun resultEvent(event: OrderListBean.ResultBean) {
        mResult = event
    }

    /**
     * Also sticky: while EventBus still holds a SaveOrderBean, the register in onResume finishes
     * this screen right away.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun resultEvent(event: SaveOrderBean) {
        finish()
    }
}
