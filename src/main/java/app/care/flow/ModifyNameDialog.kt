/*
 * Bottom sheet of actions for one cared person; each button only reports its action to the dialog
 * host and does no work itself.
 */
package app.care.flow

import android.os.Bundle
import android.view.View
import app.dialog.BaseBottomDialog
import com.syrezo.findme.R

/** The "more" sheet of a cared person (argument "userInfo"): answers "modify_name", "add_place" or "remove_friend_ship". */
class ModifyNameDialog : BaseBottomDialog() {
    override fun getLayoutId() = R.layout.dialog_modify_name

    override fun releaseViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel maps to null, so the host gets a null result that it can tell apart from the
        // three actions.
        mapOf(R.id.modifyNickname to "modify_name", R.id.addNewPlace to "add_place", R.id.removeFriend to "remove_friend_ship", R.id.cancel to null)
            .forEach { (id, action) -> view.findViewById<View>(id).setOnClickListener { dialogHost?.onResult(action) } }
    }
}
