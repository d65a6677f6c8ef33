/*
 * Lazily reads one coordinate from a MapFragment's argument bundle. Index 0 yields the "latitude"
 * double and index 1 the "longitude" double. A fragment without arguments yields null. MapFragment
 * wraps one instance of each index in a Lazy, so each bundle read happens once.
 */
package app.map;

import app.map.fragment.MapFragment;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgDoubleSupplier
extends Lambda implements Function0 {
    public final int index;
    public final Object fragment;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 1: {
                Bundle bundle = ((MapFragment)this.fragment).getArguments();
                return bundle == null ? null : Double.valueOf(bundle.getDouble("longitude"));
            }
            case 0: {
                Bundle bundle = ((MapFragment)this.fragment).getArguments();
                return bundle == null ? null : Double.valueOf(bundle.getDouble("latitude"));
            }
        }
        // Any index other than 0 or 1 throws a NullPointerException.
        throw null;
    }

    public ArgDoubleSupplier(int index, Object fragment) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }
}
