/*
 * A Kotlin function reference to MapFragment's permissionGrant. MapFragment passes it to
 * PermissionRequester as the callback for granted location permissions. Invoking it only writes a
 * debug log on the fragment's log tag. getName, getSignature and getOwner describe the reference
 * for Kotlin reflection.
 */
package app.map;

import app.map.fragment.MapFragment;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PermissionGrantedAction
extends FunctionReference
implements Function0 {
    @Override
    public Object invoke() {
        // The receiver is the fragment passed to the constructor.
        Log.d((String)((MapFragment)this.receiver).logTag, "All permission is grant!");
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "permissionGrant";
    }

    @Override
    public final String getSignature() {
        return "permissionGrant()V";
    }

    @Override
    public final KClass getOwner() {
        return Reflection.getOrCreateKotlinClass(MapFragment.class);
    }

    public PermissionGrantedAction(MapFragment mapFragment) {
        super(0, mapFragment);
    }
}
