package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's TencentLocationRequest: how often fixes come (ms). */
public final class TencentLocationRequest {
    private long interval = 10_000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
