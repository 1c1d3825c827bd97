/*
 * Hosts the app's three bottom tabs in the R.id.fragment container and fills a weather header from
 * the device's location. initData registers for EventBus, asks for permissions and starts an AMap
 * location client. The first successful fix stores coordinates and city in prefs, stops the client
 * and starts a live weather search, whose callback sets the header texts and background image.
 * Every network request follows one pattern: a coroutine on Dispatchers.IO builds a Retrofit call,
 * then enqueues it from Dispatchers.Main, sending lxsy_token, which getToken fills in. The field
 * showTemp (1 home, 2 orders, 3 mine) records the visible tab and is kept in step by setClick and
 * by the EventBus handlers that jump to the orders tab.
 */
package com.zennomex.pt.transport

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.MapView
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLive
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.zennomex.pt.transport.bean.FinishBean
import com.zennomex.pt.transport.bean.ListMessBean
import com.zennomex.pt.transport.bean.RedPagerBean
import com.zennomex.pt.transport.bean.SandShip
import com.zennomex.pt.transport.bean.TokenBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.dialog.RedPageDialog
import com.zennomex.pt.transport.eventBean.MessType
import com.zennomex.pt.transport.fragment.MineFragment
import com.zennomex.pt.transport.fragment.NeedBoatFragment
import com.zennomex.pt.transport.fragment.OrderFragment
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplMain
import com.zennomex.pt.transport.mvp.model.ModelMain
import com.zennomex.pt.transport.mvp.p.PresentMain
import com.zennomex.pt.transport.mvp.view.ViewMain
import com.zennomex.pt.transport.ui.MessageActivity
import com.zennomex.pt.transport.ui.WeatherActivity
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.sh.sdk.shareinstall.ShareInstall
import com.sh.sdk.shareinstall.listener.AppGetInfoListener

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseMvpActivity<ModelMain, ViewMain, PresentMain>(), ViewMain, View.OnClickListener, WeatherSearch.OnWeatherSearchListener, GeocodeSearch.OnGeocodeSearchListener, LocationSource,
    AMapLocationListener {
    companion object {
        /**
         * Declared val and set to false in the companion, so it holds false for the life of the
         * process and is shared by every instance.
         */
        val isForeground = false
    }

    /**
     * Left empty, like showProgress below, so anything reported through ViewMain's showToast or
     * showProgress shows nothing on this screen.
     */
    override fun showToast(info: String) {
    }

    override fun showProgress() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The three factories hand BaseMvpActivity a fresh ImplMain, this activity as the ViewMain and
     * a fresh PresentMain; the requests in this class are issued through mPresentModel, not
     * through the presenter.
     */
    override fun createModel(): ModelMain? {
        return ImplMain()
    }

    override fun createView(): ViewMain? {
        return this
    }

    override fun createPresenter(): PresentMain? {
        return PresentMain()
    }

    /**
     * Joins every message text with no separator, e.g. "a" and "b" become "ab", keeps it in prefs
     * for the orders tab's first entry and posts it sticky so a subscriber that registers later
     * still gets the last value. An empty list posts
     * an empty string; a null element throws.
     */
    override fun getMess(result: ListMessBean) {
        var buffer = StringBuffer()
        result.result.forEach {
            buffer.append(it!!.msg)
        }
        spHelper?.put(KeyUitls.mess, buffer.toString())
        EventBus.getDefault().postSticky(buffer.toString())
    }

    /**
     *定位回调
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Null locations and fixes with a non-zero errorCode are ignored. Because stopLocation is
        // only reached on success, the client keeps retrying at the 30-second interval set in
        // initLLocation until a fix succeeds.
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                val locationType = amapLocation.locationType//获取当前定位结果来源，如网络定位结果，详见定位类型表
                val lat = amapLocation.latitude//获取纬度
                val lon = amapLocation.longitude//获取经度
                val accuracy = amapLocation.accuracy//获取精度信息
                val date = Date(amapLocation.time)
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date1 = df.format(date)//定位时间
                var lng = amapLocation.latitude
                // Coordinates are stored as strings by concatenating with "", e.g. longitude
                // 121.47 becomes "121.47"; the longitude goes under KeyUitls.lng and the latitude
                // under KeyUitls.lat.
                spHelper?.put(KeyUitls.lng, "" + amapLocation.longitude)
                spHelper?.put(KeyUitls.lat, "" + amapLocation.latitude)
                // The same city name is saved and used as the weather query key, so the header
                // always follows the most recent successful fix.
                spHelper?.put(KeyUitls.city, amapLocation.city)
                //天气
                mquery = WeatherSearchQuery(amapLocation.city, WeatherSearchQuery.WEATHER_TYPE_LIVE)//检索参数为城市和天气类型，实时天气为1、天气预报为2
                // A new WeatherSearch is built on each successful fix and replaces the previous
                // one in mweathersearch; the listener is set before searchWeatherAsyn so that
                // onWeatherLiveSearched receives the result.
                mweathersearch = WeatherSearch(this)
                mweathersearch?.setOnWeatherSearchListener(this)
                mweathersearch?.setQuery(mquery)
                mweathersearch?.searchWeatherAsyn() //异步搜索
                // Stopping after the first good fix keeps the periodic client from storing new
                // coordinates and starting a new weather search every interval; initLLocation has
                // to run again to get a fresh position.
                mlocationClient?.stopLocation()
            }
        }
    }

    private var mListener: LocationSource.OnLocationChangedListener? = null
    var mLocationOption: AMapLocationClientOption? = null
    private var mMapView: MapView? = null
    /**
     * Created by initLLocation, which releases any earlier instance first; deactivate and
     * onDestroy stop and release it.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mquery: WeatherSearchQuery? = null
    private var mweathersearch: WeatherSearch? = null
    /**
     * Holds the last live weather result; it is replaced only when a search returns rCode 1000
     * with a non-null liveResult.
     */
    private var weatherlive: LocalWeatherLive? = null
    /**
     * Left empty, so location is not started through LocationSource; initLLocation starts the
     * client directly.
     */
    override fun activate(p0: LocationSource.OnLocationChangedListener?) {
    }

    /**
     * Stops and releases the client and clears mListener; mlocationClient still refers to the
     * released client afterwards.
     */
    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient?.stopLocation()
            mlocationClient?.onDestroy()
        }
    }

    override fun onWeatherLiveSearched(weatherLiveResult: LocalWeatherLiveResult?, rCode: Int) {
        // Only rCode 1000 with a non-null liveResult updates the header; any other code or an
        // empty result leaves the texts and background as they were.
        if (rCode === 1000) {
            if (weatherLiveResult?.liveResult != null) {
                weatherlive = weatherLiveResult.liveResult
                findViewById<TextView>(R.id.tv_city).text = weatherlive?.city
                // Texts are assembled by string concatenation, e.g. temperature "25" gives "25°",
                // and wind direction "东" with power "3" gives "东风3级".
                findViewById<TextView>(R.id.tv_wendu).text = weatherlive?.temperature + "°"
                findViewById<TextView>(R.id.tv_fengji).text = weatherlive?.windDirection + "风" + weatherlive?.windPower + "级"
                // Appending "" turns the nullable weather into a non-null String, so a null
                // condition becomes "null" and matches no branch below.
                var weatherName = weatherlive?.weather + ""
                // The condition must equal one of these strings exactly. There is no else branch,
                // so an unlisted condition keeps whatever background iv_bg already had. Several
                // conditions share one image, e.g. "小雨", "大雨" and "暴雨" all use R.mipmap.yu.
                when (weatherName) {
                    "强风/劲风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.jufeng)
                    }
                    "暴雨-大暴雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "中雨-大雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "中雪-大雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.daxue)
                    }
                    "大暴雨-特大暴雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "雷阵雨并伴有冰雹" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.leizhenyu)
                    }
                    "冷" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yin)
                    }
                    "晴" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.taiyang)
                    }
                    "热" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.taiyang)
                    }
                    "阴" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yin)
                    }
                    "雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.xuehua)
                    }
                    "雾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "霾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "中雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "中雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.zhongxue)
                    }
                    "冻雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yujiaxue)
                    }
                    "和风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yun)
                    }
                    "多云" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yun)
                    }
                    "大雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "大雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.daxue)
                    }
                    "大雾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "大风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.jufeng)
                    }
                    "少云" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yun)
                    }
                    "小雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "小雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.xiaxue)
                    }
                    "平静" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yun)
                    }
                    "微风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yun)
                    }
                    "扬沙" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "暴雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "暴雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.xuehua)
                    }
                    "有风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yun)
                    }
                    "浮尘" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "浓雾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "清风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yun)
                    }
                    "烈风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.jufeng)
                    }
                    "疾风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.jufeng)
                    }
                    "轻雾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "阵雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.leizhenyu)
                    }
                    "阵雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.xuehua)
                    }
                    "风暴" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.jufeng)
                    }
                    "飓风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.jufeng)
                    }
                    "中度霾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "严重霾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "大暴雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "强浓雾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "强阵雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.baoyu)
                    }
                    "沙尘暴" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "狂爆风" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.jufeng)
                    }
                    "重度霾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "雨夹雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yujiaxue)
                    }
                    "雷阵雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.leizhenyu)
                    }
                    "龙卷风" -> {
                        // "龙卷风" and "强沙尘暴" are the only two conditions mapped to
                        // R.mipmap.longjuanfeng; "沙尘暴" uses R.mipmap.wumai.
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.longjuanfeng)
                    }
                    "强沙尘暴" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.longjuanfeng)
                    }
                    "大雨-暴雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "大雪-暴雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.daxue)
                    }
                    "强雷阵雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.baoyu)
                    }
                    "晴间多云" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yun)
                    }
                    "极端降雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.baoyu)
                    }
                    "热带风暴" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.jufeng)
                    }
                    "特大暴雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "特强浓雾" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.wumai)
                    }
                    "毛毛雨/细雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "阵雨夹雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yujiaxue)
                    }
                    "雨雪天气" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yujiaxue)
                    }
                    "小雨-中雨" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.yu)
                    }
                    "小雪-中雪" -> {
                        findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(R.mipmap.zhongxue)
                    }
                }
            }
        }
    }

    /**
     * Empty; onLocationChanged only issues WEATHER_TYPE_LIVE queries, whose results arrive in
     * onWeatherLiveSearched.
     */
    override fun onWeatherForecastSearched(p0: LocalWeatherForecastResult?, p1: Int) {

    }

    /**
     * Empty, as is onGeocodeSearched below; no GeocodeSearch is created in this class.
     */
    override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {

    }

    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

    }

    /**
     * Reloads the reminder text each time the screen comes back to the foreground, so the message
     * saved by getMess reflects the latest successful response.
     */
    override fun onResume() {
        super.onResume()
        getRemind()
    }

    private fun getManjian() {
        // The call object is built on an IO thread and enqueued from the main thread. It reads
        // lxsy_token at build time, which stays null until getToken's response arrives, and
        // spHelper!! throws if spHelper is null.
        GlobalScope.launch(Dispatchers.IO) {
            var call = mPresentModel?.getManjianData(lxsy_token, spHelper!!.get(KeyUitls.id))
            withContext(Dispatchers.Main) {
                getManjianData(call)
            }
        }
    }

    /**
     * Second step of the chain started by getYaoQingData. It starts getCoupon whatever the code
     * is, and adds a type "2" RedPageDialog only on "0". A network failure shows a toast and ends
     * the chain, so getCoupon is not requested. The id is turned into text with toString, so a
     * missing result gives "null".
     */
    suspend fun getManjianData(call: Call<RedPagerBean>?) {
        call?.enqueue(object : Callback<RedPagerBean> {
            override fun onFailure(call: Call<RedPagerBean>, t: Throwable) {
                Toast.makeText(this@MainActivity, t.toString(), Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<RedPagerBean>, response: Response<RedPagerBean>) {
                // body()?.code is null when the body is missing, and a null String compared with
                // "0" by equals gives false, so that case takes the else branch.
                if (response.body()?.code.equals("0")) {
                    getCoupon()
                    RedPageDialog(this@MainActivity, R.style.MyDialogStyle, "2", response.body()?.result?.id.toString() + "").show()
                } else {
                    getCoupon()
                }
            }
        })
    }

    /**
     * Last step of the chain; it is requested only from getManjianData.
     */
    private fun getCoupon() {
        GlobalScope.launch(Dispatchers.IO) {
            var call = mPresentModel?.getCouponData(lxsy_token, spHelper!!.get(KeyUitls.id))
            withContext(Dispatchers.Main) {
                getCouponData(call)
            }
        }
    }

    /**
     * Shows a type "1" RedPageDialog when code is "0"; any other code ends quietly and a failure
     * shows the throwable as a toast. Each step shows its dialog right after starting the next
     * request, so when all three return "0" the dialogs open in the order "4", "2", "1".
     */
    suspend fun getCouponData(call: Call<RedPagerBean>?) {
        call?.enqueue(object : Callback<RedPagerBean> {
            override fun onFailure(call: Call<RedPagerBean>, t: Throwable) {
                Toast.makeText(this@MainActivity, t.toString(), Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<RedPagerBean>, response: Response<RedPagerBean>) {
                if (response.body()?.code.equals("0")) {
                    RedPageDialog(this@MainActivity, R.style.MyDialogStyle, "1", response.body()?.result?.id.toString() + "").show()
                }
            }
        })
    }

    /**
     * Runs on every onResume. It is a separate request outside the dialog chain, and its failure
     * only shows a toast.
     */
    private fun getRemind(): Unit {
        GlobalScope.launch(Dispatchers.IO) {
            var call = mPresentModel?.getRemind(lxsy_token, spHelper!!.get(KeyUitls.id))
            withContext(Dispatchers.Main) {
                call?.enqueue(object : Callback<ListMessBean> {
                    override fun onFailure(call: Call<ListMessBean>?, t: Throwable?) {
                        Toast.makeText(this@MainActivity, t.toString(), Toast.LENGTH_LONG).show()
                    }

                    override fun onResponse(call: Call<ListMessBean>?, response: Response<ListMessBean>?) {
                        val body = response?.body()
                        // Only code "0" reaches getMess. The body!! cannot throw there, because a
                        // null body makes body?.code null and the equals check false.
                        if (body?.code.equals("0")) {
                            getMess(body!!)
                        }
                    }
                })
            }
        }
    }

    /**
     * First step of the chain getYaoQing, getManjian, getCoupon, started once from initData.
     */
    private fun getYaoQing(): Unit {
        GlobalScope.launch(Dispatchers.IO) {
            var call = mPresentModel?.getYaoQing(lxsy_token, spHelper!!.get(KeyUitls.id))
            withContext(Dispatchers.Main) {
                getYaoQingData(call)
            }
        }
    }

    /**
     * Like getManjianData: the next step, getManjian, runs on code "0" and on any other code. The
     * type "4" dialog appears only on "0", and a failure shows a toast and stops the chain.
     */
    suspend fun getYaoQingData(call: Call<RedPagerBean>?) {
        call?.enqueue(object : Callback<RedPagerBean> {
            override fun onFailure(call: Call<RedPagerBean>, t: Throwable) {
                Toast.makeText(this@MainActivity, t.toString(), Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<RedPagerBean>, response: Response<RedPagerBean>) {
                if (response.body()?.code.equals("0")) {
                    getManjian()
                    RedPageDialog(this@MainActivity, R.style.MyDialogStyle, "4", response.body()?.result?.id.toString() + "").show()
                } else {
                    getManjian()
                }
            }
        })
    }

    var token: String? = ""
    var realm: String? = ""
    /**
     * Session token sent with every request in this class. It is null from creation until
     * getToken's onResponse stores the response result here and in prefs under KeyUitls.Token.
     */
    private var lxsy_token: String? = null
    /**
     * A getter, so each access constructs a new ApiClient and reads its api; this activity keeps
     * no instance of it.
     */
    private val mPresentModel get() = ApiClient().api

    /**
     * Sets up the screen in a fixed order: tab listeners, the home fragment, EventBus
     * registration, the permission request, install-info lookups, then the invitation chain, the
     * token request and a first location start.
     */
    override fun initData() {
        //软键盘弹出时平移窗口内容
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        findViewById<LinearLayout>(R.id.view_home).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.view_order).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.view_mine).setOnClickListener(this)
        // add rather than replace, because the container starts empty. This matches showTemp's
        // starting value of 1, so a first tap on home does nothing.
        supportFragmentManager?.beginTransaction()?.add(R.id.fragment, NeedBoatFragment())?.commit()
        findViewById<RelativeLayout>(R.id.rl_right)?.setOnClickListener {
            startActivity<MessageActivity>()
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //权限申请
        SoulPermission.getInstance().checkAndRequestPermissions(
            Permissions
                .build(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
                )
            , object : CheckRequestPermissionsListener {
                // Location is restarted here only when every requested permission is granted; a
                // partial refusal lands in onPermissionDenied, which does nothing.
                override fun onAllPermissionOk(allPermissions: Array<out Permission>) {
                    initLLocation()
                }

                override fun onPermissionDenied(refusedPermissions: Array<out Permission>) {
                }
            })
        findViewById<LinearLayout>(R.id.rl_tianqi)?.setOnClickListener {
            startActivity<WeatherActivity>()
        }
        // The first lookup hands the install data to listener, which only parses it. The second
        // parses it again and saves its "id" field in prefs under KeyUitls.shareInstall.
        ShareInstall.getInstance().getInfo(intent, listener)
        ShareInstall.getInstance().getInfo(intent) { appInfo ->
            try {
                val jsonObject = JSONObject(appInfo)
                // getString throws JSONException when "id" is absent, and the JSONObject
                // constructor throws on text that is not JSON; the catch swallows both and nothing
                // is stored.
                val pageConfig = jsonObject.getString("id")
                spHelper?.put(KeyUitls.shareInstall, pageConfig)
            } catch (e: Exception) {
                // 捕获异常
            }
        }
        // getYaoQing is launched before getToken and both run at the same time, so the first
        // request of the chain can be built before lxsy_token is set.
        getYaoQing()
        getToken()
        // Runs whatever the permission outcome, and runs again from onAllPermissionOk. Each call
        // releases the previous client and builds a new one.
        initLLocation()
    }

    /**
     * Releases the location client and drops the EventBus registration made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        mlocationClient?.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 初始化定位
     */
    private fun initLLocation() {
        // A client started before (initData and onAllPermissionOk both call this) is released first.
        mlocationClient?.onDestroy()
        // The listener and the options are attached before startLocation. The interval below is 30
        // * 1000 = 30000 ms. Since onLocationChanged stops the client after the first successful
        // fix, the interval only paces retries after failed fixes.
        mlocationClient = AMapLocationClient(this)
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient?.setLocationListener(this)
        //设置定位模式为高精度模式
        mLocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置定位间隔,单位毫秒
        mLocationOption?.setInterval((30 * 1000).toLong())
        //给定位客户端对象设置定位参数
        mlocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mlocationClient?.startLocation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 with the first entry of grantResults granted restarts location.
        // Other entries are not checked, and isNotEmpty keeps an empty array from being indexed.
        if (requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initLLocation()
        }
    }

    private fun getToken() {
        GlobalScope.launch(Dispatchers.IO) {
            // The token call is built with the argument "1" and enqueued only after requestToken()
            // returns on the IO thread. A failure is ignored, leaving lxsy_token null for every
            // later request.
            var tokenCall = mPresentModel?.getToken("1")
            requestToken()
            withContext(Dispatchers.Main) {
                tokenCall?.enqueue(object : Callback<TokenBean> {
                    override fun onFailure(call: Call<TokenBean>?, t: Throwable?) {
                    }

                    override fun onResponse(call: Call<TokenBean>?, response: Response<TokenBean>?) {
                        // If the body is missing, null is stored under KeyUitls.Token and
                        // lxsy_token is set to null.
                        spHelper?.put(KeyUitls.Token, response?.body()?.result)
                        lxsy_token = response?.body()?.result
                    }
                })
            }
        }
    }

    /**
     * Parses the install data only to check it and discards the result; bad JSON is swallowed.
     * Unlike the lambda in initData, it stores nothing.
     */
    private val listener = AppGetInfoListener { appInfo ->
        // 解析安装数据
        try {
            JSONObject(appInfo)
        } catch (e: Exception) {
            // 捕获异常
        }
    }

    /**
     * An intent delivered to the running activity goes to ShareInstall with listener only, so its
     * "id" is not saved to prefs.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        ShareInstall.getInstance().getInfo(intent, listener)
    }

    /**
     * A tap on the tab already shown, according to showTemp, is ignored, so the current fragment
     * is not rebuilt; clicks from any other view fall through.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_home -> {
                if (showTemp != 1) {
                    setClick(1)
                }
            }
            R.id.view_order -> {
                if (showTemp != 2) {
                    setClick(2)
                }
            }
            R.id.view_mine -> {
                if (showTemp != 3) {
                    setClick(3)
                }
            }
        }
    }

    /**
     * Any MessType event switches to the orders tab, whatever its contents. It mirrors setClick(2)
     * but commits with commitNowAllowingStateLoss, so the fragment swap runs synchronously and
     * does not throw after the state is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBea(finish: MessType) {
        findViewById<ImageView>(R.id.iv_home).setBackgroundResource(R.mipmap.woyaoyongchuan_pre)
        findViewById<TextView>(R.id.tv_home).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
        findViewById<ImageView>(R.id.iv_order).setBackgroundResource(R.mipmap.dingdanmie)
        findViewById<TextView>(R.id.tv_order).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
        findViewById<ImageView>(R.id.iv_mine).setBackgroundResource(R.mipmap.wodemie)
        findViewById<TextView>(R.id.tv_mine).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
        showTemp = 2
        findViewById<ImageView>(R.id.iv_order).setBackgroundResource(R.mipmap.dingdanliang)
        findViewById<TextView>(R.id.tv_order).setTextColor(ContextCompat.getColor(this, R.color.lan))
        supportFragmentManager?.beginTransaction()?.replace(R.id.fragment, OrderFragment())?.commitNowAllowingStateLoss()
        findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_title)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_title)?.text = "我的订单"
    }

    // 收到结束消息时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBean(finish: FinishBean) {
        // Only a message exactly equal to "10" closes the activity; any other value, including
        // null, is ignored.
        if (finish.mess.equals("10")) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeEvent(event: SandShip) {
        // Each known type switches to the orders tab and then re-posts a sticky SandShip with a
        // new type: "1" gives "2", "0" gives "3", "5" gives "7" and "4" gives "6". This method
        // receives that repost too, but none of the new types has a branch, so it stops after one
        // round. A null type becomes "" and does nothing, like any other unlisted type.
        when (event.type ?: "") {
            "1" -> {
                showTemp = 2
                findViewById<ImageView>(R.id.iv_home).setBackgroundResource(R.mipmap.woyaoyongchuan_pre)
                findViewById<TextView>(R.id.tv_home).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
                findViewById<ImageView>(R.id.iv_mine).setBackgroundResource(R.mipmap.wodemie)
                findViewById<TextView>(R.id.tv_mine).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
                findViewById<ImageView>(R.id.iv_order).setBackgroundResource(R.mipmap.dingdanliang)
                findViewById<TextView>(R.id.tv_order).setTextColor(ContextCompat.getColor(this, R.color.lan))
                try {
                    // A failing commit is swallowed; the icons and title are still updated and the
                    // sticky event is still posted.
                    supportFragmentManager?.beginTransaction()?.replace(R.id.fragment, OrderFragment())?.commitAllowingStateLoss()
                } catch (e: Exception) {
                }
                findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_title)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_title)?.text = "我的订单"
                // Posted sticky, so EventBus also delivers this latest SandShip to any subscriber
                // that registers later.
                EventBus.getDefault().postSticky(SandShip("2"))
            }
            "0" -> {
                showTemp = 2
                findViewById<ImageView>(R.id.iv_home).setBackgroundResource(R.mipmap.woyaoyongchuan_pre)
                findViewById<TextView>(R.id.tv_home).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
                findViewById<ImageView>(R.id.iv_mine).setBackgroundResource(R.mipmap.wodemie)
                findViewById<TextView>(R.id.tv_mine).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
                findViewById<ImageView>(R.id.iv_order).setBackgroundResource(R.mipmap.dingdanliang)
                findViewById<TextView>(R.id.tv_order).setTextColor(ContextCompat.getColor(this, R.color.lan))
                try {
                    supportFragmentManager?.beginTransaction()?.replace(R.id.fragment, OrderFragment())?.commitAllowingStateLoss()
                } catch (e: Exception) {
                }
                findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_title)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_title)?.text = "我的订单"
                EventBus.getDefault().postSticky(SandShip("3"))
            }
            "5" -> {
                showTemp = 2
                findViewById<ImageView>(R.id.iv_home).setBackgroundResource(R.mipmap.woyaoyongchuan_pre)
                findViewById<TextView>(R.id.tv_home).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
                findViewById<ImageView>(R.id.iv_mine).setBackgroundResource(R.mipmap.wodemie)
                findViewById<TextView>(R.id.tv_mine).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
                findViewById<ImageView>(R.id.iv_order).setBackgroundResource(R.mipmap.dingdanliang)
                findViewById<TextView>(R.id.tv_order).setTextColor(ContextCompat.getColor(this, R.color.lan))
                try {
                    supportFragmentManager?.beginTransaction()?.replace(R.id.fragment, OrderFragment())?.commitAllowingStateLoss()
                } catch (e: Exception) {
                }
                findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_title)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_title)?.text = "我的订单"
                EventBus.getDefault().postSticky(SandShip("7"))
            }
            "4" -> {
                showTemp = 2
                findViewById<ImageView>(R.id.iv_home).setBackgroundResource(R.mipmap.woyaoyongchuan_pre)
                findViewById<TextView>(R.id.tv_home).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
                findViewById<ImageView>(R.id.iv_mine).setBackgroundResource(R.mipmap.wodemie)
                findViewById<TextView>(R.id.tv_mine).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
                findViewById<ImageView>(R.id.iv_order).setBackgroundResource(R.mipmap.dingdanliang)
                findViewById<TextView>(R.id.tv_order).setTextColor(ContextCompat.getColor(this, R.color.lan))
                try {
                    supportFragmentManager?.beginTransaction()?.replace(R.id.fragment, OrderFragment())?.commitAllowingStateLoss()
                } catch (e: Exception) {
                }
                findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_title)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_title)?.text = "我的订单"
                EventBus.getDefault().postSticky(SandShip("6"))
            }
        }
    }

    /**
     * 设置点击事件
     */
    private var showTemp = 1
    /**
     * Resets all three tabs to inactive icons and grey text, then highlights tab i, records it in
     * showTemp and swaps the fragment. A value other than 1, 2 or 3 leaves every tab inactive and
     * changes neither showTemp nor the fragment.
     */
    private fun setClick(i: Int) {
        findViewById<ImageView>(R.id.iv_home).setBackgroundResource(R.mipmap.woyaoyongchuan_pre)
        findViewById<TextView>(R.id.tv_home).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
        findViewById<ImageView>(R.id.iv_order).setBackgroundResource(R.mipmap.dingdanmie)
        findViewById<TextView>(R.id.tv_order).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
        findViewById<ImageView>(R.id.iv_mine).setBackgroundResource(R.mipmap.wodemie)
        findViewById<TextView>(R.id.tv_mine).setTextColor(ContextCompat.getColor(this, R.color.tv_color333))
        when (i) {
            1 -> {
                showTemp = 1
                findViewById<ImageView>(R.id.iv_home).setBackgroundResource(R.mipmap.woyaoyongchuan)
                findViewById<TextView>(R.id.tv_home).setTextColor(ContextCompat.getColor(this, R.color.lan))
                // Home commits synchronously with state loss allowed. Orders and mine use commit,
                // which throws IllegalStateException if it is called after the activity's state
                // has been saved.
                supportFragmentManager?.beginTransaction()?.replace(R.id.fragment, NeedBoatFragment())?.commitNowAllowingStateLoss()
                // On home the image title takes the place of the text title; the other two tabs
                // show tv_title with their own text.
                findViewById<TextView>(R.id.tv_title)?.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_title)?.visibility = View.VISIBLE
            }
            2 -> {
                showTemp = 2
                findViewById<ImageView>(R.id.iv_order).setBackgroundResource(R.mipmap.dingdanliang)
                findViewById<TextView>(R.id.tv_order).setTextColor(ContextCompat.getColor(this, R.color.lan))
                supportFragmentManager?.beginTransaction()?.replace(R.id.fragment, OrderFragment())?.commit()
                findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_title)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_title)?.text = "我的订单"
            }
            3 -> {
                showTemp = 3
                findViewById<ImageView>(R.id.iv_mine).setBackgroundResource(R.mipmap.wodeliang)
                findViewById<TextView>(R.id.tv_mine).setTextColor(ContextCompat.getColor(this, R.color.lan))
                findViewById<TextView>(R.id.tv_title)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_title)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_title)?.text = "我的"
                supportFragmentManager?.beginTransaction()?.replace(R.id.fragment, MineFragment())?.commit()
            }
        }
    }
}
