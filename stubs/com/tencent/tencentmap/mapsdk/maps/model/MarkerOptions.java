package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the Tencent map SDK's MarkerOptions: what a new marker looks like and where it is. */
public final class MarkerOptions {
    private final LatLng position;
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker();
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean flat;
    private boolean clockwise = true;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions clockwise(boolean clockwise) {
        this.clockwise = clockwise;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isClockwise() {
        return clockwise;
    }
}
