/*
 * Stands in for AMap's POI keyword search behind com.amap.api.services.poisearch.PoiSearch
 * (高德POI搜索): the PlaceTable rows whose name holds the keyword, in the query's city.
 */
package stubs.shadows;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * searchPOIAsyn answers onPoiSearched(PoiResult, 1000) on the main looper with the matching rows
 * (first page: at most the query's page size), an empty list when none match. A blank city or
 * 全国 searches every city. The query and bound stay the SDK's own.
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {

    @RealObject
    private PoiSearch realSearch;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchPOIAsyn() {
        PoiSearch.Query query = realSearch.getQuery();
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        ArrayList<PoiItem> matches = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (place.name.contains(keyword) && PlaceTable.inSearchCity(place, query.getCity())) {
                matches.add(poiItem(place));
            }
        }
        int count = matches.size();
        ArrayList<PoiItem> page = new ArrayList<>(matches.subList(0, Math.min(count, query.getPageSize())));
        final PoiResult result = PoiResult.createPagedResult(query, realSearch.getBound(),
                new ArrayList<String>(), new ArrayList<SuggestionCity>(), query.getPageSize(), count, page);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** A row as AMap's POI: id, point, title = name, snippet = street address. */
    static PoiItem poiItem(PlaceTable.Place place) {
        PoiItem poi = new PoiItem("stub:" + place.name, new LatLonPoint(place.lat, place.lng), place.name, place.address);
        poi.setProvinceName(place.province);
        poi.setCityName(place.city);
        poi.setAdName(place.district);
        return poi;
    }
}
