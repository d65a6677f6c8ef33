package core.navigation

import app.checkout.web.CheckoutWebFragment
import core.ui.BaseActivity
import lib.base.framework.host.DialogHost
import pub.fury.pay.PaymentInfo

interface NavigatorFactory {
    fun create(): Navigator
}

/** Takes a created order to its H5 pay page and returns once the buyer has left it. */
abstract class Navigator(val activity: BaseActivity) {
    open suspend fun navigate(order: PaymentInfo, host: DialogHost?) {
        (host ?: activity.dialogHost).showForResult(CheckoutWebFragment.newInstance(order.url, order.referer))
    }
}
