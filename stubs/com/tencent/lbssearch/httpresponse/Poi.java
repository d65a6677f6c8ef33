package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** Stand-in for the Tencent LBS search SDK's Poi: a named place. */
public final class Poi {
    public String title;
    public String address;
    public LatLng latLng;

    @Override
    public String toString() {
        return "Poi{" + title + ", " + address + ", " + latLng + "}";
    }
}
