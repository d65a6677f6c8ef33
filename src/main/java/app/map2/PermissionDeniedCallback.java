/*
 * Function0 bound to a map2 MapFragment that calls its onPermissionDenied.
 * PermissionRequestClickListener passes a fresh one to PermissionRequester as the denial handler.
 */
package app.map2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PermissionDeniedCallback extends FunctionReference implements Function0 {
    public PermissionDeniedCallback(MapFragment mapFragment) {
        // Arity 0 and the bound fragment, read back as the receiver in invoke.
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

    public Unit invoke() {
        ((MapFragment) this.receiver).onPermissionDenied();
        return Unit.INSTANCE;
    }
}
