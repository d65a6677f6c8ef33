/*
 * NavigatorFactory that returns a new DetailNavigator for the stored activity on every create
 * call.
 */
package app.payment;

import app.payment.detail.DetailNavigator;
import core.navigation.Navigator;
import core.navigation.NavigatorFactory;
import core.ui.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DetailNavigatorFactory implements NavigatorFactory {
    public final BaseActivity navigatorActivity;

    public DetailNavigatorFactory(BaseActivity baseActivity) {
        // A null activity makes checkNotNullParameter throw at construction, so create never sees
        // a null activity.
        if (baseActivity != null) {
            this.navigatorActivity = baseActivity;
        } else {
            Intrinsics.checkNotNullParameter(baseActivity, "navigatorActivity");
            throw null;
        }
    }

    @Override
    public Navigator create() {
        return new DetailNavigator(this.navigatorActivity);
    }
}
