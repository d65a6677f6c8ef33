package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

/**
 * Stand-in for the Tencent map SDK's CameraUpdate: a camera move, either to a position or to fit
 * bounds with padding in a view of the given size.
 */
public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** A view not laid out yet keeps the current zoom when fitting bounds. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            return position;
        }
        double[] sw = TencentMap.toWorld(bounds.southwest);
        double[] ne = TencentMap.toWorld(bounds.northeast);
        LatLng centre = TencentMap.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2);
        float zoom = current.zoom;
        if (width > 2 * padding && height > 2 * padding) {
            double scale = Math.min((width - 2 * padding) / Math.max(ne[0] - sw[0], 1e-9), (height - 2 * padding) / Math.max(sw[1] - ne[1], 1e-9));
            zoom = (float) Math.max(TencentMap.MIN_ZOOM, Math.min(TencentMap.MAX_ZOOM, Math.log(scale) / Math.log(2)));
        }
        return new CameraPosition(centre, zoom, 0f, 0f);
    }
}
