/*
 * A Kotlin function reference to MapFragment's permissionInsufficient. MapFragment passes it to
 * PermissionRequester as the callback for location permissions that were not fully granted.
 * Invoking it only writes a debug log, and the map keeps working with whatever location it can
 * get. getName, getSignature and getOwner serve Kotlin reflection.
 */
package app.map;

import app.map.fragment.MapFragment;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PermissionInsufficientAction
extends FunctionReference
implements Function0 {
    @Override
    public Object invoke() {
        Log.d((String)((MapFragment)this.receiver).logTag, "some or all permission is insufficient!");
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "permissionInsufficient";
    }

    @Override
    public final String getSignature() {
        return "permissionInsufficient()V";
    }

    @Override
    public final KClass getOwner() {
        return Reflection.getOrCreateKotlinClass(MapFragment.class);
    }

    public PermissionInsufficientAction(MapFragment mapFragment) {
        super(0, mapFragment);
    }
}
