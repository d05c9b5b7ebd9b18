/*
 * Plain stand-in for the AMap search SDK, which no registry serves: the AMap geocoding web service is
 * not rebuilt. An address is looked up in a small place table of the city the query names (the city,
 * its districts and counties, and the towns and streets of the seed's addresses, each with its centre
 * point); the most specific name found in the address wins, and an address that names none gives an
 * empty result. The answer is delivered on the main thread with AMap's code 1000 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GeocodeSearch {
    public static final int CODE_SUCCESS = 1000;

    /** City code -> "name latitude longitude", from the whole city down to its towns and streets: a later row is more specific. */
    private static final Map<String, String[]> PLACES = Collections.singletonMap("0758", new String[]{
            "肇庆市 23.047 112.465",
            "端州区 23.052 112.485", "鼎湖区 23.158 112.567", "高要区 23.025 112.457", "四会市 23.327 112.734",
            "广宁县 23.635 112.441", "怀集县 23.912 112.184", "封开县 23.424 111.512", "德庆县 23.144 111.786",
            "城东街道 23.056 112.492", "睦岗街道 23.081 112.463", "坑口 23.165 112.561", "桂城 23.158 112.583",
            "永安镇 23.104 112.688", "南岸 23.030 112.462", "东城街道 23.343 112.741", "怀城镇 23.913 112.183",
            "南街镇 23.633 112.440", "江口镇 23.423 111.511", "德城街道 23.143 111.785"});

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String[] place = null;
        String[] places = PLACES.get(query.getCity());
        for (String row : places == null ? new String[0] : places) {
            String[] p = row.split(" ");
            if (query.getLocationName().contains(p[0])) {
                place = p;
            }
        }
        final List<GeocodeAddress> found = new ArrayList<>();
        if (place != null) {
            found.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(place[1]), Double.parseDouble(place[2]))));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(found), CODE_SUCCESS);
                }
            }
        });
    }
}
