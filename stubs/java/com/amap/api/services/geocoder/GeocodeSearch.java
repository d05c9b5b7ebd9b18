/*
 * Plain stand-in for the AMap search SDK, which no registry serves: the AMap geocoding web service is
 * not rebuilt; an address is looked up with the platform's Geocoder instead, off the main thread,
 * and the answer is delivered on the main thread with AMap's codes (1000 = success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_IO_ERROR = 1802;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GeocodeAddress> found = new ArrayList<>();
                int code = CODE_SUCCESS;
                try {
                    List<Address> addresses = new Geocoder(context).getFromLocationName(query.getLocationName(), 5);
                    if (addresses != null) {
                        for (Address a : addresses) {
                            found.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                        }
                    }
                } catch (IOException | IllegalArgumentException e) {
                    code = CODE_IO_ERROR;
                }
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGeocodeSearched(new GeocodeResult(query, found), rCode);
                        }
                    }
                });
            }
        }).start();
    }
}
