/*
 * Shows a shipment's logistics screen: a 2D AMap map with markers for the shipping and receiving
 * coordinates and the device's own location, plus a list of status records and position reports
 * fetched by shipment id. onCreate reads the id, then initData wires the title bar, turns on the
 * map's location layer, starts a location request through init, adds the start and end points to
 * arrayList and calls getData. Each successful location fix appends another entry, saves the
 * coordinates through SpHelper and redraws the markers with showSiteOnAmap. The MapView is
 * forwarded each lifecycle call, and onDestroy also releases the location client.
 */
package com.zennomex.pt.transport.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.UiSettings
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.WuLiuItemAdapter
import com.zennomex.pt.transport.bean.WuLiuBean
import com.zennomex.pt.transport.bean.WuLiuPositionReport
import com.zennomex.pt.transport.bean.WuLiuStatusRecord
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.utils.SpHelper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.find
import org.jetbrains.anko.internals.AnkoInternals

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements LocationSource so the map calls activate and deactivate on this activity, and
 * AMapLocationListener so the location client delivers its results to onLocationChanged.
 */
class LogisticsActivity : AppCompatActivity(), LocationSource, AMapLocationListener {




    private var aMap: AMap? = null
    /**
     * Set by the map in activate and cleared in deactivate; while it is null, fixes still add
     * markers but the blue dot is not moved.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    private var mMapView: MapView? = null
    var myLocationStyle: MyLocationStyle? = null
    private var sphelper: SpHelper? = null
    private var adapter: WuLiuItemAdapter? = null
    var listShown : Boolean = true
    /**
     * Marker entries keyed "lng", "lat" and "brandName", all as strings; entries are only ever
     * appended, so every fix makes the list one longer.
     */
    var arrayList: MutableList<HashMap<String, String>>? = ArrayList()

    /**
     * Shipment id from the "id" extra, passed to getByWayStatus in getData.
     */
    private var mid:String? = ""


    override fun deactivate() {
        mListener = null
    }

    /**
     * The map calls this each time the location layer is enabled in initData. Each call to init
     * releases the previous AMapLocationClient and builds a new one.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        mListener = onLocationChangedListener
        init()
    }

    /**
     * Coordinates as strings from intent extras read in initData; they become Doubles only when
     * showSiteOnAmap parses them.
     */
    private var fahuolng : String? = ""
    private var fahuolat : String? = ""
    private var shouhuolng : String? = ""
    private var shouhuolat : String? = ""

    override fun onLocationChanged(amapLocation: AMapLocation?) {

        if (amapLocation != null) {
            // An errorCode of 0 marks a successful fix; any other code only goes to the log.
            if (amapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                mListener?.onLocationChanged(amapLocation);// 显示系统小蓝点

                amapLocation.locationType
                val latitude = amapLocation.latitude//获取纬度
                val longitude = amapLocation.longitude//获取经度
                amapLocation.accuracy//获取精度信息
                amapLocation.address
                val city = amapLocation.city
                amapLocation.province
                amapLocation.city
                amapLocation.district
                amapLocation.street
                amapLocation.streetNum
                amapLocation.cityCode
                amapLocation.adCode
                amapLocation.aoiName
                amapLocation.buildingId
                amapLocation.floor
                amapLocation.gpsAccuracyStatus

                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(amapLocation.time))

                // The city name is used as the marker title for the current position.
                var map = HashMap<String, String>()
                map["lng"] = "${longitude}"
                map["lat"] = "${latitude}"
                map["brandName"] = (city)
                arrayList?.add(map)

                // Keeps the latest fix under the KeyUitls keys in the "appSeeting" store.
                sphelper?.put(KeyUitls.lng,"${longitude}")
                sphelper?.put(KeyUitls.lat,"${latitude}")
                sphelper?.put(KeyUitls.brandName,city)
                // Redraws markers for every entry, including the start and end points added in
                // initData.
                showSiteOnAmap()
            } else {

                //显示错误信息ErrCode是错误码，errInfo是错误信息

                    Log.e("qqqq", "location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo)

            }
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_wu_liu)
        //初始化
        this.mMapView = find<MapView>(R.id.map)
        // The MapView must get onCreate with the saved state before initData asks it for its map.
        mMapView?.onCreate(savedInstanceState)
        mid = intent.getStringExtra("id")
        // Created before initData starts location, so onLocationChanged finds it set.
        sphelper = SpHelper(this, "appSeeting")
        initData()
        // 切换物流列表的显示与隐藏
        find<ImageView>(R.id.iv_suoxiao).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // listShown is true while the list is visible. Each tap flips it and swaps the icon to
                // match.
                if(listShown){
                    find<RecyclerView>(R.id.recyview).visibility = View.GONE
                    find<ImageView>(R.id.iv_suoxiao).setBackgroundResource(R.mipmap.fangda)
                    listShown=false
                }else{
                    find<RecyclerView>(R.id.recyview).visibility = View.VISIBLE
                    find<ImageView>(R.id.iv_suoxiao).setBackgroundResource(R.mipmap.suoxiao)
                    listShown = true
                }
            }
        })
            val mLayoutManager = LinearLayoutManager(this)
             mLayoutManager.orientation = LinearLayoutManager.VERTICAL
             find<RecyclerView>(R.id.recyview)?.layoutManager = mLayoutManager
             // The adapter starts with the two empty lists; getData later hands it the fetched
             // lists through setList.
             adapter = WuLiuItemAdapter(this, listwai, listnei)
             find<RecyclerView>(R.id.recyview)?.adapter = adapter
    }






    /**
     * Order matters here: the location source is set before the location layer is enabled, and the
     * start and end entries join arrayList before any later fix redraws the markers.
     */
    fun initData() {
        find<FrameLayout>(R.id.viewLeft)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })


        find<TextView>(R.id.tv_title)?.run {
            text = "物流信息"
        }
        find<ImageView>(R.id.iv_right)?.run {
            setBackgroundResource(R.mipmap.kefu)
        }
        find<ImageView>(R.id.iv_right)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opens CustomerActivity with no extras.
                AnkoInternals.internalStartActivity(this@LogisticsActivity, CustomerActivity::class.java, arrayOf())
            }

        })

        //获取地图控件引用
        aMap = mMapView?.getMap()
        var mUiSettings: UiSettings? = null//定义一个UiSettings对象
        // With this activity set as location source, setMyLocationEnabled(true) makes the map call
        // activate, which runs init.
        if (aMap != null) {
            mUiSettings = aMap?.getUiSettings()//实例化UiSettings类对象
            aMap?.setLocationSource(this);// 设置定位监听
            mUiSettings?.isMyLocationButtonEnabled = true;// 设置默认定位按钮是否显示
            aMap?.moveCamera(CameraUpdateFactory.zoomTo(12f));
            aMap?.setLocationSource(this);// 设置定位监听
            aMap?.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        }


        myLocationStyle = MyLocationStyle()
        // The location layer refreshes at a 2000 ms interval.
        myLocationStyle?.interval(2000)

        //设置定位蓝点的Style
        aMap?.setMyLocationStyle(myLocationStyle)

        //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap?.setMyLocationEnabled(true);

        myLocationStyle?.showMyLocation(true)
        // Only logs the map's own location updates; markers come from onLocationChanged.
        aMap?.setOnMyLocationChangeListener { location ->
            Log.e("qqqq", "地址:${location?.latitude}----国家信息:${location?.longitude}----time--> ")
        }
        fahuolng = intent.getStringExtra("fahuolng")
        fahuolat = intent.getStringExtra("fahuolat")
        shouhuolng = intent.getStringExtra("shouhuolng")
        shouhuolat = intent.getStringExtra("shouhuolat")
        // Starts a location request directly; when the map calls activate, init runs again and
        // replaces this client.
        init()
        var startPoint = HashMap<String, String>()
        startPoint["lng"] = "${fahuolng}"
        startPoint["lat"] = "${fahuolat}"
        // Marker titles: start point (起点) here and end point (终点) below.
        startPoint["brandName"] = ("起点")
        var endPoint = HashMap<String, String>()
        endPoint["lng"] = "${shouhuolng}"
        endPoint["lat"] = "${shouhuolat}"
        endPoint["brandName"] = ("终点")
        arrayList?.add(startPoint)
        arrayList?.add(endPoint)

        getData()
    }
    private var listwai:List<WuLiuStatusRecord>? =ArrayList()
    private var listnei:List<WuLiuPositionReport>? = ArrayList()
    /**
     * Builds the Retrofit call on the IO dispatcher, then enqueues it from the main thread; the
     * request itself runs asynchronously and the callbacks update the adapter.
     */
    private fun getData() {
        GlobalScope.launch(Dispatchers.IO) {
            val  api = ApiClient().getInstance()
            var result = api?.api?.getByWayStatus(mid)

            withContext(Dispatchers.Main){
                result?.enqueue(object : Callback<WuLiuBean> {
                    override fun onFailure(call: Call<WuLiuBean>, t: Throwable) {
                    }
                    override fun onResponse(call: Call<WuLiuBean>, response: Response<WuLiuBean>) {


                        // list1 fills the position reports and list fills the status records; with
                        // no body, both become null before they reach setList.
                        listnei = response.body()?.result?.list1
                        listwai = response.body()?.result?.list
                        adapter?.setList(listwai,listnei)
                    }
                })
            }

        }
    }



    /**
     * Destroys any earlier client before building a new one, so only one client is ever active;
     * each call uses high accuracy in one-shot mode, so it yields a single result despite the 1000
     * ms interval.
     */
    private fun init() {
        //初始化定位
        mLocationClient?.onDestroy()
        mLocationClient = AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient?.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption?.isOnceLocation = true
        mLocationOption?.setOnceLocationLatest(true)
        mLocationOption?.interval = 1000




        //设置返回地址信息
        mLocationOption?.isNeedAddress = true
        //允许模拟位置
        mLocationOption?.isMockEnable =true
        //请求超时时间，单位是毫秒
        mLocationOption?.httpTimeOut  = 20000
        //开启缓存机制
        mLocationOption?.isLocationCacheEnable = true
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient?.startLocation()


    }

    /**
     * For each entry, parses lat and lng, adds a marker and moves the camera to zoom 4 on that
     * point, so the view ends on the last entry. Earlier markers are not removed: with start, end
     * and one fix the first call adds 3 markers, and a second fix adds 4 more.
     */
    private fun showSiteOnAmap() {
        for (i in 0 until arrayList!!.size) {
            var latLng = LatLng("${arrayList!!.get(i).get("lat")}".toDouble(), ("${arrayList!!.get(i).get("lng")}".toDouble()))
            aMap?.addMarker(MarkerOptions().position(latLng).title("${arrayList!!.get(i).get("brandName")}"))
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 4.toFloat()))
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
        // Releases the location client after the MapView.
        mLocationClient?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The MapView must receive resume, pause and save-state calls for the map to draw and keep
        // its state.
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
