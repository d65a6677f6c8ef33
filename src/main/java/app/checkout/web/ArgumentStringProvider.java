/*
 * Supplies the lazily read referer or URL argument of a CheckoutWebFragment, choosing by the index
 * given at construction.
 */
package app.checkout.web;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the referer (index 0) or the URL (index 1) argument of the owning fragment.
 */
public final class ArgumentStringProvider extends Lambda implements Function0 {

  public ArgumentStringProvider(int index, Object owner) {
    super(0);
    this.index = index;
    this.owner = owner;
  }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // requireArguments throws if the fragment has no arguments, so invoke must run
                // after newInstance has set them. A missing key or a null value yields the empty
                // default.
                String referer = ((CheckoutWebFragment) this.owner).requireArguments().getString("ref", "");
                Intrinsics.checkNotNullExpressionValue(referer, "requireArguments().getString(KEY_REF, \"\")");
                return referer;
            case 1:
                String url = ((CheckoutWebFragment) this.owner).requireArguments().getString("url", "");
                Intrinsics.checkNotNullExpressionValue(url, "requireArguments().getString(KEY_URL, \"\")");
                return url;
            default:
                // Indices other than 0 and 1 throw.
                throw null;
        }
    }

  public final int index;
  public final Object owner;
}
