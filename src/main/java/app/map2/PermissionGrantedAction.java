/*
 * Function0 bound to a map2 MapFragment whose invoke only writes a debug line stating that every
 * permission was granted, tagged with the fragment's logTag.
 */
package app.map2;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PermissionGrantedAction extends FunctionReference implements Function0 {
    public PermissionGrantedAction(MapFragment mapFragment) {
        super(0, mapFragment);
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MapFragment.class);
    }

    public final String getName() {
        return "permissionGrant";
    }

    public final String getSignature() {
        return "permissionGrant()V";
    }

    public Unit invoke() {
        // The stored receiver is cast back to MapFragment to read its logTag.
        Log.d(((MapFragment) this.receiver).logTag, "All permission is grant!");
        return Unit.INSTANCE;
    }
}
