package app.checkout.web

import core.navigation.Navigator
import core.ui.BaseActivity

/** Beifubao: its H5 pay page. */
class PurchaseNavigator(activity: BaseActivity) : Navigator(activity)
