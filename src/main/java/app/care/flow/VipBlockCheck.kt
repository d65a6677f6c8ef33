package app.care.flow

import android.content.Context
import app.base.event.VipBlockEvent
import app.payment.VipDialog
import app.payment.VipDialogFragment
import app.core.bus.AppEvents
import app.util.showDialog
import app.util.showForResult

internal suspend fun Context.vipBlockCheck(careFragment: CareFragment) {
    val isVipBlock = careFragment.dialogHost()?.let { showForResult(it, VipDialogFragment()) as Boolean? }
    isVipBlock?.takeIf { it }?.let {
        careFragment.dialogHost()?.let { showDialog(it, VipDialog()) }
        AppEvents.emit("vip_block_touch_off", VipBlockEvent("view_some_one_trace", "care_list"))
    }
}
