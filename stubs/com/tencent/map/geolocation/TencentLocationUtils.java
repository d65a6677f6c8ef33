package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's TencentLocationUtils. */
public final class TencentLocationUtils {
    private TencentLocationUtils() {
    }

    /** Great-circle distance in metres (haversine, mean earth radius). */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
