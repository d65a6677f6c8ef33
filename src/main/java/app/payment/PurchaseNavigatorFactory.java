/*
 * NavigatorFactory that hands out a new PurchaseNavigator bound to the stored activity on each
 * create call.
 */
package app.payment;

import app.checkout.web.PurchaseNavigator;
import core.navigation.Navigator;
import core.navigation.NavigatorFactory;
import core.ui.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseNavigatorFactory implements NavigatorFactory {
    public final BaseActivity navigatorActivity;

    public PurchaseNavigatorFactory(BaseActivity baseActivity) {
        // A null activity makes checkNotNullParameter throw at construction, so the throw after it
        // is never reached.
        if (baseActivity != null) {
            this.navigatorActivity = baseActivity;
        } else {
            Intrinsics.checkNotNullParameter(baseActivity, "navigatorActivity");
            throw null;
        }
    }

    @Override
    public Navigator create() {
        return new PurchaseNavigator(this.navigatorActivity);
    }
}
