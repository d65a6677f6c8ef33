/*
 * Function0 bound to an app.map.fragment MapFragment that, when invoked, only logs a debug line
 * saying some or all permissions are missing, tagged with that fragment's logTag.
 */
package app.map.fragment;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PermissionLogInsufficientAction extends FunctionReference implements Function0 {
    public PermissionLogInsufficientAction(MapFragment mapFragment) {
        // Arity 0 and the bound receiver; the name and signature returned below are reflection
        // metadata and play no part in invoke.
        super(0, mapFragment);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MapFragment.class);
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
    public Unit invoke() {
        // Casting the stored receiver back to MapFragment gives access to its logTag.
        Log.d(((MapFragment) this.receiver).logTag, "some or all permission is insufficient!");
        return Unit.INSTANCE;
    }
}
