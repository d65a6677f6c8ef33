/*
 * Shows the policy dialog at first start and reports the choice to its host through notifyCancel,
 * with true only for agree. Back also reaches onCancel, which reports false before the base class
 * runs.
 */
package app.policy.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.payment.PRIVACY_POLICY_URL
import app.payment.USER_AGREEMENT_URL
import com.syrezo.findme.R
import common.intent.viewIntent
import core.ui.BaseDialogFragment

/** The user agreement and privacy policy at first start: answers true on agree, false on refuse or back. */
class PolicyDialog : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.dialog_policy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.userAgreement).setOnClickListener { open(USER_AGREEMENT_URL) }
        view.findViewById<View>(R.id.privacyPolicy).setOnClickListener { open(PRIVACY_POLICY_URL) }
        view.findViewById<View>(R.id.agree).setOnClickListener { dialogHost?.notifyCancel(this, true) }
        view.findViewById<View>(R.id.cancel).setOnClickListener { dialogHost?.notifyCancel(this, false) }
    }

    /**
     * Opens the link as an activity started from viewIntent, outside this dialog.
     */
    private fun open(url: String) = startActivity(viewIntent(url))

    override fun onCancel(dialog: DialogInterface) {
        dialogHost?.notifyCancel(this, false)
        super.onCancel(dialog)
    }
}
