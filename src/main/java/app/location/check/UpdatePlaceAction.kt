/*
 * Shows a NewPlaceFragment for the given member and place in the list's dialog host when one
 * exists, then reloads that member's places in either case.
 */
package app.location.check

import android.content.Context

class UpdatePlaceAction(
    private val editTarget: PlaceEditTarget,
    private val location: SavedPlace,
) : suspend (Context) -> Unit {
    override suspend operator fun invoke(context: Context) {
        val host = editTarget.list.dialogHost
        if (host != null) {
            val fragment = NewPlaceFragment.newInstance(editTarget.member, true, location)
            host.showFragment(fragment)
        }
        editTarget.list.viewModel.loadLocations(editTarget.member.id)
    }
}
