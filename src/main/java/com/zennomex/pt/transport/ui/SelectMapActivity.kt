/*
 * Lets the user pick a sender or receiver place on an AMap 2D map and returns it with contact
 * details to the calling screen. onCreate fills the title and contact fields from the intent's
 * "from" value. It then sets up the map and centres it on the last known coordinates, taken from
 * the intent or from shared preferences. Each time the camera stops, a centre marker is placed and
 * an async reverse geocode runs; its callback writes PCC, mlng, mlat and the search box. A POI
 * search fills the list, and picking an item moves the camera, which starts that cycle again. The
 * commit button packs these shared fields into the result intent.
 */
package com.zennomex.pt.transport.ui

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.UiSettings
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.SelectItemAdapter
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.utils.SpHelper
import kotlinx.android.synthetic.main.activity_select_map.*

import java.util.ArrayList
import java.util.HashMap

/**
 * The activity registers itself as the callback for the location client, geocode search, POI
 * search and marker drags. The onClick and drag callbacks have empty bodies.
 */
class SelectMapActivity : AppCompatActivity(), View.OnClickListener,
    AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerDragListener {
    private var mMapView: MapView? = null
    private var aMap: AMap? = null
    private var mUiSettings: UiSettings? = null//定义一个UiSettings对象
    private var myLocationStyle: MyLocationStyle? = null
    private var mlocationClient: AMapLocationClient? = null
    private var adapter: SelectItemAdapter? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var geocoderSearch: GeocodeSearch? = null
    private var lm: LinearLayoutManager? = null
    private var animatorSet: AnimatorSet? = null
    private var centerMarker: Marker? = null
    /**
     * Holds coordinate maps with string values under "lng" and "lat". onCreate adds exactly one
     * entry, and showSiteOnAmap reads them.
     */
    var arrayList: MutableList<HashMap<String, String>>? = ArrayList()
    /**
     * Province, city and district joined from the last reverse geocode. It is sent back under the
     * key "PCC".
     */
    private var PCC: String? = ""//省市区
    private var spHelper: SpHelper? = null
    private var manager: InputMethodManager? = null
    /**
     * Nullable because it is assigned from nullable chains. If it is null at commit, the result
     * string becomes "null".
     */
    private var mlng: Double? = 0.0//经度
    private var mlat: Double? = 0.0//纬度
    var ignoreGeocode = true//为false时逆地理编码结果会写入搜索框

    /**
     * The current POI results. The item click indexes into this list, so it must stay the same
     * list the adapter shows; onPoiSearched passes the same reference to both.
     */
    private var listCity: MutableList<PoiItem>? = ArrayList()
    /**
     * "1" selects the sender layout and result code 0, and "2" selects result code 1. Any other
     * value gets the receiver layout, but commit then does nothing.
     */
    private var from: String? = ""
    private var zhuangName: String? = ""
    /**
     * Detail address passed in by the caller and shown in et_address.
     */
    private var xiangxi: String? = ""

    /**
     * Receives fixes only from the client started in goLocation. Both branches are empty, so no
     * fix is stored.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因
            }
        }
    }

    /**
     * The result code p1 is not checked. Any null part of the address is concatenated as the text
     * "null".
     */
    override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {
        p0?.regeocodeAddress?.district
        p0?.regeocodeAddress
        // ignoreGeocode starts true and is set to false on every camera stop and list pick. It is
        // never set back to true, so after the first camera move every reverse-geocode result
        // overwrites the search box, PCC and the coordinates.
        if (!ignoreGeocode) {
            //获取当前城市
            PCC = "" + p0?.regeocodeAddress?.province + p0?.regeocodeAddress?.city + p0?.regeocodeAddress?.district
            //获取经纬度
            mlng = p0?.regeocodeQuery?.point?.longitude
            mlat = p0?.regeocodeQuery?.point?.latitude
            val et: EditText = findViewById(R.id.et_search)
            // Example: a province, city and district followed by a space and the first nearby POI
            // title. If there are no POIs, the text ends in "null".
            et.setText("" + p0?.regeocodeAddress?.province + p0?.regeocodeAddress?.city + p0?.regeocodeAddress?.district + " " + p0?.regeocodeAddress?.pois?.getOrNull(0)?.title)

        }


    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

    }

    /**
     * Replaces listCity with the page of results, which becomes null if p0 is null, and hands the
     * same list to the adapter. The code in p1 is not checked.
     */
    override fun onPoiSearched(p0: PoiResult?, p1: Int) {
        listCity = p0?.pois
        p0?.searchSuggestionCitys
        adapter?.setList(listCity)
    }

    /**
     * setContentView must run before any synthetic view access. from and xiangxi are read before
     * init(), which branches on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_map)
        spHelper = SpHelper(this, "appSeeting")
        from = intent.getStringExtra("from")
        xiangxi = intent.getStringExtra("xiangxi")
         // Leaving through the left view returns result code 8 with an empty intent, the same as
         // the back key.
         viewLeft?.setOnClickListener(object :View.OnClickListener{
             override fun onClick(v: View?) {
                 var intent = Intent()
                 setResult(8, intent)
                 finish()
             }

         })
        //根据来源初始化标题和联系人信息
        init()
        //绑定控件id
        mMapView = findViewById<MapView>(R.id.maptwo)
        //设置地图属性
        initData()
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView?.onCreate(savedInstanceState)
        //取出软键盘

        manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Creates the adapter and list listeners before any search can be started.
        setClickEvent()
        val longitude = intent?.getStringExtra("lng")
        val latitude = intent?.getStringExtra("lat")
        var map: HashMap<String, String> = HashMap()
        //首次进入判断是否有历史点击记录
        Log.e("返回的地址信息", "***" + longitude + "****" + latitude)
        //此处是为了获取历史点击过的地址
        if (longitude != null && longitude != "" && longitude != "0.0") {
            map.put("lng", "" + longitude)
            map.put("lat", "" + latitude)
            arrayList?.add(map)
        } else {
            // If the preference is empty, the map gets "", which showSiteOnAmap skips. If spHelper
            // is null, the map gets "null", which is skipped as well.
            map.put("lng", "" + spHelper?.getSharedPreference(KeyUitls.lng, ""))
            map.put("lat", "" + spHelper?.getSharedPreference(KeyUitls.lat, ""))
            arrayList?.add(map)
        }

        et_address.setText(xiangxi)
        // Must run after arrayList is filled, because it reads the entry added above.
        showSiteOnAmap()

        // The clear button empties the search box and hides itself.
        ll_cha?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                et_search?.setText("")
                ll_cha?.visibility = View.GONE
            }

        })
        //输入框输入文本监听字数执行
        et_search?.addTextChangedListener(object : TextWatcher {
            // The clear button is visible only while the box holds text.
            override fun afterTextChanged(s: Editable?) {

                if (et_search?.text.toString().length > 0) {
                    ll_cha?.visibility = View.VISIBLE
                } else {
                    ll_cha?.visibility = View.GONE

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


    }

    private fun setClickEvent() {
        // 搜索地点框监听
        et_search?.setOnKeyListener(object : View.OnKeyListener {

            // Acts only on the enter key's ACTION_DOWN, so one press searches once. It hides the
            // keyboard, swaps the list panel in for the info panel, and searches only when the box
            // is non-empty. Returning false lets the EditText still handle the key.
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                //判断是否按下的enter键,并且只执行一次
                if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
                    if (manager?.isActive!!) {
                        manager?.hideSoftInputFromWindow(et_search.applicationWindowToken, 0)
                    }
                    ll_recy?.visibility = View.VISIBLE
                    ll_info?.visibility = View.GONE
                    if (et_search.text?.toString()?.length!! > 0) {
                        doSearchQuery()
                    }
                }
                return false
            }

        })

        // Same flow as pressing enter, but the keyboard is not hidden.
        tv_search?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ll_recy?.visibility = View.VISIBLE
                ll_info?.visibility = View.GONE
                if (et_search.text?.toString()?.length!! > 0) {
                    doSearchQuery()
                }

            }

        })


        //recyclerView点击的内容在EditText中显示并添加坐标
        et_search.setText("")
        lm = LinearLayoutManager(this)
        lm?.orientation = LinearLayoutManager.VERTICAL
        recyview.setLayoutManager(lm)
        // Built on the current listCity, which is the initial empty list until onPoiSearched
        // replaces it.
        adapter = SelectItemAdapter(this, listCity)
        recyview?.setAdapter(adapter)
        tv_cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ll_recy?.visibility = View.GONE
                ll_info?.visibility = View.VISIBLE
            }

        })
        adapter?.setItemClickListener(object : OnItemClickLitener {
            override fun onItemClick(view: View?, position: Int) {
                // Set so that the reverse geocode following the camera move rewrites the box and
                // coordinates.
                ignoreGeocode = false
                ll_recy.visibility = View.GONE
                ll_info?.visibility = View.VISIBLE
                val intent = Intent()
                val weizhi = listCity?.get(position)
                intent.putExtra("tip", weizhi?.snippet)
                // The POI district is placed between the city and the title. Any null part shows
                // up as "null".
                et_search.setText(listCity?.get(position)?.provinceName + listCity?.get(position)?.cityName + listCity?.get(position)?.adName + "" + listCity?.get(position)?.title)
                // Coordinates are taken from the POI right away. The reverse geocode that follows
                // the camera move replaces them with the camera target.
                mlat = weizhi?.latLonPoint?.latitude
                mlng = weizhi?.latLonPoint?.longitude
                if (weizhi != null) {
                    if (weizhi?.latLonPoint != null) {
                        //根据坐标进行定位
                        if (weizhi?.latLonPoint?.latitude != null) {
                            initAMap(weizhi?.latLonPoint?.latitude!!, weizhi?.latLonPoint?.longitude!!)

                        }
                    }
                }

            }

            override fun onItemLongClick(view: View?, position: Int) {
                if (ll_recy.visibility == View.VISIBLE) {

                } else {

                }
            }

        })

    }

    /**
     * For sender ("1"), phone and name come from preferences and are locked. Otherwise they come
     * from the intent when present and stay editable.
     */
    private fun init() {
        if (from == "1") {
            tv_title.text = "发货地信息"
            et_call.setText("" + spHelper?.getSharedPreference(KeyUitls.phone, ""))
            et_call?.setEnabled(false)
            et_name.setText("" + spHelper?.getSharedPreference(KeyUitls.userName, ""))
            et_name?.setEnabled(false)
            tv_commit.text = "确认发货地信息"
            et_name.hint = getString(R.string.mess_text)
            if (xiangxi != null) {
                et_address.setText(xiangxi)
            }
        } else {
            tv_title.text = "收货地信息"
            tv_commit.text = "确认收货地信息"
            val name = intent?.getStringExtra("name")
            val phone = intent?.getStringExtra("phone")
            if (phone != null) {
                et_call.setText("" + phone)
            }
            if (name != null) {
                et_name.setText("" + name)
            }
            if (xiangxi != null) {
                et_address.setText(xiangxi)
            }
        }
    }


    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

    }


    override fun onClick(v: View?) {

    }


    //开始搜索
    fun doSearchQuery() {
        // The keyword comes from the search box, the type is empty, and the search is bounded to
        // the fixed city in the third argument. Only page 0, with up to 20 items, is requested,
        // and the result arrives asynchronously in onPoiSearched.
        var query = PoiSearch.Query(et_search?.text.toString(), "", "徐州市")


        query.pageSize = 20// 设置每页最多返回多少条poiitem
        query.pageNum = 0//设置查询页码
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()   // 异步搜索
    }


    /**
     * Configures the location dot style, controls and an initial zoom of 9. The later
     * setMyLocationEnabled(false) call is the one in effect once this method returns.
     */
    private fun initData() {
        aMap = mMapView?.getMap()
        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle?.myLocationType(6)//设置定位蓝点的类型
        myLocationStyle?.interval(2000)//设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle?.strokeColor(Color.argb(0, 0, 0, 0))//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle?.radiusFillColor(Color.argb(0, 0, 0, 0))//设置定位蓝点精度圆圈的填充颜色的方法。
        aMap?.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style
        aMap?.getUiSettings()?.setMyLocationButtonEnabled(true)//设置默认定位按钮是否显示
        aMap?.setMyLocationEnabled(true)// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(9f))

        //  定义了一个UiSettings对象
        mUiSettings = aMap?.getUiSettings()
        mUiSettings?.setZoomControlsEnabled(true)//显示缩放按钮
        mUiSettings?.setMyLocationButtonEnabled(true)//设置默认定位按钮是否显示
        aMap?.setMyLocationEnabled(false);// 隐藏定位蓝点并不进行定位
        mUiSettings?.setScaleControlsEnabled(true)//控制比例尺控件是否显示
        mUiSettings?.setLogoPosition(1)
        //地图的监听
        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            // Runs whenever the camera settles, whether from a user drag, initAMap or
            // showSiteOnAmap. It replaces the centre marker and geocodes the new target.
            override fun onCameraChangeFinish(p0: CameraPosition?) {
                ignoreGeocode = false
                setMarker(p0?.target)//设置地图中间marker
                animTranslate()//启动动画
                getGeocodeSearch(p0?.target)//根据经纬度获取地址
            }

            override fun onCameraChange(p0: CameraPosition?) {

            }
        })
        tv_commit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A non-empty detail address is required; otherwise a toast is shown and nothing
                // is returned.
                if (et_address?.text.toString() == "") {
                    val toast = Toast.makeText(this@SelectMapActivity, "请输入详细地址", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    when (from) {
                        "1" -> {
                            //确认的是下单人的地址
                            var intent = Intent();
                            // "city" carries the search box text, which holds the last geocoded or
                            // picked place. mlng and mlat are sent as strings.
                            intent.putExtra("city", "" + et_search?.text.toString())
                            intent.putExtra("address", "" + et_address?.text.toString())
                            intent.putExtra("lng", "" + mlng)
                            intent.putExtra("lat", "" + mlat)
                            intent.putExtra("tel", et_call?.text.toString())
                            intent.putExtra("name", "" + et_name?.text.toString())
                            intent.putExtra("company", "" + et_company?.text.toString())
                            intent.putExtra("PCC", "" + PCC)
                            setResult(0, intent)
                            finish()
                        }
                        "2" -> {
                            //确认的是收货人的地址
                            var intent = Intent();
                            intent.putExtra("city", "" + et_search?.text.toString())
                            intent.putExtra("address", "" + et_address?.text.toString())
                            intent.putExtra("tel", et_call?.text.toString())
                            intent.putExtra("name", "" + et_name?.text.toString())
                            intent.putExtra("company", "" + et_company?.text.toString())
                            intent.putExtra("PCC", "" + PCC)
                            intent.putExtra("lng", "" + mlng)
                            intent.putExtra("lat", "" + mlat)
                            setResult(1, intent)
                            finish()

                        }
                    }


                }
            }

        })
    }

    /**
     * Back returns code 8 and finishes, but still falls through to super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var intent = Intent()
        //点击手机上的返回键的效果
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(8, intent)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Uses the map's own instance rather than the aMap field. The camera gets zoom 15, tilt 0 and
     * bearing 30, which triggers the camera-finish listener.
     */
    private fun initAMap(latitude: Double, longitude: Double) {
        val aMap= mMapView?.getMap()
        val cameraPosition = CameraPosition(LatLng(latitude, longitude), 15f, 0f, 30f)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        aMap?.moveCamera(cameraUpdate)
    }

    /**
     * 绘制标记
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    fun drawMarkers(latitude: Double, longitude: Double) {
        val markerOptions = MarkerOptions()
                .position(LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher_background))
                .draggable(true)
        val marker = aMap?.addMarker(markerOptions)
        marker?.showInfoWindow()
    }

    /**
     * 根据经纬度，转换成地址
     */
    private fun getGeocodeSearch(targe: LatLng?) {
        if (geocoderSearch == null) {
            geocoderSearch = GeocodeSearch(this)
        }
        geocoderSearch?.setOnGeocodeSearchListener(this) // 设置回调监听事件
        var point = LatLonPoint(targe?.latitude!!, targe?.longitude!!)
        var query: RegeocodeQuery = RegeocodeQuery(point, 1000f, GeocodeSearch.AMAP)
        geocoderSearch?.getFromLocationAsyn(query)
    }

    /**
     * 设置中间点坐标
     */
    private fun setMarker(target: LatLng?) {
        if (centerMarker != null) {
            centerMarker?.remove()
        }
        centerMarker = aMap?.addMarker(MarkerOptions()
                .position(target)
                .title("")
                .snippet(""))
    }

    override fun onMarkerDragStart(p0: Marker?) {

    }

    override fun onMarkerDrag(p0: Marker?) {

    }

    override fun onMarkerDragEnd(p0: Marker?) {

    }

    /**
     * 定位
     **/

    private fun goLocation() {
        mlocationClient = AMapLocationClient(this)
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient?.setLocationListener(this)
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置定位间隔,单位毫秒
        mLocationOption?.setInterval(-1000)
        mLocationOption?.setOnceLocation(true)   //设置是否只定位一次
        //设置定位参数
        mlocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mlocationClient?.startLocation()
    }

    /**
     * 动画效果
     */
    fun animTranslate() {
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }
        animatorSet?.start();
    }


    private fun showSiteOnAmap() {
        var lat: Double? = null
        var lng: Double? = null
        val size = arrayList!!.size
        for (i in 0 until size) {
            Log.e("shuchu", "***" + arrayList?.get(i)?.get("lat"))
            // lat and lng are declared outside the loop, so a value parsed from an earlier entry
            // carries over into later ones.
            if (arrayList?.get(i)?.get("lat") != null && arrayList?.get(i)?.get("lat") != "null" && arrayList?.get(i)?.get("lat") != "") {
                lat = arrayList?.get(i)?.get("lat")?.toDouble()
            }

            if (arrayList?.get(i)?.get("lng") != null && arrayList?.get(i)?.get("lng") != "null" && arrayList?.get(i)?.get("lng") != "") {
                lng = arrayList?.get(i)?.get("lng")?.toDouble()
            }

            // Example: lat "34.2" with lng "117.1" adds a "上次选中地点" marker at (34.2, 117.1) and
            // zooms to 9.
            if (lat != null && lng != null) {
                val latLng = LatLng(lat, lng)
                aMap?.addMarker(MarkerOptions().position(latLng).title("上次选中地点").snippet("").draggable(true))
                aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9f))
            }
        }
    }

    /**
     * MapView requires each of these lifecycle calls to be forwarded in order to create, pause,
     * resume, save and release the map.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

}
