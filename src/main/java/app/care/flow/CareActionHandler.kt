/*
 * Shows a dialog of actions for the given user and branches on the string it returns. VIP users go
 * on to name editing or the place list. Other users get the VIP prompt and return early. Removal
 * opens a confirm dialog. Every path that does not return, including a null or unknown result when
 * there is no dialog host or the dialog is dismissed, ends by reloading the care list.
 */
package app.care.flow

import android.content.Context
import android.os.Bundle
import app.me.ui.UserInfo
import app.event.TrackData
import androidx.core.os.bundleOf
import app.location.PlaceListFragment
import app.care.profile.EditNameFragment
import app.payment.VipDialog
import app.payment.VipDialogFragment
import framework.event.EventBus

internal suspend fun Context.careActionHandler(careFragment: CareFragment, userInfo: UserInfo) {
    val action = careFragment.dialogHost?.let {
        val dialog = ModifyNameDialog()
        (dialog.arguments ?: Bundle()).apply { putParcelable("userInfo", userInfo) }.also { dialog.arguments = it }
        it.showForResult(dialog) as String?
    }
    when (action) {
        "modify_name" -> if (careFragment.careState().isVip()) {
            careFragment.dialogHost?.let { it.showForResult(EditNameFragment.newInstance(userInfo, true)) }
        } else {
            careFragment.dialogHost?.let {
                // A null result, or no dialog host at all, still leads to the early return below.
                val isVipBlock = it.showForResult(VipDialogFragment()) as Boolean?
                vipBlockTouchOff(careFragment, isVipBlock, "care_modify_name")
            }
            // Non-VIP users leave without reloading the list
            return
        }

        "add_place" -> if (careFragment.careState().isVip()) {
            careFragment.dialogHost?.let { it.showFragment(PlaceListFragment().apply { arguments = bundleOf("userInfo" to userInfo) }) }
        } else {
            careFragment.dialogHost?.let {
                val isVipBlock = it.showForResult(VipDialogFragment()) as Boolean?
                vipBlockTouchOff(careFragment, isVipBlock, "set_alert_place")
            }
            return
        }

        "remove_friend_ship" -> careFragment.dialogHost?.let {
            val dialog = RemoveFriendDialog()
            (dialog.arguments ?: Bundle()).apply { putParcelable("userInfo", userInfo) }.also { dialog.arguments = it }
            it.showForResult(dialog)
        }
    }
    // Reached after the VIP branches, after removal, and for any other action value.
    careFragment.careViewModel().loadCareItems()
}

private suspend fun Context.vipBlockTouchOff(careFragment: CareFragment, isVipBlock: Boolean?, eventId: String) {
    // Only a true result shows VipDialog and posts the tracking event; false or null does nothing.
    if (isVipBlock?.takeIf { it } != null) {
        careFragment.dialogHost?.let { it.showDialog(VipDialog()) }
        EventBus.post("vip_block_touch_off", TrackData(eventId, "care_list"))
    }
}
