/*
 * Shows a trace on a Tencent map between two dates the user picks. onViewCreated checks the
 * arguments, fills the date fields, requests location permissions and builds the map view. The map
 * view's loaded callback then picks the first position. The search button and that callback call
 * queryRoute, which launches TraceFetchCoroutine, and drawRoute turns a list of points into
 * polylines and markers. The lazily read arguments, the date picker with selectionMode, the route
 * markers and the view cache are shared with the listener classes in app.map. The map view is
 * forwarded the fragment's start, resume, pause, stop and destroy calls.
 */
package app.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.account.DateUtils;
import app.map.ClickHandler;
import app.map.DatePickerDialog;
import app.map.MapLoadedCallback;
import app.map.ArgDoubleSupplier;
import app.map.PermissionGrantedAction;
import app.map.PermissionInsufficientAction;
import app.map.SearchClickListener;
import app.map.TraceFetchCoroutine;
import app.config.ResourceIds;
import app.home.Refreshable;
import app.me.ui.UserInfo;
import app.util.ToastsKt;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lib.core.ui.fragment.BaseFragment;
import lib.base.framework.host.DialogHost;
import common.permission.PermissionRequester;
import common.permission.PermissionRequesterKt;

public final class MapFragment
extends BaseFragment
implements Refreshable,
TencentLocationListener {
    /**
     * Holds the views found by findViewCached, keyed by id. It is created on the first lookup and
     * emptied in onDestroyView.
     */
    public HashMap viewCache;
    public final String logTag = "TRACE";
    /**
     * This is set in onActivityCreated, and onDestroy removes this fragment's updates from it.
     */
    public TencentLocationManager locationManager;
    public PermissionRequester permissionHelper;
    /**
     * mapView and map are both set in onViewCreated only when a context is available. The
     * lifecycle overrides and the map helpers throw if these fields are still unset.
     */
    public TextureMapView mapView;
    public TencentMap map;
    /**
     * The single position marker: updateMarker creates it once and afterwards only moves it.
     */
    public Marker locationMarker;
    /**
     * The group id from the "group" argument, or -1 when it is absent. A value of -1 together with
     * no userInfo argument makes onViewCreated close the fragment.
     */
    public final Lazy groupArg = LazyKt.lazy(new GroupArgSupplier());
    public final Lazy userInfoArg = LazyKt.lazy(new UserInfoArgSupplier());
    /**
     * A missing "latitude" or "longitude" key reads as 0.0, which MapLoadedCallback treats as
     * unset.
     */
    public final Lazy latitudeArg = LazyKt.lazy(new ArgDoubleSupplier(0, this));
    public final Lazy longitudeArg = LazyKt.lazy(new ArgDoubleSupplier(1, this));
    public final DatePickerDialog.DialogListener dateSetListener = new DatePickerDialog.DialogListener(){

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
            // The picker is always created by ClickHandler before it is shown, so it is non-null
            // whenever confirm fires.
            DatePickerDialog picker = MapFragment.this.datePicker;
            if (picker == null) {
                Intrinsics.throwNpe();
            }
            int year = picker.getYear();
            // One is added to the picker's month before padding. For example, month index 2
            // becomes "03" and day 5 becomes "05", giving a yyyy-MM-dd string.
            int month = picker.getMonth() + 1;
            int dayOfMonth = picker.getDayOfMonth();
            Locale locale = Locale.CHINA;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.CHINA");
            String yearText = String.format(locale, "%04d", new Object[]{year});
            Intrinsics.checkExpressionValueIsNotNull(yearText, "java.lang.String.format(locale, format, *args)");
            locale = Locale.CHINA;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.CHINA");
            String monthText = String.format(locale, "%02d", new Object[]{month});
            Intrinsics.checkExpressionValueIsNotNull(monthText, "java.lang.String.format(locale, format, *args)");
            locale = Locale.CHINA;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.CHINA");
            String dayText = String.format(locale, "%02d", new Object[]{dayOfMonth});
            Intrinsics.checkExpressionValueIsNotNull(dayText, "java.lang.String.format(locale, format, *args)");
            String date = yearText + "-" + monthText + "-" + dayText;
            // A date after today is rejected with a toast and the field is left unchanged.
            if (DateUtils.isAfter(date, DateUtils.formatToday())) {
                ToastsKt.showToast("所选日期不能大于今天", false);
                return;
            }
            // A date that the day three days back is after is also rejected, so the earliest
            // accepted day is three days back.
            if (DateUtils.isAfter(DateUtils.formatShiftedDate(-3, Calendar.DATE), date)) {
                ToastsKt.showToast("所选日期不能大于三天前", false);
                return;
            }
            // Mode 1 writes the start field and mode 2 the end field. Any other value accepts the
            // date but writes nowhere.
            int mode = MapFragment.this.selectionMode;
            if (mode == 1) {
                TextView startView = (TextView)MapFragment.this.findViewCached(ResourceIds.startTime);
                Intrinsics.checkExpressionValueIsNotNull(startView, "startTime");
                startView.setText(date);
            } else if (mode == 2) {
                TextView endView = (TextView)MapFragment.this.findViewCached(ResourceIds.endTime);
                Intrinsics.checkExpressionValueIsNotNull(endView, "endTime");
                endView.setText(date);
            }
        }

    };
    /**
     * Selects which date field the next confirmed date fills: 1 for start, 2 for end. ClickHandler
     * sets it on each field click.
     */
    public int selectionMode = 1;
    /**
     * Created on first use by ClickHandler and shared by both date fields.
     */
    public DatePickerDialog datePicker;
    /**
     * Holds the start markers of the segments drawn last. The next drawRoute with more than one
     * point removes them.
     */
    public final ArrayList<Marker> markers = new ArrayList();

    /** A member's trace; with coordinates the map first shows that position ("isNotice": opened from a notice). */
    public static MapFragment newInstance(UserInfo userInfo, double latitude, double longitude, boolean isNotice) {
        MapFragment fragment = new MapFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("userInfo", userInfo);
        arguments.putDouble("latitude", latitude);
        arguments.putDouble("longitude", longitude);
        arguments.putBoolean("isNotice", isNotice);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static MapFragment newInstance(UserInfo userInfo, double latitude, double longitude) {
        return newInstance(userInfo, latitude, longitude, false);
    }

    /**
     * Both coordinates become 0.0, which MapLoadedCallback treats as absent, so the map starts
     * from the stored user position or the last location.
     */
    public static MapFragment newInstance(UserInfo userInfo) {
        return newInstance(userInfo, 0.0, 0.0, false);
    }

    /**
     * Reads the "group" int argument, defaulting to -1 when there are no arguments or no key.
     * groupArg runs it at most once.
     */
    private final class GroupArgSupplier
    extends Lambda implements Function0 {
        GroupArgSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            Bundle arguments = MapFragment.this.getArguments();
            return arguments != null ? arguments.getInt("group", -1) : -1;
        }
    }

    /**
     * Reads the "userInfo" parcelable argument, or returns null when there are no arguments.
     */
    private final class UserInfoArgSupplier
    extends Lambda implements Function0 {
        UserInfoArgSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            Bundle arguments = MapFragment.this.getArguments();
            return arguments != null ? (UserInfo)arguments.getParcelable("userInfo") : null;
        }
    }

    /**
     * Creates the location marker on the first call and later only moves it, so repeated calls
     * never stack markers. The map must be set, or this throws.
     */
    public final void updateMarker(double latitude, double longitude) {
        Marker marker = this.locationMarker;
        if (marker == null) {
            LatLng latLng = new LatLng(latitude, longitude);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.defaultMarker();
            MarkerOptions markerOptions = new MarkerOptions(latLng).icon(bitmapDescriptor);
            TencentMap tencentMap = this.map;
            if (tencentMap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("map");
            }
            this.locationMarker = tencentMap.addMarker(markerOptions);
        } else if (marker != null) {
            marker.setPosition(new LatLng(latitude, longitude));
        }
    }

    /**
     * These static accessors, used by the listener classes, each force a Lazy, so every argument
     * is read from the bundle once.
     */
    public static final Double getLatitude(MapFragment fragment) {
        return (Double)fragment.latitudeArg.getValue();
    }

    public static final Double getLongitude(MapFragment fragment) {
        return (Double)fragment.longitudeArg.getValue();
    }

    public static final UserInfo getUserInfo(MapFragment fragment) {
        return (UserInfo)fragment.userInfoArg.getValue();
    }

    /**
     * Parses both date fields into day timestamps. Only when both parse does it launch
     * TraceFetchCoroutine, with the end time before the start time in the constructor. If either
     * parse returns null, it shows a toast asking the user to pick the dates again. The two dates
     * are not compared with each other here.
     */
    public static final void queryRoute(MapFragment fragment) {
        TextView startView = (TextView)fragment.findViewCached(ResourceIds.startTime);
        Intrinsics.checkExpressionValueIsNotNull(startView, "startTime");
        CharSequence startText = startView.getText();
        TextView endView = (TextView)fragment.findViewCached(ResourceIds.endTime);
        Intrinsics.checkExpressionValueIsNotNull(endView, "endTime");
        CharSequence endText = endView.getText();
        Long startTime = DateUtils.parseDayTimestamp(startText.toString());
        Long endTime = DateUtils.parseDayTimestamp(endText.toString());
        if (startTime != null && endTime != null) {
            fragment.launchWithContext((context, continuation) -> new TraceFetchCoroutine(fragment, endTime, startTime).invokeSuspend(context, continuation));
        } else {
            ToastsKt.showToast("请重新选择正确的日期", false);
        }
    }

    /**
     * Re-centres without animation, keeping the current zoom and resetting tilt and bearing to 0.
     * The map must be set.
     */
    public final void moveCameraTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        TencentMap tencentMap = this.map;
        if (tencentMap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("map");
        }
        float zoom = tencentMap.getCameraPosition().zoom;
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0.0f, 0.0f)));
    }

    public static final void drawRoute(MapFragment fragment, List<LatLng> list) {
        // A single point is shown as the position marker rather than a line, and the previous
        // segment markers are left in place.
        if (list.size() == 1) {
            double latitude = list.get(0).latitude;
            double longitude = list.get(0).longitude;
            fragment.moveCameraTo(latitude, longitude);
            fragment.updateMarker(latitude, longitude);
            return;
        }
        // Removes the start markers of the previous drawing before any new ones are added.
        if (!fragment.markers.isEmpty()) {
            Iterator<Marker> markerIterator = fragment.markers.iterator();
            while (markerIterator.hasNext()) {
                Marker marker = markerIterator.next();
                marker.remove();
            }
            fragment.markers.clear();
        }
        // A point closer than 100 m to the previous one extends the current segment; a farther one closes it and starts the next.
        ArrayList<List<LatLng>> segments = new ArrayList();
        ArrayList<LatLng> segment = new ArrayList();
        Iterator<LatLng> pointIterator = list.iterator();
        int index = 0;
        while (pointIterator.hasNext()) {
            LatLng latLng = pointIterator.next();
            int current = index++;
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (segment.isEmpty()) {
                segment.add(latLng);
                continue;
            }
            LatLng last = (LatLng)CollectionsKt.last(segment);
            // For example, points at 0, 60, 250 and 300 m along a line give two segments, [0, 60]
            // and [250, 300]. The 250 m point is 190 m from the segment's last point, while 300 m
            // is only 50 m from 250 m.
            if (TencentLocationUtils.distanceBetween(latLng.latitude, latLng.longitude, last.latitude, last.longitude) < 100.0) {
                segment.add(latLng);
                continue;
            }
            // toList snapshots the buffer because the same list is cleared and reused for the next
            // segment.
            segments.add(CollectionsKt.toList(segment));
            segment.clear();
            segment.add(latLng);
        }
        if (!segment.isEmpty()) {
            segments.add(CollectionsKt.toList(segment));
        }
        Iterator<List<LatLng>> segmentIterator = segments.iterator();
        while (segmentIterator.hasNext()) {
            List<LatLng> part = segmentIterator.next();
            TencentMap tencentMap = fragment.map;
            if (tencentMap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("map");
            }
            // Each segment becomes its own polyline, so gaps of 100 m or more are not joined by a
            // line. The segment's first point gets a flat marker centred on it, which is tracked
            // in markers.
            tencentMap.addPolyline(new PolylineOptions().addAll(part));
            LatLng latLng = part.get(0);
            MarkerOptions markerOptions = new MarkerOptions(latLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker()).flat(true).clockwise(false);
            Marker marker = tencentMap.addMarker(markerOptions);
            fragment.markers.add(marker);
        }
        TencentMap tencentMap = fragment.map;
        if (tencentMap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("map");
        }
        // The bounds cover every input point, with 50 px of padding.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(list).build(), 50);
        // Animates to the whole route, unlike moveCameraTo, which jumps.
        tencentMap.animateCamera(cameraUpdate);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        Log.d(this.logTag, "location changed : location -> " + tencentLocation + " error -> " + error + " reason -> " + reason);
        // Error code 0 with a location is treated as success. It only moves the camera; the marker
        // is not updated.
        if (tencentLocation != null && error == 0) {
            this.moveCameraTo(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        } else {
            ToastsKt.showToast("ERROR:" + reason, false);
            Log.i(this.logTag, String.valueOf("get single location error -> " + reason + " error code -> " + error), null);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        Log.d(this.logTag, "status update : name -> " + name + " status -> " + status + " desc -> " + desc);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Activity activity = this.getActivity();
        // With no activity attached, the manager is requested with a null context.
        TencentLocationManager tencentLocationManager = TencentLocationManager.getInstance(activity != null ? activity.getApplicationContext() : null);
        Intrinsics.checkExpressionValueIsNotNull(tencentLocationManager, "TencentLocationManager.g\u2026vity?.applicationContext)");
        this.locationManager = tencentLocationManager;
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed and location updates are removed before the superclass runs.
        // mapView and locationManager must both be set, or this throws.
        TextureMapView textureMapView = this.mapView;
        if (textureMapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
        }
        textureMapView.onDestroy();
        TencentLocationManager tencentLocationManager = this.locationManager;
        if (tencentLocationManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationManager");
        }
        tencentLocationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Like the other lifecycle overrides, this forwards to the map view before the superclass,
        // and needs mapView to be set.
        TextureMapView textureMapView = this.mapView;
        if (textureMapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
        }
        textureMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        TextureMapView textureMapView = this.mapView;
        if (textureMapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
        }
        textureMapView.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        TextureMapView textureMapView = this.mapView;
        if (textureMapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
        }
        textureMapView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        TextureMapView textureMapView = this.mapView;
        if (textureMapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
        }
        textureMapView.onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        Button backButton = (Button)this.findViewCached(ResourceIds.back);
        if (backButton != null) {
            // The back button is wired first so it still works on the error path below.
            backButton.setOnClickListener(new ClickHandler(0, this));
        }
        // With neither a group id nor userInfo there is nothing to show. The fragment shows a
        // toast and closes itself before any permission or map setup.
        if (((Number)this.groupArg.getValue()).intValue() == -1 && MapFragment.getUserInfo(this) == null) {
            ToastsKt.showToast("Data Error", false);
            DialogHost dialogHost = this.getDialogHost();
            if (dialogHost != null) {
                dialogHost.pop(this);
            }
            return;
        }
        TextView startView = (TextView)this.findViewCached(ResourceIds.startTime);
        Intrinsics.checkExpressionValueIsNotNull(startView, "startTime");
        // Default range: the start field gets yesterday and the end field gets
        // today.
        startView.setText(DateUtils.formatShiftedDate(-1, Calendar.DATE));
        TextView endView = (TextView)this.findViewCached(ResourceIds.endTime);
        Intrinsics.checkExpressionValueIsNotNull(endView, "endTime");
        endView.setText(DateUtils.formatToday());
        ((Button)this.findViewCached(ResourceIds.search)).setOnClickListener(new SearchClickListener(this));
        Context context = this.getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            // Location permissions are requested each time the view is created, and both outcome
            // callbacks only log.
            this.permissionHelper = new PermissionRequester(this, context, "请授权此App必须的权限", PermissionRequesterKt.locationPermissions(), new PermissionGrantedAction(this), new PermissionInsufficientAction(this));
            this.permissionHelper.request();
        }
        ((TextView)this.findViewCached(ResourceIds.startTime)).setOnClickListener(new ClickHandler(1, this));
        ((TextView)this.findViewCached(ResourceIds.endTime)).setOnClickListener(new ClickHandler(2, this));
        Context mapContext = this.getContext();
        if (mapContext != null) {
            Intrinsics.checkExpressionValueIsNotNull(mapContext, "context ?: return");
            // The map view is created in code and added to the container. No position is placed
            // here, because MapLoadedCallback chooses it once the map has loaded.
            this.mapView = new TextureMapView(mapContext);
            FrameLayout mapContainer = (FrameLayout)this.findViewCached(ResourceIds.mapContainer);
            TextureMapView textureMapView = this.mapView;
            if (textureMapView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapView");
            }
            mapContainer.addView(textureMapView);
            TencentMap tencentMap = textureMapView.getMap();
            Intrinsics.checkExpressionValueIsNotNull(tencentMap, "mapView.map");
            this.map = tencentMap;
            UiSettings uiSettings = tencentMap.getUiSettings();
            // Shrinks the map logo to 0.7 scale and shows the scale bar.
            uiSettings.setLogoScale(0.7f);
            uiSettings.setScaleViewEnabled(true);
            tencentMap.addOnMapLoadedCallback(new MapLoadedCallback(this));
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return show.huanle.find.R.layout.fragment_trace_map;
    }

    /* Looks views up by id once and keeps them until the view is destroyed. */
    public View findViewCached(int id) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null cached entry triggers a fresh lookup, so ids not found earlier are retried.
        // Without a fragment view, the method returns null and caches nothing.
        if ((view = (View)this.viewCache.get(id)) == null && (view = this.getView()) != null) {
            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
