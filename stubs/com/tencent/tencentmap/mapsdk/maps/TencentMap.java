package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Tencent map SDK's TencentMap (a renderer): camera, map type and style, markers,
 * polylines and UI settings are plain state; nothing is drawn. Camera moves take effect at once.
 * Screen points map to coordinates in Web Mercator, 256 px per world at zoom 0.
 */
public final class TencentMap {
    public static final int MAP_TYPE_NORMAL = 1000;
    public static final int MAP_TYPE_SATELLITE = 1011;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnMapLoadedCallback> loadedCallbacks = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private OnMapClickListener clickListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908823, 116.39747), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private int mapStyle;
    private boolean poisEnabled;

    TencentMap(TextureMapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, view.getWidth(), view.getHeight());
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(markers, options);
    }

    /**
     * Returns nothing and keeps the options object itself, unlike the SDK, which returns a
     * Polyline for the line it draws.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /** The markers on the map, oldest first; removed markers are gone. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setSatelliteEnabled(boolean enabled) {
        mapType = enabled ? MAP_TYPE_SATELLITE : MAP_TYPE_NORMAL;
    }

    public int getMapStyle() {
        return mapStyle;
    }

    public void setMapStyle(int mapStyle) {
        this.mapStyle = mapStyle;
    }

    public boolean isPoisEnabled() {
        return poisEnabled;
    }

    public void setPoisEnabled(boolean enabled) {
        this.poisEnabled = enabled;
    }

    public void addOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallbacks.add(callback);
    }

    public void removeOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallbacks.remove(callback);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.clickListener = listener;
    }

    void loaded() {
        for (OnMapLoadedCallback callback : new ArrayList<>(loadedCallbacks)) {
            callback.onMapLoaded();
        }
    }

    /** A tap at view pixel (x, y). */
    void tap(float x, float y) {
        if (clickListener != null) {
            double scale = Math.pow(2, cameraPosition.zoom);
            double[] centre = toWorld(cameraPosition.target);
            // Turning a tap into a coordinate here uses only the target and zoom and ignores the
            // camera's tilt and bearing, unlike a rendered map, where rotating or tilting the
            // camera changes which point lies under the finger.
            clickListener.onMapClick(fromWorld(centre[0] + (x - view.getWidth() / 2f) / scale, centre[1] + (y - view.getHeight() / 2f) / scale));
        }
    }

    /** Web Mercator pixel of a point at zoom 0: x east, y south, both 0..256. */
    static double[] toWorld(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return new double[]{(p.longitude + 180) / 360 * 256, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256};
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - y / 128)))), x / 256 * 360 - 180);
    }
}
