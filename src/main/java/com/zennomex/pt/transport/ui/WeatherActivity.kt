/*
 * Shows live weather for the city saved in prefs. initData either shows a placeholder and stops,
 * or starts an asynchronous AMap live-weather search. The search's result arrives in
 * onWeatherLiveSearched, which replaces the loading text.
 */
package com.zennomex.pt.transport.ui

import android.view.View
import android.widget.TextView
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BaseActivity
import com.zennomex.pt.transport.config.KeyUitls

/**
 * Live weather of the city MainActivity saved from its location fix (prefs city), looked up with
 * AMap WeatherSearch like the main screen's header.
 */
class WeatherActivity : BaseActivity(), WeatherSearch.OnWeatherSearchListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_weather
    }

    override fun initData() {
        findViewById<View>(R.id.viewLeft)?.setOnClickListener { finish() }
        // With a null spHelper the "" prefix yields "null", so that case and an empty value both
        // count as no city, and no search is sent.
        val city = "" + spHelper?.getSharedPreference(KeyUitls.city, "")
        if (city == "" || city == "null") {
            findViewById<TextView>(R.id.tv_title)?.text = "天气"
            findViewById<TextView>(R.id.tv_weather)?.text = "暂无天气信息"
            return
        }
        findViewById<TextView>(R.id.tv_title)?.text = city
        findViewById<TextView>(R.id.tv_weather)?.text = "正在获取天气…"
        // The listener and the query are set before searchWeatherAsyn starts the lookup.
        val search = WeatherSearch(this)
        search.setOnWeatherSearchListener(this)
        search.setQuery(WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE))
        search.searchWeatherAsyn()
    }

    override fun onWeatherLiveSearched(weatherLiveResult: LocalWeatherLiveResult?, rCode: Int) {
        val live = weatherLiveResult?.liveResult
        // 1000 is AMap's success code. Any other code, or a null live result, replaces the loading
        // text with the placeholder.
        if (rCode == 1000 && live != null) {
            // The title takes the city name the service returns.
            findViewById<TextView>(R.id.tv_title)?.text = live.city
            // For weather 晴, temperature 25, wind 东, power 3 and humidity 60, this shows "晴  25°"
            // and then, on a second line, "东风3级  湿度60%".
            findViewById<TextView>(R.id.tv_weather)?.text =
                live.weather + "  " + live.temperature + "°\n" +
                live.windDirection + "风" + live.windPower + "级  湿度" + live.humidity + "%"
        } else {
            findViewById<TextView>(R.id.tv_weather)?.text = "暂无天气信息"
        }
    }

    /**
     * Only live queries are sent, so forecast replies are ignored.
     */
    override fun onWeatherForecastSearched(p0: LocalWeatherForecastResult?, p1: Int) {
    }
}
