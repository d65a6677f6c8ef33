/*
 * Epoxy controller that builds one member row per entry of members, keyed by the member's id, and
 * forwards each row's refresh tap to the listener set by setOnRefreshMemberLocation.
 */
package app.family2

import app.family.FamilyMemberModelImpl
import app.me.ui.UserInfo
import com.airbnb.epoxy.EpoxyController

/** The family members on the map, one row each with their last position and a refresh button. */
class FamilyController : EpoxyController() {
    /**
     * Only assigning a new list triggers a rebuild; changing the current list in place does not.
     */
    var members: MutableList<UserInfo> = mutableListOf()
        set(value) {
            field = value
            requestModelBuild()
        }
    private var onCreateFamilyClick: () -> Unit = {}
    private var onRefreshMemberLocation: (UserInfo) -> Unit = {}

    fun setOnCreateFamilyClick(listener: () -> Unit) {
        onCreateFamilyClick = listener
    }

    fun setOnRefreshMemberLocation(listener: (UserInfo) -> Unit) {
        onRefreshMemberLocation = listener
    }

    override fun buildModels() {
        for (member in members) {
            FamilyMemberModelImpl().apply {
                id(member.id)
                setUserInfo(member)
                setRefreshListener { onRefreshMemberLocation(it) }
            }.addTo(this)
        }
    }
}
