package app.payment.detail

import core.navigation.Navigator
import core.ui.BaseActivity

/** Alipay: its H5 pay page. */
class DetailNavigator(activity: BaseActivity) : Navigator(activity)
