package e.a.a.a.payment

import base.core.common.stat.Platform
import base.core.common.stat.ScreenName

/** Posted on the event bus as "view_charge" when a VIP purchase screen is shown. */
data class ChargeAnalyticsEvent(val screen: ScreenName, val platform: Platform, val source: String)
