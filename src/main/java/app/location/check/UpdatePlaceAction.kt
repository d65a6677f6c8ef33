package app.location.check

import android.content.Context

class UpdatePlaceAction(
    private val permission: PermissionGrantedAction,
    private val location: SavedPlace,
) : suspend (Context) -> Unit {
    override suspend operator fun invoke(context: Context) {
        val host = permission.outer.dialogHost
        // Without a dialog host no editor opens, but the place list is still reloaded.
        if (host != null) {
            val fragment = NewPlaceFragment.newInstance(permission.target, true, location)
            host.showFragment(fragment)
        }
        permission.outer.viewModel.loadLocations(permission.target.id)
    }
}
