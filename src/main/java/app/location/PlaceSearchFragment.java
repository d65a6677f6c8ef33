/*
 * Lets the user pick a point on a map, search for places by keyword, name the place and choose a
 * radius, then save it for the member passed in the arguments. onViewCreated requests location
 * permission, builds a TextureMapView inside the map container, and wires the toolbar, seek bar,
 * location button and search field. The map view receives each forwarded lifecycle call and is
 * destroyed together with the fragment's view. The map, marker, selected position and popup are
 * kept in fields shared by the static helpers showLocation and showSuggestions and by the listener
 * classes. Saving checks radius, name and position in that order before it launches
 * SaveLocationTask.
 */
package app.location;

import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import app.util.ToastsKt;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;

import app.config.ResourceIds;
import app.me.ui.UserInfo;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import common.permission.PermissionRequester;
import lib.core.ui.fragment.BaseFragment;
import lib.base.framework.host.DialogHost;

public final class PlaceSearchFragment extends BaseFragment {

    /**
     * Log tag, also read by the two permission callbacks.
     */
    public final String logTag = "NEW_PLACE";

    /**
     * Computed once on the first getValue and cached, even when the result is null.
     */
    public final Lazy<UserInfo> userInfo = LazyKt.lazy(new SearchUserInfoArgument());

    /**
     * Set when the map view is built in onViewCreated. showLocation draws on it.
     */
    public TencentMap map;

    /**
     * Created by the first showLocation call that has a position, and moved on later calls.
     */
    public Marker marker;

    /**
     * Null before a view exists and after onDestroyView, which is why every lifecycle forwarder
     * checks it.
     */
    public TextureMapView mapView;

    public String lastKeyword;

    /**
     * The save handler only reads this field and refuses to save while it is null.
     */
    public LatLng selectedLatLng;

    public PermissionRequester permissionHelper;

    /**
     * The latest suggestion popup. showSuggestions dismisses it before showing the next, so at
     * most one is open.
     */
    public ListPopupWindow popupSelectList;

    public HashMap viewCache;

    /** Reads the user info handed over in the fragment arguments. */
    private final class SearchUserInfoArgument extends Lambda implements Function0 {
        SearchUserInfoArgument() {
            super(0);
        }

        @Override
        public Object invoke() {
            Bundle arguments = getArguments();
            return arguments != null ? (UserInfo) arguments.getParcelable("userInfo") : null;
        }
    }

    /**
     * A null position only shows the empty-location toast. Otherwise the blue marker is made once
     * and reused, the camera animates to the position at zoom 17, and the marker is moved there.
     * On the first call this repeats the position the marker was created with.
     */
    public static final void showLocation(PlaceSearchFragment fragment, LatLng latLng) {
        if (latLng == null) {
            ToastsKt.showToast(show.huanle.find.R.string.place_location_empty, false);
            return;
        }
        if (fragment.marker == null) {
            BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(Color.BLUE);
            MarkerOptions markerOptions = new MarkerOptions(latLng).icon(icon);
            TencentMap tencentMap = fragment.map;
            Marker addMarker = tencentMap.addMarker(markerOptions);
            fragment.marker = addMarker;
        }
        CameraPosition cameraPosition = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
        TencentMap map = fragment.map;
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        Marker marker = fragment.marker;
        if (marker != null) {
            marker.setPosition(latLng);
        }
    }

    /**
     * Does nothing without a context. Each call replaces the popup with a new modal
     * ListPopupWindow anchored to the place input and listing the given items. A tap goes to
     * SuggestionClickListener together with the same list and the onSelected callback.
     */
    public static final void showSuggestions(PlaceSearchFragment fragment, List list, Function1 onSelected) {
        Context context = fragment.getContext();
        if (context != null) {
            ListPopupWindow previous = fragment.popupSelectList;
            if (previous != null && previous.isShowing()) {
                previous.dismiss();
            }
            ListPopupWindow popup = new ListPopupWindow(context);
            fragment.popupSelectList = popup;
            popup.setAdapter(new ArrayAdapter<>(context, show.huanle.find.R.layout.l_w_simple_list_item, list));
            popup.setAnchorView((TextInputEditText) fragment.getCachedView(ResourceIds.placeInputEditText));
            popup.setModal(true);
            popup.setOnItemClickListener(new SuggestionClickListener(fragment, context, list, onSelected));
            popup.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Context context = getContext();
        // Obtains the location manager for the application context
        TencentLocationManager instance = TencentLocationManager.getInstance(context != null ? context.getApplicationContext() : null);
    }

    @Override
    public void onDestroy() {
        // Once onDestroyView has run, this field is already null, so this only destroys a map view
        // that is still held at this point.
        TextureMapView textureMapView = this.mapView;
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the map view from its container and destroys it; the next view makes a new one.
        FrameLayout frameLayout = (FrameLayout) getCachedView(ResourceIds.mapContainer);
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        if (this.mapView != null) {
            this.mapView.onDestroy();
            this.mapView = null;
        }
        // The container was fetched through the cache above, and the cache is cleared only after
        // super, so the next view starts with an empty cache.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        // Each lifecycle forwarder passes the event to the map view before calling super, and
        // skips it while there is no map view.
        TextureMapView textureMapView = this.mapView;
        if (textureMapView != null) {
            textureMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        TextureMapView textureMapView = this.mapView;
        if (textureMapView != null) {
            textureMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        TextureMapView textureMapView = this.mapView;
        if (textureMapView != null) {
            textureMapView.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        TextureMapView textureMapView = this.mapView;
        if (textureMapView != null) {
            textureMapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = getContext();
        if (context != null) {
            // Fine and coarse location are requested together. Both callbacks only log, so setup
            // goes on whatever the user answers.
            String reason = getString(show.huanle.find.R.string.location_permission_tips);
            this.permissionHelper = new PermissionRequester(this, context, reason, CollectionsKt.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}), new PermissionGrantedCallback(this), new PermissionInsufficientCallback(this));
            this.permissionHelper.request();
        }
        ((MaterialToolbar) getCachedView(ResourceIds.toolbar)).setNavigationOnClickListener(new PlaceSearchClickListener(0, this));
        // This check runs after the permission request and the back button have been set up, so
        // both are already in place when missing user info stops the rest.
        UserInfo user = (UserInfo) this.userInfo.getValue();
        if (user == null) {
            ToastsKt.showToast("DATA ERROR", false);
            DialogHost dialogHost = getDialogHost();
            if (dialogHost != null) {
                dialogHost.pop(this);
                return;
            }
            return;
        }
        ((MaterialToolbar) getCachedView(ResourceIds.toolbar)).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // Checks run in this order: radius, then name, then position and place text. The
                // first failure shows its toast, and the item still returns true.
                if (item.getItemId() == ResourceIds.save) {
                    PlaceSearchFragment fragment = PlaceSearchFragment.this;
                    TextInputEditText placeInput = (TextInputEditText) fragment.getCachedView(ResourceIds.placeInputEditText);
                    Editable placeEditable = placeInput.getText();
                    String placeName = null;
                    String rawPlace;
                    String place;
                    // A null Editable leaves place null, which counts as empty later on.
                    if (placeEditable != null && (rawPlace = placeEditable.toString()) != null) {
                        place = StringsKt.trim(rawPlace).toString();
                    } else {
                        place = null;
                    }
                    SeekBar regionSeek = (SeekBar) fragment.getCachedView(ResourceIds.regionSeek);
                    // The seek bar works in steps of ten meters
                    int radius = regionSeek.getProgress() * 10;
                    // Example: progress 30 gives 300 meters and passes; progress 0 gives 0 and
                    // stops here.
                    if (radius <= 0) {
                        ToastsKt.showToast(fragment.getString(show.huanle.find.R.string.place_radius_empty), false);
                    } else {
                        TextInputEditText nameInput = (TextInputEditText) fragment.getCachedView(ResourceIds.placeNameInputEditText);
                        Editable nameEditable = nameInput.getText();
                        if (nameEditable != null) {
                            String rawName = nameEditable.toString();
                            if (rawName != null) {
                                placeName = StringsKt.trim(rawName).toString();
                            }
                        }
                        if (placeName == null || placeName.length() == 0) {
                            ToastsKt.showToast(fragment.getString(show.huanle.find.R.string.place_name_empty), false);
                        } else if (fragment.selectedLatLng != null && !(place == null || place.length() == 0)) {
                            // SaveLocationTask receives the trimmed place text, the trimmed name
                            // and the radius in meters.
                            fragment.launchWithContext(new SaveLocationTask(fragment, place, placeName, radius));
                        } else {
                            ToastsKt.showToast(fragment.getString(show.huanle.find.R.string.place_location_empty), false);
                        }
                    }
                    return true;
                }
                // Items other than save are not consumed.
                return false;
            }
        });
        ((FloatingActionButton) getCachedView(ResourceIds.myLocationButton)).setOnClickListener(new PlaceSearchClickListener(1, this));
        ((SeekBar) getCachedView(ResourceIds.regionSeek)).setOnSeekBarChangeListener(new SeekMetersChangeListener(this));
        ((SeekBar) getCachedView(ResourceIds.regionSeek)).setProgress(30);
        // The listener is attached before setProgress(30), and the label is also set directly
        // here. It therefore shows 300 meters whether or not a change callback ran.
        TextView seekMeters = (TextView) getCachedView(ResourceIds.seekMeters);
        if (seekMeters != null) {
            SeekBar seekBar = (SeekBar) getCachedView(ResourceIds.regionSeek);
            seekMeters.setText(getString(show.huanle.find.R.string.radius_meters, Integer.valueOf(seekBar.getProgress() * 10)));
        }
        // Without a context there is no map view, map or map listeners, and the lifecycle
        // forwarders skip the map.
        if (context != null) {
            // A new map view is made for each fragment view. onDestroyView removes and destroys
            // it.
            this.mapView = new TextureMapView(context);
            FrameLayout mapContainer = (FrameLayout) getCachedView(ResourceIds.mapContainer);
            mapContainer.addView(this.mapView);
            TencentMap map = this.mapView.getMap();
            this.map = map;
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setCompassEnabled(true);
            uiSettings.setScaleViewEnabled(true);
            map.setPoisEnabled(true);
            map.addOnMapLoadedCallback(new MapLoadedListener(this));
            map.setOnMapClickListener(new MapClickListener(this));
        }
        TextInputEditText placeInput = (TextInputEditText) getCachedView(ResourceIds.placeInputEditText);
        placeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String city;
                String keyword;
                // Only afterTextChanged acts. Each edit trims the text and may launch a search,
                // even when the trimmed keyword is empty.
                if (editable != null && (keyword = StringsKt.trim(editable).toString()) != null) {
                    TencentLocation lastLocation = LocationHolder.lastLocation;
                    // The city comes from the last fix in LocationHolder. With no fix or no city,
                    // the search is skipped with a log entry and a toast.
                    if (lastLocation == null || (city = lastLocation.getCity()) == null) {
                        city = "";
                    }
                    Log.d(PlaceSearchFragment.this.logTag, "search pois keywords -> " + keyword + " city -> " + city);
                    if (city.length() == 0) {
                        Log.i(PlaceSearchFragment.this.logTag, "search pois city is empty string", null);
                        ToastsKt.showToast("未能获取城市名称", false);
                        return;
                    }
                    // The search runs through launchWithContext with this fragment, the city and
                    // the keyword.
                    PlaceSearchFragment.this.launchWithContext(new PoiSearchAction(PlaceSearchFragment.this, city, keyword));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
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
        return show.huanle.find.R.layout.fragment_place_search;
    }

    /**
     * Works like the cache in PlaceListFragment: returns null while there is no view, and a stored
     * null reads as a miss, so the lookup repeats.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }
}
