/*
 * Shows the VIP dialog fragment and waits for its Boolean result. Only a true result opens
 * VipDialog and posts a view_some_one_trace tracking event for the care list. A missing dialog
 * host, false, or null does nothing.
 */
package app.care.flow

import android.content.Context
import app.event.TrackData
import app.payment.VipDialog
import app.payment.VipDialogFragment
import framework.event.EventBus

internal suspend fun Context.vipBlockCheck(careFragment: CareFragment) {
    val isVipBlock = careFragment.dialogHost?.let { it.showForResult(VipDialogFragment()) as Boolean? }
    isVipBlock?.takeIf { it }?.let {
        careFragment.dialogHost?.let { it.showDialog(VipDialog()) }
        EventBus.post("vip_block_touch_off", TrackData("view_some_one_trace", "care_list"))
    }
}
