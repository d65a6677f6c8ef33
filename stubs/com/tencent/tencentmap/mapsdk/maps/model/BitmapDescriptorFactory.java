package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/** Stand-in for the Tencent map SDK's BitmapDescriptorFactory: makes marker images. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor("defaultMarker", null);
    }

    /**
     * The hue is only written into the source string and no tinted image is made, unlike the SDK,
     * which colours its default marker by the hue.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor("defaultMarker:" + hue, null);
    }

    public static BitmapDescriptor fromPath(String path) {
        return new BitmapDescriptor("path:" + path, BitmapFactory.decodeFile(path));
    }

    /** Renders the view as it is now, at its wanted size. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor("view:" + view.getClass().getName(), bitmap);
    }
}
