package app.checkout.web;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the referer (index 0) or the URL (index 1) argument of the owning fragment.
 */
public final class ArgumentStringProvider extends Lambda implements Function0 {

  public ArgumentStringProvider(int i, Object obj) {
    super(0);
    this.index = i;
    this.owner = obj;
  }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                CheckoutWebFragment.Companion companion = CheckoutWebFragment.Companion;
                String str = "ref";
                String string = ((CheckoutWebFragment) this.owner).requireArguments().getString(str, "");
                Intrinsics.checkNotNullExpressionValue(string, "requireArguments().getString(KEY_REF, \"\")");
                return string;
            case 1:
                CheckoutWebFragment.Companion companion2 = CheckoutWebFragment.Companion;
                String str2 = "url";
                String string2 = ((CheckoutWebFragment) this.owner).requireArguments().getString(str2, "");
                Intrinsics.checkNotNullExpressionValue(string2, "requireArguments().getString(KEY_URL, \"\")");
                return string2;
            default:
                throw null;
        }
    }

  public final int index;
  public final Object owner;
}
