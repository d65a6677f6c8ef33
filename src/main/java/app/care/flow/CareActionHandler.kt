package app.care.flow

import android.content.Context
import android.os.Bundle
import app.me.ui.UserInfo
import app.base.event.VipBlockEvent
import app.care.place.newAddPlacePage
import app.care.profile.EditNameFragment
import app.payment.VipDialog
import app.payment.VipDialogFragment
import app.core.bus.AppEvents
import app.util.openPage
import app.util.showDialog
import app.util.showForResult

internal suspend fun Context.careActionHandler(careFragment: CareFragment, userInfo: UserInfo) {
    val action = careFragment.dialogHost()?.let {
        val dialog = ModifyNameDialog()
        (dialog.arguments ?: Bundle()).apply { putParcelable("userInfo", userInfo) }.also { dialog.arguments = it }
        showForResult(it, dialog) as String?
    }
    when (action) {
        "modify_name" -> if (careFragment.careState().isVip()) {
            careFragment.dialogHost()?.let { showForResult(it, EditNameFragment.newInstance(userInfo, true)) }
        } else {
            careFragment.dialogHost()?.let {
                val isVipBlock = showForResult(it, VipDialogFragment()) as Boolean?
                vipBlockTouchOff(careFragment, isVipBlock, "care_modify_name")
            }
            // Non-VIP users leave without reloading the list
            return
        }

        "add_place" -> if (careFragment.careState().isVip()) {
            careFragment.dialogHost()?.let { openPage(it, newAddPlacePage(userInfo)) }
        } else {
            careFragment.dialogHost()?.let {
                val isVipBlock = showForResult(it, VipDialogFragment()) as Boolean?
                vipBlockTouchOff(careFragment, isVipBlock, "set_alert_place")
            }
            return
        }

        "remove_friend_ship" -> careFragment.dialogHost()?.let {
            val dialog = RemoveFriendDialog()
            (dialog.arguments ?: Bundle()).apply { putParcelable("userInfo", userInfo) }.also { dialog.arguments = it }
            showForResult(it, dialog)
        }
    }
    careFragment.careViewModel().loadCareItems()
}

private suspend fun Context.vipBlockTouchOff(careFragment: CareFragment, isVipBlock: Boolean?, eventId: String) {
    if (isVipBlock?.takeIf { it } != null) {
        careFragment.dialogHost()?.let { showDialog(it, VipDialog()) }
        AppEvents.emit("vip_block_touch_off", VipBlockEvent(eventId, "care_list"))
    }
}
