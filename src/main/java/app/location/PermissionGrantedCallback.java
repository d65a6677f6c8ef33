/*
 * A bound function reference of arity zero that PlaceSearchFragment passes to PermissionRequester
 * as the callback for granted permissions. getName, getSignature and getOwner supply Kotlin
 * reflection metadata that names permissionGrant on PlaceSearchFragment. invoke only writes a
 * debug log under the fragment's logTag and returns Unit.
 */
package app.location;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PermissionGrantedCallback extends FunctionReference implements Function0 {
    @Override
    public final String getName() {
        return "permissionGrant";
    }

    @Override
    public final String getSignature() {
        return "permissionGrant()V";
    }

    public PermissionGrantedCallback(PlaceSearchFragment placeSearchFragment) {
        // The fragment becomes the bound receiver, which invoke casts back to PlaceSearchFragment.
        super(0, placeSearchFragment);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlaceSearchFragment.class);
    }

    @Override
    public Object invoke() {
        Log.d(((PlaceSearchFragment) this.receiver).logTag, "All permission is grant!");
        return Unit.INSTANCE;
    }
}
