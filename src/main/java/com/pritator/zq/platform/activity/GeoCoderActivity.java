/*
 * Shows a 2D AMap centred on a fixed starting point and geocodes the address passed in the intent.
 * It then moves a red marker, and a bold label with the passed name, to the first match. onCreate
 * starts the MapView; initData builds the map, marker and GeocodeSearch; initListeners reads the
 * extras and starts the asynchronous search, whose answer arrives in onGeocodeSearched. Tapping
 * the marker toggles its info window and replays a drop animation, and tapping the map hides the
 * window. Lifecycle callbacks are forwarded to the MapView.
 */
package com.pritator.zq.platform.activity;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.TextOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util2.LatLngConverter;

public class GeoCoderActivity extends BaseActivity implements
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener {

    /**
     * Created in initData, and it has to exist before initListeners calls geocodeAddress.
     */
    private GeocodeSearch geocodeSearch;

    private AMap aMap;
    private MapView mapView;

    /**
     * The one marker this class adds. Its position, title and snippet are set when a geocode
     * succeeds.
     */
    private Marker marker;
    /**
     * Read from the "name" and "address" intent extras. The address drives the search and becomes
     * the marker snippet; the name becomes the label text.
     */
    private String name, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geocoder);

        mapView = (MapView) findViewById(R.id.geocoder_map);
        // The MapView gets its own onCreate with the saved state before initData calls getMap.
        mapView.onCreate(savedInstanceState);
        // initData must run before initListeners, because the search started there needs
        // geocodeSearch.
        initData();
        initListeners();
    }

    /**
     * 掉动画方法
     */
    public void animateMarker(final Marker marker) {
        // Drops the marker onto its current position with a bounce over 1500 ms, redrawing every
        // 16 ms through a Handler on the calling thread's looper.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();

        final LatLng markerLatlng = marker.getPosition();
        // The start point is the marker's screen position moved 100 pixels up, converted back to a
        // LatLng so the motion is computed in map coordinates.
        Point startPoint = proj.toScreenLocation(markerLatlng);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);

                // Blends the two positions by t, so t=0 gives the raised start point, t=1 the real
                // position and t=0.5 the midpoint. The bounce curve makes t reach near 1 and fall
                // back a few times, which gives the bounce.
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                // Frames stop once t reaches 1, which happens when the elapsed time reaches about
                // the full duration.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText(R.string.current_address);
        // initView is called from initData, so the title and back handling are in place before the
        // map is built.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each lifecycle override here forwards to the MapView so it follows the activity's state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    public void geocodeAddress(String name) {
        // Searches for the address text with a fixed city argument. The call returns at once, and
        // results come to onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(name, "0758");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    protected void initData() {
        super.initData();
        initView();
        // The null check keeps the map, the marker and the click listeners from being set up twice
        // if initData runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            LatLng firstLatLng = new LatLng(23.05, 112.47);
            // The camera starts at a fixed point until a geocode result moves it.
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(firstLatLng));
            // The marker is anchored at its centre, so the icon sits on the point rather than
            // above it.
            marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
        }

        // Created outside the null check, so a repeat call replaces the search object and its
        // listener.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 获取intent传递的参数
        if (null != getIntent()) {
            name = getIntent().getStringExtra("name");
            address = getIntent().getStringExtra("address");
            // An empty or missing address shows a toast instead of starting a search.
            if (!TextUtils.isEmpty(address)) {
                geocodeAddress(address);
            } else {
                ToastUtils.showToast(R.string.no_address);
            }
        }
    }


    // 摘要：
    // 根据经纬度得到的地址列表信息回调。
    //
    // 参数：
    // result:
    // 根据经纬度得出的地址信息RegeocodeResult类。
    //
    // rCode:
    // 返回结果成功或者失败的响应码。1000为成功，其他为失败。
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only code 1000 is treated as success. Any other code is shown in a toast after the
        // generic error text, for example the error text followed by the number.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used. This local shadows the address field, so the
                // snippet below reads the field through this.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                // Moves the camera to the match at zoom level 16.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        LatLngConverter.toLatLng(address.getLatLonPoint()), 16));
                marker.setTitle(getString(R.string.tip_address));
                marker.setSnippet(this.address);
                marker.setPosition(LatLngConverter.toLatLng(address
                        .getLatLonPoint()));
                // Draws the name as bold black text at the match point. Each successful search
                // adds another text overlay, since none is removed here.
                aMap.addText(new TextOptions().position(LatLngConverter.toLatLng(address
                        .getLatLonPoint()))
                        .fontColor(android.graphics.Color.BLACK).fontSize(40)
                        .align(3, 4)
                        .zIndex(1.f).typeface(Typeface.DEFAULT_BOLD)
                        .visible(true).text(name));

            } else {
                ToastUtils.showToast(R.string.no_address);
            }
        } else {
            ToastUtils.showToast(getString(R.string.error_other) + rCode);
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only a shown info window is hidden. The null checks cover a click before the map or the
        // marker exists.
        if (null != aMap && null != marker && marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Toggles the info window of the field marker but animates the marker passed in. They are
        // the same object here, because this class adds only one marker.
        if (aMap != null) {
            if (this.marker.isInfoWindowShown() == false) {
                this.marker.showInfoWindow();
            } else {
                this.marker.hideInfoWindow();
            }

            animateMarker(marker);
        }
        // Returning true tells the map the click is handled, so its own default marker-click
        // behaviour is skipped.
        return true;
    }
}
