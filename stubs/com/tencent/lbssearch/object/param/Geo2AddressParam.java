package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Stand-in for the Tencent LBS search SDK's Geo2AddressParam: what a reverse-geocode asks for. */
public final class Geo2AddressParam {
    private final LatLng location;
    private boolean poi;
    private PoiOptions poiOptions;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    /** Whether the answer lists the POIs around the point. */
    public Geo2AddressParam getPoi(boolean poi) {
        this.poi = poi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
        return this;
    }

    /** The query string of the web call (see TencentSearch). */
    public String toQuery() {
        String query = "location=" + location.latitude + "," + location.longitude + "&get_poi=" + (poi ? 1 : 0);
        return poiOptions == null ? query : query + "&poi_options=" + URLEncoder.encode(poiOptions.toString(), StandardCharsets.UTF_8);
    }

    public static final class PoiOptions {
        private Integer radius;
        private Integer policy;

        /** Metres around the point. */
        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiOptions setPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        /** "radius=1000;policy=2", leaving out what was not set. */
        @Override
        public String toString() {
            String s = (radius != null ? ";radius=" + radius : "") + (policy != null ? ";policy=" + policy : "");
            return s.isEmpty() ? s : s.substring(1);
        }
    }
}
