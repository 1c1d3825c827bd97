/*
 * A map screen that lets the user choose a point and hands its coordinates back to the calling
 * activity. onCreate wires the search box, the suggestion list and the map, and initData
 * configures the map, starts a single location request and listens for camera moves. Each finished
 * camera move drops a marker at the map centre, reverse-geocodes that point into the address label
 * and stores it, and the OK button returns it. Typing asks for input tips and submitting runs a
 * POI search; both refill mCurrentTipList, which the list adapter shows, and tapping a row moves
 * the camera there.
 */
package com.zennomex.pt.transport.ui

import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SearchView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdate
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
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.MapBaseAdapter

import java.util.ArrayList

class MapTwoActivity : AppCompatActivity(), SearchView.OnQueryTextListener, Inputtips.InputtipsListener, View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener,
        AMap.OnMarkerDragListener {
    /**
     * Passed as the city argument of every input-tip query built in onQueryTextChange.
     */
    var DEFAULT_CITY = "全国"
    private var mlocationClient: AMapLocationClient? = null
    //声明mLocationOption对象
    private var mLocationOption: AMapLocationClientOption? = null
    private var mInputListView: ListView? = null
    /**
     * Result code set when a tip row is tapped; pressing OK afterwards replaces it with result
     * code 1.
     */
    val RESULT_CODE_INPUTTIPS: Int = 101
    private var searchView: SearchView? = null
    private var mMapView: MapView? = null
    private var aMap: AMap? = null
    private var mUiSettings: UiSettings? = null
    private var myLocationStyle: MyLocationStyle? = null
    /**
     * Hold the longitude and latitude of the last location fix delivered to onLocationChanged.
     */
    private var jingdu: Double? = 0.0
    private var weidu: Double? = 0.0
    /**
     * Every search callback compares its result code with this value and treats any other code as
     * a failure.
     */
    val REQUEST_SUC: Int = 1000
    private var mIntipAdapter: MapBaseAdapter? = null
    /**
     * Single list shared by input tips and POI results; the adapter is given this same instance,
     * so clearing and refilling it changes the rows once the adapter is notified.
     */
    private val mCurrentTipList = ArrayList<Tip>()
    private var geocoderSearch: GeocodeSearch? = null
    private var animatorSet: AnimatorSet? = null
    private var editText: EditText? = null
    private var centerMarker: Marker? = null
    /**
     * The point returned by the OK button, updated by camera moves and tip taps; before either
     * happens it is null and is sent as the string "null".
     */
    private var longitude: Double? = null
    private var latitude: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        initSearchView()
        mInputListView = findViewById<ListView>(R.id.inputtip_list)
        mMapView = findViewById<MapView>(R.id.map)
        // The MapView must get onCreate with the saved state before initData reads its map.
        mMapView?.onCreate(savedInstanceState)
        initData()
        // The adapter and the item click handler in initData both work on mCurrentTipList, so a
        // row position maps directly to a tip.
        mIntipAdapter = MapBaseAdapter(applicationContext, mCurrentTipList)
        mInputListView?.adapter = mIntipAdapter
        val tvOk = findViewById<TextView>(R.id.tv_ok)
        tvOk?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                // Coordinates travel as strings built by concatenation, so a latitude of 30.5
                // arrives as "30.5" and the receiver has to parse it.
                intent.putExtra("longitude", "" + longitude)
                intent.putExtra("latitude", "" + latitude)
                setResult(1, intent)
                finish()
            }
        })
    }

    /**
     * Sets up the map display and location layer, starts the one-shot location request, then
     * registers the camera and list-row listeners.
     */
    private fun initData() {
        if (aMap == null) {
            aMap = mMapView?.map
        }
        myLocationStyle = MyLocationStyle()
        myLocationStyle?.myLocationType(6)
        myLocationStyle?.interval(2000)
        // Alpha 0 makes the accuracy circle's stroke and fill invisible, so only the location
        // marker shows.
        myLocationStyle?.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle?.radiusFillColor(Color.argb(0, 0, 0, 0))
        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.uiSettings?.isMyLocationButtonEnabled = true
        aMap?.isMyLocationEnabled = true
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        mUiSettings = aMap?.uiSettings
        mUiSettings?.isZoomControlsEnabled = false
        mUiSettings?.isMyLocationButtonEnabled = true //显示默认的定位按钮
        aMap?.setMyLocationEnabled(true)// 可触发定位并显示当前位置
        mUiSettings?.isScaleControlsEnabled = true //设置比例尺显示
        mUiSettings?.setLogoPosition(1)

        // Starts the single location fix, whose result arrives in onLocationChanged.
        goLocation()
//  地图的监听事件
        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            // Runs once a move ends, so the marker, address lookup and stored point always
            // describe the current map centre.
            override fun onCameraChangeFinish(p0: CameraPosition?) {
                Log.e("牧神记","****" + p0)
                setMarker(p0?.target)
                animTranslate()
                getGeocodeSearch(p0?.target)
                searchView?.clearAnimation()
                // Empties the search field after every move so the old query text does not stay
                // next to the new address.
                getEditText()?.setText("")
                longitude = p0?.target?.longitude
                latitude = p0?.target?.latitude
            }

            override fun onCameraChange(p0: CameraPosition?) {


            }
        })

        mInputListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {

                // The position indexes mCurrentTipList, which is exactly what the adapter
                // displays.
                val item: Tip? = mCurrentTipList[position]
                val intent = Intent()
                intent.putExtra("tip", item as Parcelable?)
                setResult(RESULT_CODE_INPUTTIPS, intent)
                val query = GeocodeQuery(item?.address, "29")
                geocoderSearch?.getFromLocationNameAsyn(query)
                latitude = item?.point?.latitude!!
                longitude = item?.point?.longitude!!
                // initAMap centres the camera on the tapped tip and adds a draggable marker there.
                if (item?.point != null && item?.point?.latitude != null) {
                    initAMap(item.point?.latitude!!, item.point?.longitude!!)
                }
            }
        }
    }

    // 搜索附近
    private fun searchNearby(latLng: LatLng) {
        // Empty keyword with a 10000 metre circle around the given point, at most 6 results; each
        // result point is reverse-geocoded, so the address label shows whichever reply arrives
        // last.
        val query = PoiSearch.Query("", "", " ")
        query.pageSize = 6// 设置每页最多返回多少条poiitem
        val poiSearch = PoiSearch(this, query)
        poiSearch.setBound(PoiSearch.SearchBound(LatLonPoint(latLng.latitude, latLng.longitude), 10000))
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
            }

            override fun onPoiSearched(p0: PoiResult?, p1: Int) {
                if (p1 == REQUEST_SUC) {
                    //获取搜索出来的item
                    val pois = p0?.pois
                    // 遍历点的时候  获取pois集合中的item
                    for (i in pois!!.indices) {
                        val latLng = LatLng(pois[i].latLonPoint?.latitude!!, pois[i].latLonPoint?.longitude!!)
                        getGeocodeSearch(latLng)
                    }
                }
            }
        })
        poiSearch.searchPOIAsyn()
    }

    /**
     * Creates the AnimatorSet on first use and starts it on each call.
     */
    fun animTranslate() {
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }
        animatorSet!!.start()
    }


    /**
     * Reuses one GeocodeSearch for all lookups and re-registers this activity as its listener; the
     * reply comes to onRegeocodeSearched.
     */
    private fun getGeocodeSearch(target: LatLng?) {
        if (geocoderSearch == null){
            geocoderSearch = GeocodeSearch(this)
        }
        // 设置逆地理编码监听事件
        geocoderSearch!!.setOnGeocodeSearchListener(this)
        val point = LatLonPoint(target?.latitude!!, target?.longitude!!)
        // Looks for an address within 1000 metres of the point.
        val query = RegeocodeQuery(point, 1000f, GeocodeSearch.AMAP)
        geocoderSearch!!.getFromLocationAsyn(query)
    }


    override fun onLocationChanged(p0: AMapLocation?) {
        jingdu = p0?.longitude
        weidu = p0?.latitude
    }


    /**
     * Builds a new client on each call; isOnceLocation asks for one high-accuracy fix rather than
     * a stream of updates.
     */
    private fun goLocation() {
        mlocationClient = AMapLocationClient(this)
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient?.setLocationListener(this)
        //设置为高精度定位模式
        mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption?.setInterval(-1000)
        mLocationOption?.isOnceLocation = true
        //设置定位参数
        mlocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mlocationClient?.startLocation()
    }

    fun getEditText(): EditText? {
        return editText
    }

    fun setEditText(editText: EditText?) {
        this.editText = editText
    }

    /**
     * Shows the search box expanded on start and keeps its inner text field, which doSearchQuery
     * reads and camera moves clear.
     */
    private fun initSearchView() {
        searchView = this.findViewById<SearchView>(R.id.keyWord)
        searchView?.setOnQueryTextListener(this)
        searchView?.isIconified = false
        searchView?.onActionViewExpanded() //设置searchView处于展开状态
        searchView?.setIconifiedByDefault(true)
        searchView?.isSubmitButtonEnabled = false
        editText = searchView?.findViewById<EditText>(R.id.search_src_text)
    }

    /**
     * Removes the previous centre marker first, so at most one centre marker is on the map.
     */
    private fun setMarker(target: LatLng?){
        if (centerMarker != null){
            centerMarker!!.remove()
        }
        centerMarker = aMap?.addMarker(MarkerOptions().position(target).title("").snippet(""))
    }

    /**
     * 开始进行poi搜索
     */
    protected fun doSearchQuery() {
        // Trims the typed text, so a query of spaces becomes an empty keyword.
        val text = editText?.getText().toString().trim()
        val query = PoiSearch.Query(text, "", " ")// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.pageSize = 20// 设置每页最多返回多少条poiitem
        // Asks for the first page of up to 20 items; results arrive in onPoiSearched.
        query.pageNum = 0//设置查询页码
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }


    /**
     * Adds a draggable marker with its info window shown; earlier markers from this method are not
     * removed, so each call adds another.
     */
    fun drawMarkers(latitude: Double, longitude: Double) {
        val markerOptions = MarkerOptions()
                //在地图上标记的位置
                .position(LatLng(latitude, longitude))
                //标记图标
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher_background))
                //设置图标可拖拽
                .draggable(true)

        val marker = aMap?.addMarker(markerOptions)
        //显示信息，包括标题和代码片段
        marker?.showInfoWindow()
    }

    private fun initAMap(latitude: Double, longitude: Double) {
        val map = mMapView?.map
        //位置管理
        val update: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition(LatLng(latitude, longitude), 15f, 0f, 30f))
        map?.moveCamera(update)
        drawMarkers(latitude, longitude)
    }


    /**
     * Keeps only tips with a non-null, non-zero latitude and a non-empty address, so a tip without
     * a point is dropped; the list is hidden when nothing remains.
     */
    override fun onGetInputtips(tipList: List<Tip>, rCode: Int) {
        if (rCode == REQUEST_SUC) {
            mCurrentTipList.clear()
            // For an empty tipList the range 0..-1 is empty and the list ends up hidden.
            for (i in 0..tipList.size - 1) {
                Log.e("返回的消息列表","***" +tipList[i].address+"精度："+tipList[i].adcode)
                if (tipList[i].point?.latitude != 0.0 && tipList[i].address != "" && tipList[i].address != null && tipList[i].point?.latitude != null){
                    mCurrentTipList.add(tipList[i])
                }
            }
            mIntipAdapter?.list = mCurrentTipList
            if (mCurrentTipList.size > 0) {
                mInputListView?.visibility = View.VISIBLE
            } else {
                mInputListView?.visibility = View.GONE
            }
            mIntipAdapter?.notifyDataSetChanged()
        } else {
            Toast.makeText(this, "错误码 :" + rCode, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returning false lets the SearchView also run its default submit handling after the POI
     * search starts.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        doSearchQuery()
        return false
    }

    /**
     * Each change of non-empty text sends a new tip request; clearing the text empties and hides
     * the list instead.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        if (!TextUtils.isEmpty(newText)) {
            /**
             * 第一个参数表示提示关键字，用户输入的内容；
             * 第二个参数表示在哪个城市内容搜索，市级，可以设置为空字串或空或全国，则搜索全国范围。
             */
            val query = InputtipsQuery(newText, this.DEFAULT_CITY)
            val inputTips = Inputtips(this, query)
            inputTips.setInputtipsListener(this)
            inputTips.requestInputtipsAsyn()
        } else {
            mCurrentTipList.clear()
            mIntipAdapter?.notifyDataSetChanged()
            mInputListView?.visibility = View.GONE
        }

        return true
    }

    override fun onClick(v: View?) {

    }

    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

    }

    /**
     * Only a non-empty address replaces the label, so a failed lookup leaves the previous address
     * on screen.
     */
    override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {
        if (p0?.regeocodeAddress?.formatAddress != null && p0?.regeocodeAddress?.formatAddress != "") {
            findViewById<TextView>(R.id.tv_address).text = "当前位置：" + p0?.regeocodeAddress?.formatAddress
        }
    }

    /**
     * Turns each POI into a Tip carrying its snippet as the address and its point, so tapping
     * those rows works the same way as tapping input tips.
     */
    override fun onPoiSearched(poiSearched: PoiResult?, resCode: Int) {
        if (resCode != REQUEST_SUC || poiSearched?.pois == null) {
            Toast.makeText(this, "错误码 :" + resCode, Toast.LENGTH_SHORT).show()
            return
        }
        mCurrentTipList.clear()
        for (i in 0..poiSearched!!.pois!!.size - 1) {
            Log.e("返回信息", "" + poiSearched.pois?.get(i)?.snippet)
            val tip = Tip()
            tip?.address = poiSearched.pois?.get(i)?.snippet
            tip.setPostion(LatLonPoint(poiSearched.pois?.get(i)?.latLonPoint?.latitude!!, poiSearched.pois?.get(i)?.latLonPoint?.longitude!!))
            mCurrentTipList.add(tip)
        }
        mIntipAdapter?.list = mCurrentTipList
        mInputListView?.visibility = View.VISIBLE
    }

    /**
     * Logs fields of a single POI result.
     */
    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
        Log.e("ddddddddddddddddd","1**"+p0?.cityName)
        Log.e("ddddddddddddddddd","2**"+p0?.direction)
        Log.e("ddddddddddddddddd","3**"+p0?.businessArea)
        Log.e("ddddddddddddddddd","4**"+p0?.distance)
        Log.e("ddddddddddddddddd","5**"+p0?.latLonPoint?.longitude)
        Log.e("ddddddddddddddddd","6**"+p0?.provinceName)
        Log.e("ddddddddddddddddd","7**"+p0?.snippet)
    }

    /**
     * Marker drag callbacks only log the marker's snippet, title and position.
     */
    override fun onMarkerDragEnd(p0: Marker?) {
        Log.e("aaaaaaaaa","1**"+p0?.snippet)
        Log.e("aaaaaaaa","1**"+p0?.title)
        Log.e("aaaaaaaa","1**"+p0?.position)
    }

    override fun onMarkerDragStart(p0: Marker?) {
        Log.e("bbbbbbbb","1**"+p0?.snippet)
        Log.e("bbbbbbbb","1**"+p0?.title)
        Log.e("bbbbbbbb","1**"+p0?.position)
    }

    override fun onMarkerDrag(p0: Marker?) {
        Log.e("ccccccccccc","1**"+p0?.snippet)
        Log.e("ccccccccccc","1**"+p0?.title)
        Log.e("ccccccccccc","1**"+p0?.position)
    }

    /**
     * Releases the map view and the location client together with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
        mlocationClient?.onDestroy()
    }

    /**
     * MapView needs the activity's resume, pause and save-state calls forwarded to keep its state
     * in step.
     */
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
