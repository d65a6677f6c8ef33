package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** Stand-in for the Tencent map SDK's Marker: a marker on a map, movable and removable. */
public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;

    /** Adds itself to owner, the map's marker list, and leaves it on remove(). */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
        this.position = options.getPosition();
        owner.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
    }
}
