package app.payment.checkout

import core.navigation.Navigator
import core.ui.BaseActivity

/** WeChat pay: its H5 pay page. */
class CheckoutNavigator(activity: BaseActivity) : Navigator(activity)
