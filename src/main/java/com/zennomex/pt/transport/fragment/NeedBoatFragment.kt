/*
 * Collects a shipping request: cargo name, total quantity, unit price, and a loading and an
 * unloading place. Each place is picked in SelectMapActivity, which is started with request code 1
 * for loading and 2 for unloading. onActivityResult copies that screen's answer into the
 * fragment's fields, and the send button packs those fields into extras for SandShipActivity.
 * Sending is gated by a realstatus value read from shared preferences. Each resume starts three
 * loaders on the IO dispatcher, and a sticky CloseYunDanBean event can start one of them again.
 */
package com.zennomex.pt.transport.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.RedPageDialog
import com.zennomex.pt.transport.eventBean.CloseYunDanBean
import com.zennomex.pt.transport.ui.SandShipActivity
import com.zennomex.pt.transport.ui.SelectMapActivity
import com.zennomex.pt.transport.utils.SpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 * Use the [NeedBoatFragment.newInstance] factory method to
create an instance of this fragment.
 */
class NeedBoatFragment :Fragment() {
    /**
     * Both are read from the fragment arguments in onCreate, using the keys that newInstance
     * writes.
     */
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private var tvSendOrder:TextView?=null//发单
    private var zhuangCityName:String?="";//装货地
    private var xieCityName:String?="";//卸货地
    private var etHuoWu:EditText?=null//货物名称
    private var etZong:EditText?=null//总量
    private var etUnitPrice:EditText?=null//单价
    var spHelper: SpHelper? = null
    /**
     * Loading-side contact and address fields start as empty strings and are overwritten by a
     * request-1 result; any extra missing from that result makes the field null.
     */
    private var zhuangcompany: String? ="";//装货人公司
    var zhuangaddress:String? ="";//装货详细地址
    private var xiecompany: String? ="";//卸货人公司
    var xieaddress:String? ="";//卸货详细地址
    private var zPCC:String? ="";
    private var xPCC:String? ="";
    private var Ftel:String? ="";
    private var Fname:String? ="";
    /**
     * S-prefixed fields are the unloading side, filled by a request-2 result; F-prefixed fields
     * are the loading side.
     */
    var Stel:String? ="";
    var Sname:String? ="";
    /**
     * Coordinates are kept as the strings the map screen returned: mlng/mlat for loading,
     * mxlng/mxlat for unloading.
     */
    var mlng:String? ="";
    var mlat:String? ="";
    var mxlng:String? ="";
    var mxlat:String? ="";

    /**
     * Clear buttons for the three inputs; initData shows each one only while its input holds
     * non-blank text.
     */
    private var llGoodName:LinearLayout?=null//货物名称X
    private var llDunCha:LinearLayout?=null//总量X
    private var llPriceCha:LinearLayout?=null//单价X
    private var etXie:TextView?=null
    private var etZhuang:TextView?=null
    var tvChuli:TextView?=null

    /** The fragment's view; throws IllegalStateException before onCreateView has returned one. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")
    private var ivZhuang:ImageView?=null
    private var ivXie:ImageView?=null

    /**
     * Arguments are absent when the fragment was built without newInstance; both params then stay
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val needview=inflater.inflate(R.layout.fragment_need_boat, container, false)
        // `activity!!` throws if the fragment is not attached; the helper must exist before the
        // send click reads realstatus.
        spHelper= SpHelper(activity!!,"appSeeting")
        // onCreateView can run again for the same fragment instance, and EventBus throws if the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // initView must run first, because initData attaches its listeners to the views that
        // initView looks up.
        initView(needview)
        initData()
        needview.findViewById<TextView>(R.id.tv_sendorder)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The stored value is turned into a String before the comparison; if the key was
                // never saved, the default "0" applies and the dialog is shown instead of opening
                // SandShipActivity.
                if (""+spHelper?.getSharedPreference(KeyUitls.realstatus,"0")=="0"){
                    val  dialog= RedPageDialog(context, R.style.MyDialogStyle,
                            "5", "")
                    dialog.show()
                }else{
                    // The three cargo inputs travel as top-level extras; the place and contact
                    // fields go into a nested Bundle under the key "bundle".
                    val intent=Intent(context,SandShipActivity::class.java)
                    val bundle=Bundle()
                        intent.putExtra("from","0")
                        // Concatenating with "" turns the Editable into a String, so a typed price
                        // of 12.5 arrives as the extra "12.5".
                        intent.putExtra("name",""+etHuoWu?.text)
                        intent.putExtra("zongdun",""+etZong?.text)
                        intent.putExtra("price",""+etUnitPrice?.text)
                        // Each of the following pairs writes "" for a null field and the field's
                        // text otherwise, so every key is always present. For example, a null zPCC
                        // becomes "" and "Jiangsu" stays "Jiangsu".
                        if (zPCC==null){
                            bundle.putString("zpcc","")
                        }else{
                            bundle.putString("zpcc",""+zPCC)
                        }
                        if (xPCC==null){
                            bundle.putString("xpcc","")
                        }else{
                            bundle.putString("xpcc",""+xPCC)
                        }
                        if (zhuangaddress==null){
                            bundle.putString("zaddress","")
                        }else{
                            bundle.putString("zaddress",""+zhuangaddress)
                        }
                        if (xieaddress==null){
                            bundle.putString("xaddress","")
                        }else{
                            bundle.putString("xaddress",""+xieaddress)
                        }
                        // Unloading-side values (Sname, Stel, xiecompany) go to s-keys and
                        // loading-side values to f-keys; scompany comes from xiecompany and
                        // fcompany from zhuangcompany.
                        if (Sname==null){
                            bundle.putString("speople","")
                        }else{
                            bundle.putString("speople",""+Sname)
                        }
                        if (Fname==null){
                            bundle.putString("fpeople","")
                        }else{
                            bundle.putString("fpeople",""+Fname)
                        }
                        if (Stel==null){
                            bundle.putString("stel","")
                        }else{
                            bundle.putString("stel",""+Stel)
                        }
                        if (Ftel==null){
                            bundle.putString("ftel","")
                        }else{
                            bundle.putString("ftel",""+Ftel)
                        }
                        if (xiecompany==null){
                            bundle.putString("scompany","")
                        }else{
                            bundle.putString("scompany",""+xiecompany)
                        }
                        if (zhuangcompany==null){
                            bundle.putString("fcompany","")
                        }else{
                            bundle.putString("fcompany",""+zhuangcompany)
                        }
                        // lng/lat carry the loading point and xlng/xlat carry the unloading point.
                        if (mlng==null){
                            bundle.putString("lng","")
                        }else{
                            bundle.putString("lng",""+mlng)
                        }
                        if (mlat==null){
                            bundle.putString("lat","")
                        }else{
                            bundle.putString("lat",""+mlat)
                        }
                        if (mxlng==null){
                            bundle.putString("xlng","")
                        }else{
                            bundle.putString("xlng",""+mxlng)
                        }
                        if (mxlat==null){
                            bundle.putString("xlat","")
                        }else{
                            bundle.putString("xlat",""+mxlat)
                        }
                        intent.putExtra("bundle",bundle)
                    Log.e("接收地址",""+xiecompany+"zaddress"+zhuangcompany)
                    context?.startActivity(intent)
                }
            }

        })
        return needview
    }

    /**
     * The three watchers follow one pattern: after every edit, the matching clear button is shown
     * or hidden.
     */
    private fun initData() {
        etUnitPrice?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Trimming means input made only of spaces counts as empty. For example, "   "
                // hides the button, while " 5 " shows it.
                if(etUnitPrice?.text.toString().trim().isEmpty()){
                    llPriceCha?.visibility=View.GONE
                }else{
                    llPriceCha?.visibility=View.VISIBLE
                }
            }

            // Only afterTextChanged is needed; the other two callbacks are required by
            // TextWatcher.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        etHuoWu?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(etHuoWu?.text.toString().trim().isEmpty()){
                    llGoodName?.visibility=View.GONE
                }else{
                    llGoodName?.visibility=View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        etZong?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(etZong?.text.toString().trim().isEmpty()){
                    llDunCha?.visibility=View.GONE
                }else{
                    llDunCha?.visibility=View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Clearing the text fires the watcher's afterTextChanged, which then hides this button.
        llGoodName?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                etHuoWu?.setText("")
            }

        })
        llDunCha?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                etZong?.setText("")
            }

        })
        llPriceCha?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                etUnitPrice?.setText("")
            }

        })

    }

    /**
     * needview may be null; each lookup then yields null, and the later `?.` calls do nothing.
     */
    private fun initView(needview: View?) {
        etHuoWu = needview?.findViewById(R.id.et_huowu)
        llGoodName = needview?.findViewById(R.id.ll_goodname_cha)
        etZong = needview?.findViewById(R.id.et_zongdun)
        etUnitPrice = needview?.findViewById(R.id.et_unit_price)
        llDunCha=needview?.findViewById(R.id.ll_dun)
        llPriceCha=needview?.findViewById(R.id.ll_price)
        etXie = needview?.findViewById(R.id.et_xie_address)
        etZhuang=needview?.findViewById(R.id.et_zhuang_address)
        ivZhuang=needview?.findViewById(R.id.iv_zhuang)
        ivXie=needview?.findViewById(R.id.iv_xie)
        tvSendOrder=needview?.findViewById(R.id.tv_sendorder)
        tvChuli=needview?.findViewById(R.id.tv_chuli)
        // All clear buttons start hidden because the inputs start empty.
        llDunCha?.visibility=View.GONE
        llGoodName?.visibility=View.GONE
        llPriceCha?.visibility=View.GONE
        // Opens the map picker for the loading side with from "1" and request code 1, seeding it
        // with the current loading values.
        etZhuang?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent=Intent(activity,SelectMapActivity::class.java)
                intent.putExtra("from","1")
                // The fields start as "", so the first opening sends empty extras. A field becomes
                // null only after a result that lacked that extra, and its extra is then left out.
                if (mlng!=null){
                    intent.putExtra("lng",""+mlng)
                }
                if (mlat!=null){
                    intent.putExtra("lat",""+mlat)
                }
                if (zhuangaddress!=null){
                    intent.putExtra("xiangxi",""+zhuangaddress)
                }
                if (Fname!=null){
                    intent.putExtra("name",""+Fname)
                }
                if (Ftel!=null){
                    intent.putExtra("phone",""+Ftel)
                }
                startActivityForResult(intent,1)
            }

        } )
        // The same flow for the unloading side, with from "2" and request code 2, seeded from the
        // mx/S/xie fields.
        etXie?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent=Intent(activity,SelectMapActivity::class.java)
                intent.putExtra("from","2")
                if (mxlng!=null){
                    intent.putExtra("lng",""+mxlng)
                }
                if (mxlat!=null){
                    intent.putExtra("lat",""+mxlat)
                }
                if (xieaddress!=null){
                    intent.putExtra("xiangxi",""+xieaddress)
                }
                if (Sname!=null){
                    intent.putExtra("name",""+Sname)
                }
                if (Stel!=null){
                    intent.putExtra("phone",""+Stel)
                }
                startActivityForResult(intent,2)
            }

        })

    }
    /**
     * This runs on every resume, including the return from either map picker, so all three loads
     * repeat each time.
     */
    override fun onResume() {
        super.onResume()
        getSandShip()
        getData()
        getUserInfo()
    }

    private fun getUserInfo() {
        // The load runs on a background thread of the IO dispatcher, off the main thread.
        GlobalScope.launch (Dispatchers.IO) {
            this@NeedBoatFragment.loadUserInfo()
        }

    }

    private fun getData() {
        GlobalScope.launch (Dispatchers.IO) {
            this@NeedBoatFragment.loadPendingPanel()
        }
    }

    /**
     * Every field for the chosen side is overwritten by the map's answer; backing out of the map
     * (result code 8, no extras) or a map closed with no answer at all (no data) leaves the stored
     * side as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 8 || data == null) return
        // These request codes match the ones passed to startActivityForResult by the two address
        // clicks.
        when(requestCode){
            1->{
                zhuangCityName=data?.getStringExtra("city")
                Ftel=data?.getStringExtra("tel")
                Fname=data?.getStringExtra("name")
                zhuangcompany=data?.getStringExtra("company")
                zhuangaddress=data?.getStringExtra("address")
                zPCC=data?.getStringExtra("PCC")
                mlng=data?.getStringExtra("lng")
                mlat=data?.getStringExtra("lat")
                // The stored fields are replaced even when PCC is absent. The visible text changes
                // only when PCC is non-null and not the literal text "null"; otherwise it keeps
                // the previous place.
                if (zPCC!=null&&zPCC!="null"){
                    val tvZhuang=requireView().findViewById<TextView>(R.id.et_zhuang_address)
                    tvZhuang?.setText(zPCC)
                }
            }
            2->{
                xieCityName=data?.getStringExtra("city")
                Stel=data?.getStringExtra("tel")
                Sname=data?.getStringExtra("name")
                xiecompany=data?.getStringExtra("company")
                xieaddress=data?.getStringExtra("address")
                xPCC=data?.getStringExtra("PCC")
                mxlng=data?.getStringExtra("lng")
                mxlat=data?.getStringExtra("lat")
                if (xPCC!=null&&xPCC!="null"){
                    // requireView throws if the view has already been destroyed when the result
                    // arrives.
                    val tvXie=requireView().findViewById<TextView>(R.id.et_xie_address)
                    tvXie.setText(xPCC)
                }
            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this)
    }

    private fun getSandShip() {
        GlobalScope.launch (Dispatchers.IO) {
            this@NeedBoatFragment.loadBookingInfo()
        }
    }

    /**
     * The listener field has this type.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment NeedBoatFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NeedBoatFragment().apply {
                // These keys are the ones onCreate reads back into param1 and param2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
    /**
     * Because the subscription is sticky, the last posted CloseYunDanBean is also delivered at
     * registration, not only when it is posted. Handling runs on the main thread.
     */
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: CloseYunDanBean){
        // Only an event whose mess equals this exact literal reloads through getData; any other
        // message is ignored.
        when(event.mess){
            "删除成功"->{
                getData()
            }
        }
    }

}
