package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's TencentLocationListener. */
public interface TencentLocationListener {
    /** error is TencentLocation.ERROR_OK with a fix, anything else with location null. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
