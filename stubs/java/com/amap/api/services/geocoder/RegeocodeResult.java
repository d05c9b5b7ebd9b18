/* Plain stand-in for the AMap search SDK, which no registry serves (see GeocodeSearch); reverse geocoding is never asked for. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
