/*
 * Starts login using the fragment's activity, dialog host and view-model user id and mobile.
 */
package app.family2

import common.ext.startLogin

suspend fun startFamilyLogin(fragment: MapFragment) {
    startLogin(
        fragment.activity,
        fragment.dialogHost,
        fragment.viewModel.userId,
        fragment.viewModel.mobile,
        fragment.viewModel
    )
}
