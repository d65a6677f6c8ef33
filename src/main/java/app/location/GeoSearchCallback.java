/*
 * Receives the result of a reverse-geocoding request for a map point and turns the nearby POIs
 * into text suggestions for the place search fragment. On failure it shows a "cannot find" toast
 * and logs the message. On success it builds one string per POI and hands the list to
 * showSuggestions. It also attaches a PoiSelectedListener, which maps the chosen index back into
 * the same result's POI list.
 */
package app.location;

import kotlin.collections.CollectionsKt;
import app.util.ToastsKt;
import android.util.Log;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class GeoSearchCallback implements HttpResponseListener {
    public final PlaceSearchFragment fragment;

    public GeoSearchCallback(PlaceSearchFragment placeSearchFragment) {
        this.fragment = placeSearchFragment;
    }

    @Override
    public void onFailure(int code, String message, Throwable error) {
        ToastsKt.showToast(this.fragment.getString(show.huanle.find.R.string.can_not_find_poi), false);
        Log.i(this.fragment.logTag, "get pois data filed -> " + message, null);
    }

    @Override
    public void onSuccess(int code, Object obj) {
        // A result of any other type is ignored: nothing is shown and no suggestions are passed
        // on.
        Geo2AddressResultObject geo2AddressResultObject = null;
        BaseObject baseObject = (BaseObject) obj;
        Log.d(this.fragment.logTag, "get pois result -> " + baseObject);
        if (baseObject instanceof Geo2AddressResultObject) {
            geo2AddressResultObject = (Geo2AddressResultObject) baseObject;
        }
        if (geo2AddressResultObject != null) {
            Iterable<Poi> list = geo2AddressResultObject.result.pois;
            Intrinsics.checkNotNullExpressionValue(list, "result.result.pois");
            // The initial capacity is the POI count, or 10 when the iterable does not report a
            // size.
            ArrayList suggestions = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Poi poi : list) {
                // The address and title are joined with no separator, so "Main St 1" and "Cafe"
                // give "Main St 1Cafe".
                suggestions.add(poi.address + poi.title);
            }
            Log.d(this.fragment.logTag, "get pois data -> " + suggestions);
            // An empty result shows a message, and showSuggestions is still called with the empty
            // list.
            if (suggestions.isEmpty()) {
                ToastsKt.showToast(show.huanle.find.R.string.can_not_find_poi, false);
            }
            PlaceSearchFragment.showSuggestions(this.fragment, suggestions, new PoiSelectedListener(this, geo2AddressResultObject));
        }
    }
}
