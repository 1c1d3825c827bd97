/*
 * Stands in for AMap's live-weather service behind com.amap.api.services.weather.WeatherSearch
 * (高德实况天气): answers from the weather PlaceTable holds for the query's city.
 */
package stubs.shadows;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * searchWeatherAsyn answers onWeatherLiveSearched on the main looper: the city's live weather with
 * rCode 1000, or a null result with 1200 (请求参数非法) for a city the table doesn't have.
 * The query (setQuery/getQuery) stays the SDK's own; only live weather is asked for by the app.
 */
@Implements(WeatherSearch.class)
public class ShadowWeatherSearch {

    @RealObject
    private WeatherSearch realSearch;
    private WeatherSearch.OnWeatherSearchListener listener;

    @Implementation
    protected void setOnWeatherSearchListener(WeatherSearch.OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchWeatherAsyn() {
        final WeatherSearchQuery query = realSearch.getQuery();
        PlaceTable.Place place = PlaceTable.cityRow(query == null ? null : query.getCity());
        final LocalWeatherLiveResult result;
        final int rCode;
        if (place == null) {
            result = null;
            rCode = AMapException.CODE_AMAP_SERVICE_INVALID_PARAMS;
        } else {
            LocalWeatherLive live = new LocalWeatherLive();
            live.setProvince(place.province);
            live.setCity(place.city);
            live.setWeather(place.weather);
            live.setTemperature(place.temperature);
            live.setWindDirection(place.windDirection);
            live.setWindPower(place.windPower);
            live.setHumidity(place.humidity);
            result = LocalWeatherLiveResult.createPagedResult(query, live);
            rCode = AMapException.CODE_AMAP_SUCCESS;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWeatherLiveSearched(result, rCode);
                }
            }
        });
    }
}
