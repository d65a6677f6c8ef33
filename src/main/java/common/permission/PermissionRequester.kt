package common.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for [permissions] through [activityOrFragment] (a Fragment or an Activity), explaining why with
 * [permissionTips] when the system says so, and reports [onAllPermissionGranted] or [onPermissionInsufficient].
 * The answer arrives in the host's onRequestPermissionsResult, which hands it to [handleResult].
 */
class PermissionRequester @JvmOverloads constructor(
    private val activityOrFragment: Any,
    private val context: Context,
    private val permissionTips: String,
    private val permissions: List<String>,
    private val onAllPermissionGranted: () -> Unit,
    private val onPermissionInsufficient: () -> Unit,
    private val requestCode: Int = 0x1f1
) {
    fun request() {
        val missing = permissions.filterNot { hasPermissions(context, listOf(it)) }
        if (missing.isEmpty()) return onAllPermissionGranted()
        pending[requestCode] = this
        val explain = missing.any {
            when (activityOrFragment) {
                is Fragment -> activityOrFragment.shouldShowRequestPermissionRationale(it)
                is Activity -> ActivityCompat.shouldShowRequestPermissionRationale(activityOrFragment, it)
                else -> false
            }
        }
        if (!explain) return ask(missing)
        AlertDialog.Builder(context).setMessage(permissionTips)
            .setPositiveButton(android.R.string.ok) { _, _ -> ask(missing) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> handleResult(requestCode, arrayOf(), intArrayOf(PackageManager.PERMISSION_DENIED)) }
            .show()
    }

    private fun ask(missing: List<String>) {
        val array = missing.toTypedArray()
        when (activityOrFragment) {
            is Fragment -> activityOrFragment.requestPermissions(array, requestCode)
            is Activity -> ActivityCompat.requestPermissions(activityOrFragment, array, requestCode)
        }
    }

    fun handleResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != this.requestCode || pending.remove(requestCode) !== this) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onAllPermissionGranted()
        else onPermissionInsufficient()
    }

    companion object {
        private val pending = HashMap<Int, PermissionRequester>()

        /** For the hosts' onRequestPermissionsResult. */
        fun dispatch(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            pending[requestCode]?.handleResult(requestCode, permissions, grantResults)
        }
    }
}

fun locationPermissions(): List<String> =
    listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/** Location also in the background: from Android Q on its own permission, beside the location ones it needs. */
fun backgroundLocationPermissions(): List<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) locationPermissions() + Manifest.permission.ACCESS_BACKGROUND_LOCATION
    else locationPermissions()

fun hasPermissions(context: Context, permissions: List<String> = locationPermissions()): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
