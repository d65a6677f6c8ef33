package app.family2

import app.util.loadFamily

suspend fun launchFamily(fragment: MapFragment) {
    // Reads every input from the fragment at call time; activity is null once detached.
    loadFamily(
        fragment.activity,
        fragment.dialogHost,
        fragment.currentUser.id,
        fragment.viewModel.mobile,
        fragment.viewModel
    )
}
