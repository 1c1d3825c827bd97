/*
 * Stands in for AMap's reverse-geocoding service behind com.amap.api.services.geocoder.GeocodeSearch
 * (高德逆地理编码): the address of a point is that of the nearest PlaceTable row.
 */
package stubs.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * getFromLocationAsyn answers onRegeocodeSearched(RegeocodeResult(query, address), 1000) on the
 * main looper: province, city, district, township and formatted address of the nearest place, and
 * that place as the one POI when it lies within the query's radius. Forward geocoding
 * (getFromLocationNameAsyn) stays the SDK's own, so the listener is handed to the SDK too.
 */
@Implements(GeocodeSearch.class)
public class ShadowGeocodeSearch {

    @RealObject
    private GeocodeSearch realSearch;
    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
        reflector(GeocodeSearchReflector.class, realSearch).setOnGeocodeSearchListener(listener);
    }

    @Implementation
    protected void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        PlaceTable.Place place = PlaceTable.nearest(point.getLatitude(), point.getLongitude());
        RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince(place.province);
        address.setCity(place.city);
        address.setDistrict(place.district);
        address.setTownship(place.township);
        address.setFormatAddress(place.formatAddress());
        List<PoiItem> pois = new ArrayList<>();
        double distance = PlaceTable.distance(point.getLatitude(), point.getLongitude(), place.lat, place.lng);
        if (distance <= query.getRadius()) {
            PoiItem poi = ShadowPoiSearch.poiItem(place);
            poi.setDistance((int) Math.round(distance));
            pois.add(poi);
        }
        address.setPois(pois);
        final RegeocodeResult result = new RegeocodeResult(query, address);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    @ForType(GeocodeSearch.class)
    interface GeocodeSearchReflector {
        @Direct
        void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener);
    }
}
