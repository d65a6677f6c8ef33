package app.account2

import android.content.Context
import app.event.TrackData
import app.payment.VipDialogFragment
import app.payment.VipFragment
import framework.event.EventBus

/**
 * Asks the user to unlock VIP; on confirmation opens the VIP page and reports where it was triggered from.
 */
suspend fun Context.locationAlertVip(owner: MeFragment) {
    val confirmed = owner.dialogHost?.showForResult(VipDialogFragment()) as Boolean?
    if (confirmed == true) {
        owner.dialogHost?.showFragment(VipFragment(), null)
        EventBus.post("vip_block_touch_off", TrackData("set_alert_place", "me_page"))
    }
}
