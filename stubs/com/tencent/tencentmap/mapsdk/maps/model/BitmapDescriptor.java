package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Tencent map SDK's BitmapDescriptor: a marker image that remembers where it came
 * from ("defaultMarker", "defaultMarker:<hue>", "path:<file>", "view:<class>").
 */
public final class BitmapDescriptor {
    private final String source;
    private final Bitmap bitmap;

    BitmapDescriptor(String source, Bitmap bitmap) {
        this.source = source;
        this.bitmap = bitmap;
    }

    public String getSource() {
        return source;
    }

    /** The rendered image; null for the default marker and for a file that could not be read. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{" + source + "}";
    }
}
