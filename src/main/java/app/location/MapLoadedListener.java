/*
 * Once the map has loaded, launches a coroutine through the fragment's launchWithContext that
 * shows the last known location, if there is one. LastLocationCoroutine is the suspend lambda for
 * that block. create copies the Context argument into a new instance, invoke creates one and runs
 * it at once, and invokeSuspend does the work without suspending. When LocationHolder.lastLocation
 * is null nothing changes. Otherwise the city becomes the fragment's lastKeyword and the map shows
 * the stored coordinates.
 */
package app.location;

import kotlin.ResultKt;
import android.content.Context;
import android.util.Log;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MapLoadedListener implements TencentMap.OnMapLoadedCallback {
    public final PlaceSearchFragment fragment;

    @Override
    public final void onMapLoaded() {
        Log.d(this.fragment.logTag, "initMapView: init finished");
        // The instance passed here holds no continuation; create builds the instance that actually
        // runs.
        this.fragment.launchWithContext(new LastLocationCoroutine(null));
    }

    final class LastLocationCoroutine extends SuspendLambda implements Function2<Context, Continuation<? super Unit>, Object> {
        /**
         * Set only on instances made by create; the body never reads it.
         */
        private Context context;

        LastLocationCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            if (continuation != null) {
                LastLocationCoroutine lastLocationCoroutine = new LastLocationCoroutine(continuation);
                lastLocationCoroutine.context = (Context) obj;
                return (Continuation<Unit>) (Continuation) lastLocationCoroutine;
            }
            Intrinsics.checkNotNullParameter(continuation, "completion");
            throw null;
        }

        @Override
        public final Object invoke(Context context, Continuation<? super Unit> continuation) {
            return ((LastLocationCoroutine) (Object) create(context, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows a failure passed in on resumption. There is no suspension point, so the
            // body runs in one step.
            ResultKt.throwOnFailure(obj);
            TencentLocation tencentLocation = LocationHolder.lastLocation;
            if (tencentLocation == null) {
                return Unit.INSTANCE;
            }
            PlaceSearchFragment placeSearchFragment = MapLoadedListener.this.fragment;
            String city = tencentLocation.getCity();
            // A location without a city throws here, before lastKeyword or the map are changed.
            Intrinsics.checkNotNullExpressionValue(city, "lastPosition.city");
            placeSearchFragment.lastKeyword = city;
            PlaceSearchFragment.showLocation(MapLoadedListener.this.fragment, new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
            return Unit.INSTANCE;
        }
    }

    public MapLoadedListener(PlaceSearchFragment placeSearchFragment) {
        this.fragment = placeSearchFragment;
    }
}
