package com.zennomex.pt.transport.ui

import android.app.Activity
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.SaveInfoBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.android.synthetic.main.activity_sand_ship.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SandShipActivity : Activity() {
    fun  getSandShip(){
        GlobalScope.launch {
        // The call object is built inside GlobalScope, but enqueue runs on Main. On Android,
        // Retrofit also delivers enqueue callbacks on the main thread, so the views below can be
        // touched directly.
        val call = ApiClient().getInstance()?.api?.bookingInfo("" + spHelper?.getSharedPreference(KeyUitls.id, ""))
        withContext(Dispatchers.Main) {
                call?.enqueue(object : Callback<SaveInfoBean> {
                    override fun onResponse(
                        call: Call<SaveInfoBean>,
                        response: Response<SaveInfoBean>
                    ) {
                        var result: SaveInfoBean.ResultBean?
                        if (response.body()?.code=="0") {
                            result = response.body()?.result
                            if (result?.goodname != null) {
                                et_transport_name.setText(result?.goodname)
                            }
                            if (result?.goodton != null) {
                                et_transport_height.setText("" + result?.goodton)
                            }
                            // saveOrderid is overwritten even when result or its id is null.
                            saveOrderid = result?.id
                            if (result?.goodmoney != null) {
                                et_unit_price.setText(result?.goodmoney)
                            }
                            // The company field is always cleared on success, whatever it held
                            // before.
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
                            if (mResult?.loadingplace1 != null) {
                                tv_zhuanghuox_xiangxi.setText(result?.loadingplace1)
                            }
                            if (result?.consignee != null) {
                                tv_zhuanghuox_xiangxi.setText(result?.consignee)
                            }
                            if (result?.mobile2 != null) {
                                tv_people_shou.setText(result?.mobile2)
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
                            // The user's own name and phone are set after the consignor values, so
                            // when present they replace consignor and mobile1 in the same fields.
                            if (usrName != null) {
                                et_people_name.setText(usrName)
                            }
                            if (usrPhone != null) {
                                et_phone_name.setText(usrPhone)
                            }
                            // The tonnage range is shown only when both bounds are present. For
                            // example, minton 100 and maxton 300 display as "100-300".
                            if (result?.minton != null && result?.maxton != null) {
                                if (et_duiwei != null)
                                    et_duiwei.setText("" + result?.minton + "-" + result?.maxton)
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
                            zpcc = bundle?.getString("zpcc")
                            xpcc = bundle?.getString("xpcc")
                            zaddress = bundle?.getString("zaddress")
                            xaddress = bundle?.getString("xaddress")
                            speople = bundle?.getString("speople")
                            fpeople = bundle?.getString("fpeople")
                            stel = bundle?.getString("stel")
                            ftel = bundle?.getString("ftel")
                            scompany = bundle?.getString("scompany")
                            fcompany = bundle?.getString("fcompany")
                            zhuangLongitude = bundle?.getString("lng")
                            zhuangLatitude = bundle?.getString("lat")
                            xieLongitude = bundle?.getString("xlng")
                            xieLatitude = bundle?.getString("xlat")
                            // Addresses from the bundle overwrite the server loading and unloading
                            // places written above.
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

                    // Failures are ignored, so the form keeps whatever it showed before the
                    // request.
                    override fun onFailure(call: Call<SaveInfoBean>, t: Throwable) {

                    }
                })
        }
        }
    }
}
