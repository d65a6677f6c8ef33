/*
 * Wraps a no-argument action bound to an app.map.fragment MapFragment as a Kotlin function
 * reference, so it can be passed wherever a Function0 is expected; invoking it only writes a debug
 * line.
 */
package app.map.fragment;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PermissionLogGrantedAction extends FunctionReference implements Function0 {
    public PermissionLogGrantedAction(MapFragment mapFragment) {
        // Arity 0 plus the bound receiver; getOwner, getName and getSignature only describe the
        // reference for Kotlin reflection.
        super(0, mapFragment);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MapFragment.class);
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
    public Unit invoke() {
        // The receiver kept by the super constructor is cast back to MapFragment to reach its
        // logTag.
        Log.d(((MapFragment) this.receiver).logTag, "All permission is grant!");
        return Unit.INSTANCE;
    }
}
