/*
 * Copies a search-service point's latitude and longitude into a new map LatLng.
 */
package com.pritator.zq.platform.util2;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class LatLngConverter {
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
