package app.sos

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.account.AppGlobals
import com.syrezo.findme.R
import core.ui.BaseDialogFragment

/**
 * The app mask: while on, a start with the locator switched off by the server shows the disguise
 * screen instead of the start page (MainActivity reads "camouflage_enable").
 */
class FakeAppFragment : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.dialog_fake_app

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<CompoundButton>(R.id.camouflageSwitch).apply {
            isChecked = AppGlobals.configPrefs?.getBoolean("camouflage_enable", false) ?: false
            setOnCheckedChangeListener { _, checked ->
                AppGlobals.configPrefs?.edit()?.putBoolean("camouflage_enable", checked)?.apply()
            }
        }
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
