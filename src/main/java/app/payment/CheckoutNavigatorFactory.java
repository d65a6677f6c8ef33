/*
 * NavigatorFactory that builds a new CheckoutNavigator bound to the given activity on each create
 * call.
 */
package app.payment;

import app.payment.checkout.CheckoutNavigator;
import core.navigation.Navigator;
import core.navigation.NavigatorFactory;
import core.ui.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CheckoutNavigatorFactory implements NavigatorFactory {
    public final BaseActivity navigatorActivity;

    public CheckoutNavigatorFactory(BaseActivity baseActivity) {
        // A null activity makes checkNotNullParameter throw a NullPointerException naming the
        // parameter, so the throw after it is never reached.
        if (baseActivity != null) {
            this.navigatorActivity = baseActivity;
        } else {
            Intrinsics.checkNotNullParameter(baseActivity, "navigatorActivity");
            throw null;
        }
    }

    @Override
    public Navigator create() {
        return new CheckoutNavigator(this.navigatorActivity);
    }
}
