/*
 * Stands in for AMap's location service behind com.amap.api.location.AMapLocationClient (高德定位):
 * the fix is the device position Robolectric's LocationManager holds for GPS_PROVIDER (a run sets it
 * with ShadowLocationManager.simulateLocation / setLastKnownLocation), and the address comes from
 * the nearest row of PlaceTable.
 */
package stubs.shadows;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * startLocation reports one result to the listener on the main looper, as the SDK does: a fix
 * (errorCode 0), or errorCode 12 without a location permission, or 14 when the LocationManager
 * has no GPS position. Single-shot and continuous mode both report once.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {

    private Context context;
    private AMapLocationListener listener;
    /** false after stopLocation/onDestroy: a result still queued is dropped */
    private boolean started;

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context;
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
        // mode, interval, onceLocation: one report per startLocation either way
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        started = true;
        final AMapLocation result = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }

    @Implementation
    protected void stopLocation() {
        started = false;
    }

    @Implementation
    protected void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "GPS定位失败，没有定位结果");
        }
        AMapLocation location = new AMapLocation(fix);
        PlaceTable.Place place = PlaceTable.nearest(fix.getLatitude(), fix.getLongitude());
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        location.setProvince(place.province);
        location.setCity(place.city);
        location.setDistrict(place.district);
        location.setStreet(place.address);
        location.setAddress(place.formatAddress());
        location.setPoiName(place.name);
        location.setErrorCode(0);
        return location;
    }

    private static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(errorCode);
        location.setErrorInfo(errorInfo);
        return location;
    }
}
