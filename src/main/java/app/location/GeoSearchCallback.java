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

/**
 * Handles the reverse-geocode reply to a map tap and offers the nearby POIs as choices.
 */
public final class GeoSearchCallback implements HttpResponseListener {
    public final PlaceSearchFragment fragment;

    public GeoSearchCallback(PlaceSearchFragment placeSearchFragment) {
        this.fragment = placeSearchFragment;
    }

    @Override
    public void onFailure(int i, String str, Throwable th) {
        // On failure, a message is shown and the error logged. The fragment's selection stays as
        // it was.
        ToastsKt.showToast(this.fragment.getString(2131886177), false);
        String logTag = this.fragment.logTag;
        String sb = "get pois data filed -> " + str;
        if (sb != null) {
            Log.i(logTag, sb.toString(), null);
        }
    }

    @Override
    public void onSuccess(int i, Object obj) {
        Geo2AddressResultObject geo2AddressResultObject = null;
        BaseObject baseObject = (BaseObject) obj;
        String logTag = this.fragment.logTag;
        String str = "get pois result -> " + baseObject;
        if (str != null) {
            Log.d(logTag, str.toString());
        }
        // Any other result type is logged and then ignored.
        if (baseObject instanceof Geo2AddressResultObject) {
            geo2AddressResultObject = (Geo2AddressResultObject) baseObject;
        }
        if (geo2AddressResultObject != null) {
            Iterable<Poi> list = geo2AddressResultObject.result.pois;
            Intrinsics.checkNotNullExpressionValue(list, "result.result.pois");
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Poi poi : list) {
                // Each entry is the address followed by the title, in pois order. That order lets
                // a chosen index find the same Poi again.
                arrayList.add(poi.address + poi.title);
            }
            String dataLogTag = this.fragment.logTag;
            String str2 = "get pois data -> " + arrayList;
            if (str2 != null) {
                Log.d(dataLogTag, str2.toString());
            }
            // An empty result shows a message, and showPoiList is still called with the empty
            // list.
            if (arrayList.isEmpty()) {
                ToastsKt.showToast(2131886177, false);
            }
            PlaceSearchFragment.showSuggestions(this.fragment, arrayList, new PoiSelectedListener(this, geo2AddressResultObject));
        }
    }
}
