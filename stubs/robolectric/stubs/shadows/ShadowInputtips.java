/*
 * Stands in for AMap's input-tips service behind com.amap.api.services.help.Inputtips
 * (高德输入提示): the PlaceTable rows whose name holds the typed keyword, in the query's city.
 */
package stubs.shadows;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * requestInputtipsAsyn answers onGetInputtips(tips, 1000) on the main looper; a blank city or
 * 全国 takes every city. The query stays the SDK's own.
 */
@Implements(Inputtips.class)
public class ShadowInputtips {

    @RealObject
    private Inputtips realTips;
    private Inputtips.InputtipsListener listener;

    @Implementation
    protected void setInputtipsListener(Inputtips.InputtipsListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void requestInputtipsAsyn() {
        InputtipsQuery query = realTips.getQuery();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        final List<Tip> tips = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (place.name.contains(keyword) && PlaceTable.inSearchCity(place, query.getCity())) {
                Tip tip = new Tip();
                tip.setID("stub:" + place.name);
                tip.setName(place.name);
                tip.setDistrict(place.province + place.city + place.district);
                tip.setAddress(place.address);
                tip.setPostion(new LatLonPoint(place.lat, place.lng));
                tips.add(tip);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
