/*
 * Gives the user two buttons that open system settings for this app: the prompt to exempt it from
 * battery optimisation and its app-details screen.
 */
package app.battery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.syrezo.findme.R
import lib.core.ui.fragment.BaseFragment

/** Opens the system's battery-optimisation and background-running settings for this app. */
class BatterySettingFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_battery_setting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both intents take the app as data in the form package:<name>.
        val packageUri = Uri.parse("package:" + requireContext().packageName)
        view.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { dialogHost?.pop(this) }
        view.findViewById<View>(R.id.fixBattery).setOnClickListener {
            startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri))
        }
        view.findViewById<View>(R.id.fixBackground).setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
        }
    }
}
