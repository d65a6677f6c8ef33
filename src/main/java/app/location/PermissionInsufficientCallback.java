/*
 * A bound function reference of arity zero that PlaceSearchFragment passes to PermissionRequester
 * as the callback for missing permissions. The reflection overrides name permissionInsufficient on
 * PlaceSearchFragment. invoke only logs under the fragment's logTag and returns Unit, so the
 * screen goes on either way.
 */
package app.location;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PermissionInsufficientCallback extends FunctionReference implements Function0 {
    @Override
    public final String getName() {
        return "permissionInsufficient";
    }

    @Override
    public final String getSignature() {
        return "permissionInsufficient()V";
    }

    public PermissionInsufficientCallback(PlaceSearchFragment placeSearchFragment) {
        // Arity 0 with the fragment as the bound receiver that invoke reads.
        super(0, placeSearchFragment);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlaceSearchFragment.class);
    }

    @Override
    public Object invoke() {
        Log.d(((PlaceSearchFragment) this.receiver).logTag, "some or all permission is insufficient!");
        return Unit.INSTANCE;
    }
}
