package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's TencentLocation: one fix, with its address and time (ms). */
public final class TencentLocation {
    public static final int ERROR_OK = 0;
    public static final int ERROR_UNKNOWN = 404;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String street;
    private final String address;
    private final long time;

    public TencentLocation(double latitude, double longitude, String province, String city, String street, String address, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.street = street;
        this.address = address;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "TencentLocation{" + latitude + "," + longitude + " " + province + city + street + " " + address + " @" + time + "}";
    }
}
