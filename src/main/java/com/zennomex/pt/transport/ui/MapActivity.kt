/*
 * Shows a map with a single marker for either a shipping origin or an unloading destination, whose
 * coordinates arrive as intent extras, together with the user's own location. onCreate reads the
 * extras into arrayList and calls initData, which turns on the map's location layer with this
 * activity as its LocationSource. The map then calls activate, and init starts a one-shot location
 * client. On a successful fix, onLocationChanged saves longitude, latitude and city to preferences
 * and calls showSiteOnAmap to place the markers. The MapView must receive every lifecycle
 * callback, so onResume, onPause, onSaveInstanceState and onDestroy forward to it.
 */
package com.zennomex.pt.transport.ui

import android.content.pm.ActivityInfo
import android.location.Location
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.utils.SpHelper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Acts as the map's location source and as the listener for the location client, so fixes from the
 * client pass through onLocationChanged before they reach the map.
 */
class MapActivity : AppCompatActivity(), LocationSource, AMapLocationListener {

    /**
     * Wraps the "appSeeting" preferences and is created in onCreate; each successful fix writes to
     * it.
     */
    private var sphelper: SpHelper? = null
    //定位蓝点样式
    private var myLocationStyle: MyLocationStyle? = null

    /**
     * Each entry holds the keys "lng", "lat" and "brandName"; onCreate adds at most one entry, and
     * only when from is "1" or "2".
     */
    var arrayList: MutableList<HashMap<String, String>>? = ArrayList()
    private var mid: String? = ""
    /**
     * Takes the "from" extra: "1" selects the 发货地 coordinates and "2" selects the 卸货地 coordinates;
     * any other value leaves arrayList empty, so no marker is drawn.
     */
    private var from:String? = ""
    private var fahuolng: String? = ""
    private var fahuolat: String? = ""
    private var shouhuolng: String? = ""
    private var shouhuolat: String? = ""

    private var mMapView: MapView? = null
    private var aMap: AMap? = null
    private var mLocationClient: AMapLocationClient? = null
    /**
     * Is set in activate and cleared in deactivate; fixes reach the blue location dot only while
     * it is non-null.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    //声明mLocationOption对象
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * After this call, fixes are still saved and markers are still drawn, but the map's location
     * dot no longer updates.
     */
    override fun deactivate() {
        mListener = null
    }

    /**
     * The map calls this each time the location layer is enabled. Each call releases the previous
     * client and builds a new one in init(), which requests a single fix.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        mListener = onLocationChangedListener
        init()
    }

    /**
     * Ignores a null result; a non-zero errorCode is only logged, and nothing is stored or drawn
     * in that case.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {

                if (mListener != null) {
                    mListener!!.onLocationChanged(amapLocation)// 显示系统小蓝点
                }
                amapLocation.getLocationType()//获取定位类型
                amapLocation.getLatitude()//获取纬度
                amapLocation.getLongitude()//获取经度
                amapLocation.getAccuracy()//获取精度信息
                amapLocation.getAddress()//地址，如果option中设置isneedaddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCity()//城市信息
                amapLocation.getProvince()//省信息
                amapLocation.getCity()//城市信息
                amapLocation.getDistrict()//城区信息
                amapLocation.getStreet()//街道信息
                amapLocation.getStreetNum()//街道门牌号信息
                amapLocation.getCityCode()//城市编码
                amapLocation.getAdCode()//地区编码
                amapLocation.getAoiName()//获取当前定位点的AOI信息
                amapLocation.getBuildingId()//获取当前室内定位的建筑物Id
                amapLocation.getFloor()//获取当前室内定位的楼层
                amapLocation.getGpsAccuracyStatus()//获取GPS的当前状态
                //获取定位时间
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(amapLocation.getTime())
                df.format(date)

                // Both coordinates are stored as their Double text, for example "121.5".
                sphelper?.put(KeyUitls.lng,amapLocation.longitude.toString())
                sphelper?.put(KeyUitls.lat,amapLocation.latitude.toString())

                val city = amapLocation.city
                // Stores the city name under the preferences key "brandName", which is the same
                // name used as a map key for marker titles.
                sphelper?.put("brandName",city)
                // Markers are drawn only after the first successful fix, not when the screen
                // opens.
                showSiteOnAmap()
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("qqqq", "location Error, ErrCode:"
                        + amapLocation.errorCode + ", errInfo:"
                        + amapLocation.errorInfo)
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //强制竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.select_map)
        mMapView = findViewById(R.id.map)
        // Passes the saved state to the MapView, which must happen before initData reads
        // mMapView.map.
        mMapView?.onCreate(savedInstanceState)// 此方法必须重写

        mid = intent.getStringExtra("id")

        sphelper = SpHelper(this, "appSeeting");
        from = intent?.getStringExtra("from")

        val viewLeft:FrameLayout? = findViewById<FrameLayout>(R.id.viewLeft)
        viewLeft?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        fahuolng =   intent.getStringExtra("fahuolng")
        fahuolat =   intent.getStringExtra("fahuolat")
        shouhuolng =   intent.getStringExtra("shouhuolng")
        shouhuolat =   intent.getStringExtra("shouhuolat")
        // The title text and the marker title come from the same branch, so an extra that holds
        // neither "1" nor "2" leaves the default title unchanged.
        when(from){
            "1" -> {
                var tvTitle:TextView? =  findViewById<TextView>(R.id.tv_title)
                tvTitle?.text = "发货地"

                var mapFa = HashMap<String, String>()
                // Concatenating with "" turns a nullable extra into a non-null String, which
                // HashMap<String, String> requires.
                mapFa.put("lng",""+fahuolng)
                mapFa.put("lat",""+fahuolat)
                mapFa.put("brandName","发货地")
                arrayList?.add(mapFa)
                var tvs:TextView? =  findViewById<TextView>(R.id.tv_title)
                tvs?.text = "发货地"
            }
            "2" -> {
                var tvTitle:TextView? =  findViewById<TextView>(R.id.tv_title)
                tvTitle?.text = "卸货地"
                var map = HashMap<String, String>()
                map.put("lng",""+shouhuolng)
                map.put("lat",""+shouhuolat)
                map.put("brandName","卸货地")
                arrayList?.add(map)
                var tv:TextView? =  findViewById<TextView>(R.id.tv_title)
                tv?.text = "卸货地"
            }
        }
        // Must run after mMapView is assigned, because initData takes aMap from it.
        initData()
    }

    fun initData() {
        val viewLeft:FrameLayout? = findViewById<FrameLayout>(R.id.viewLeft)
        viewLeft?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // aMap stays null if the view is missing; every later call uses a safe call, so the map
        // setup is then skipped.
        aMap = mMapView?.map

        if (aMap != null) {
            val settings = aMap?.getUiSettings()
            aMap?.setLocationSource(this)// 设置定位监听
            settings?.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(12f));

            aMap?.setLocationSource(this)// 设置定位监听
            // Turning on the location layer is what makes the map call activate, which starts the
            // location client.
            aMap?.setMyLocationEnabled(true)// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle?.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap?.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style
        aMap?.setMyLocationEnabled(true)
        myLocationStyle?.showMyLocation(true)
        // The listener is empty, so fixes delivered through the map's own callback are ignored;
        // the work happens in onLocationChanged.
        aMap?.setOnMyLocationChangeListener( object: AMap.OnMyLocationChangeListener {
            override fun onMyLocationChange(location: Location?) {
            }

        })
    }

    /**
     * 初始化定位
     */
    private fun init() {

//初始化定位
        mLocationClient?.onDestroy()
        // The previous client is destroyed first, so each activate call leaves only one client
        // running.
        mLocationClient = AMapLocationClient(applicationContext)
//设置定位回调监听
        mLocationClient?.setLocationListener(this)
//初始化定位参数
        mLocationOption = AMapLocationClientOption()
//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
        mLocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
//设置是否只定位一次,默认为false
        mLocationOption?.setOnceLocation(true)
//单次定位时获取最近的高精度定位结果
        mLocationOption?.setOnceLocationLatest(true)
//设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption?.setInterval(1000)
//设置是否返回地址信息（默认返回地址信息）
        mLocationOption?.setNeedAddress(true)
//设置是否开启模拟定位，默认为false不开启
        mLocationOption?.setMockEnable(true)
//设置定位请求超时时间，默认为30秒
        mLocationOption?.setHttpTimeOut(20000)
//开启缓存机制
        mLocationOption?.setLocationCacheEnable(true)

//给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
// 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
// 在定位结束后，在合适的生命周期调用onDestroy()方法
// 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
//启动定位
        mLocationClient?.startLocation()

    }


    /**
     * 在地图上显示站点列表
     */
    private fun showSiteOnAmap() {
        // The site is drawn only if both "lat" and "lng" keys exist; for example lat "31.2" and
        // lng "121.5" give LatLng(31.2, 121.5), with latitude first, and the marker is titled with
        // the brandName value.
        for (i in 0 until arrayList!!.size) {
            var mSiteLat = arrayList?.get(i)?.get("lat")
            if (mSiteLat != null) {
                mSiteLat = arrayList?.get(i)?.get("lng")
                if (mSiteLat != null) {

                    val mSiteLatLng = LatLng(
                            java.lang.Double.parseDouble(arrayList?.get(i)?.get("lat") + ""),
                            java.lang.Double.parseDouble(arrayList?.get(i)?.get("lng") + ""))
                    if (aMap != null) {
                        aMap?.addMarker(MarkerOptions()
                                .position(mSiteLatLng)
                                .title(arrayList?.get(i)?.get("brandName") + "")
                        )
                    }
                    // Runs for each site, so the camera ends up centred on the last entry at zoom
                    // 10, replacing the zoom of 12 set in initData.
                    aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(mSiteLatLng, 10f))
                }
            }
        }
    }

    /**
     * Releases both the map and any location client that is still alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
        mLocationClient?.onDestroy()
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
