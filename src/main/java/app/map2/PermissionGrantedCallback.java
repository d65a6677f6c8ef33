/*
 * Function0 bound to a map2 MapFragment that only logs that every permission was granted.
 * PermissionRequestClickListener passes a fresh one to PermissionRequester as the grant handler.
 */
package app.map2;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PermissionGrantedCallback extends FunctionReference implements Function0 {
    public PermissionGrantedCallback(MapFragment mapFragment) {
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
        // The receiver given to the constructor is cast back to MapFragment for its logTag.
        Log.d(((MapFragment) this.receiver).logTag, "All permission is grant!");
        return Unit.INSTANCE;
    }
}
