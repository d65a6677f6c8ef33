package com.valvivex.gpsapp.feature.history

import app.me.ui.UserInfo
import com.airbnb.epoxy.Typed2EpoxyController
import e.a.a.a.history.FamilyUserEpoxyModel

/**
 * The family members whose trace history can be opened: one row each. Without VIP a row offers
 * only the charge-VIP button, with it the check-trace button.
 */
class FamilyHistoryController : Typed2EpoxyController<Boolean, List<UserInfo>>() {
    var onCheckTrace: (UserInfo) -> Unit = {}
    var onOpenVip: () -> Unit = {}

    override fun buildModels(isVerified: Boolean, members: List<UserInfo>) {
        for (member in members) {
            FamilyUserEpoxyModel().apply {
                id(member.id)
                nickname(member.displayName ?: member.nickname.orEmpty())
                avatarUrl = member.avatar.orEmpty()
                vipButtonShow = !isVerified
                onChargeVipClick = { onOpenVip() }
                onCheckTraceClick = { onCheckTrace(member) }
            }.addTo(this)
        }
    }
}
