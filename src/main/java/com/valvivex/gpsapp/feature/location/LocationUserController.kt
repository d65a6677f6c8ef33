package com.valvivex.gpsapp.feature.location

import app.location.LocationUserEpoxyModel
import app.me.ui.UserInfo
import com.airbnb.epoxy.TypedEpoxyController

/** One row per family member; "set location" on a member's row hands that member to onSetLocation. */
class LocationUserController : TypedEpoxyController<List<UserInfo>>() {
    private var onSetLocation: (UserInfo.() -> Unit)? = null

    fun setOnSetLocation(block: UserInfo.() -> Unit) {
        onSetLocation = block
    }

    override fun buildModels(members: List<UserInfo>?) {
        members?.forEach { member ->
            LocationUserEpoxyModel().apply {
                id(member.id)
                avatarUrl(member.avatar ?: "")
                nickname(member.remark ?: member.nickname ?: member.mobile ?: "")
                areMineItem(member.isSelf)
                onSetLocationClick { onSetLocation?.invoke(member) }
            }.addTo(this)
        }
    }
}
