/*
 * Applies a chosen POI suggestion to the place search fragment. It stores that POI's coordinates
 * as selectedLatLng, writes its address into the place input with the cursor at the end, and shows
 * the location on the map.
 */
package app.location;

import android.text.Editable;
import app.config.ResourceIds;
import com.google.android.material.textfield.TextInputEditText;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Called with the index of the entry chosen from the list passed to showSuggestions. The index must be
 * valid for geoResult.result.pois.
 */
public final class PoiSelectedListener extends Lambda implements Function1 {
    public final GeoSearchCallback listener;
    public final Geo2AddressResultObject geoResult;

    public PoiSelectedListener(GeoSearchCallback geoSearchCallback, Geo2AddressResultObject geo2AddressResultObject) {
        super(1);
        this.listener = geoSearchCallback;
        this.geoResult = geo2AddressResultObject;
    }

    @Override
    public Object invoke(Object obj) {
        // Suggestions were built in the same order as pois, so picking the third suggestion gives
        // index 2 and pois.get(2).
        int index = ((Number) obj).intValue();
        this.listener.fragment.selectedLatLng = this.geoResult.result.pois.get(index).latLng;
        TextInputEditText placeInput = (TextInputEditText) this.listener.fragment.getCachedView(ResourceIds.placeInputEditText);
        placeInput.setText(this.geoResult.result.pois.get(index).address);
        Intrinsics.checkNotNullExpressionValue(placeInput, "placeInputEditText");
        Editable text = placeInput.getText();
        // Puts the cursor after the last character, for example at 12 for a 12-character address.
        // Null text gives 0.
        placeInput.setSelection(text != null ? text.length() : 0);
        PlaceSearchFragment fragment = this.listener.fragment;
        PlaceSearchFragment.showLocation(fragment, fragment.selectedLatLng);
        return Unit.INSTANCE;
    }
}
