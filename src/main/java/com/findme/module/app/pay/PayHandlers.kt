package com.findme.module.app.pay

import app.payment.CheckoutNavigatorFactory
import app.payment.PurchaseNavigatorFactory
import core.navigation.NavigatorFactory
import core.ui.BaseActivity

/** The "wxpay" channel. */
class WxPayHandler(activity: BaseActivity) : NavigatorFactory by CheckoutNavigatorFactory(activity)

/** The "beifubao" channel. */
class BeifubaoPayHandler(activity: BaseActivity) : NavigatorFactory by PurchaseNavigatorFactory(activity)
