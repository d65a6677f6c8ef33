/*
 * Function0 bound to a map2 MapFragment whose invoke calls that fragment's onPermissionDenied.
 * getName and getSignature report permissionInsufficient to Kotlin reflection only.
 */
package app.map2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PermissionDeniedAction extends FunctionReference implements Function0 {
    public PermissionDeniedAction(MapFragment mapFragment) {
        // Arity 0 and the bound receiver; invoke casts the receiver back to MapFragment.
        super(0, mapFragment);
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MapFragment.class);
    }

    public final String getName() {
        return "permissionInsufficient";
    }

    public final String getSignature() {
        return "permissionInsufficient()V";
    }

    /**
     * Runs MapFragment.onPermissionDenied on that bound fragment; nothing else happens
     * here.
     */
    public Unit invoke() {
        ((MapFragment) this.receiver).onPermissionDenied();
        return Unit.INSTANCE;
    }
}
