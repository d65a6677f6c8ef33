/*
 * Confirmation dialog for removing a cared person: it names the person, and Confirm calls the
 * remove endpoint in a coroutine, reporting true to the dialog host unless the call returns an
 * error.
 */
package app.care.flow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.me.ui.UserInfo
import app.util.apiCall
import app.util.showError
import com.syrezo.findme.R
import core.base.data.result.ApiResult
import core.ui.BaseDialogFragment

/** Confirms ending the care relation with "userInfo"; answers true once the server removed it. */
class RemoveFriendDialog : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.dialog_remove_friend

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = requireArguments().getParcelable<UserInfo>("userInfo")!!
        view.findViewById<TextView>(R.id.content).text =
            getString(R.string.remove_friend_confirm, user.remark.takeUnless { it.isNullOrEmpty() } ?: user.name ?: user.mobile)
        view.findViewById<View>(R.id.cancel).setOnClickListener { dialogHost?.onResult(false) }
        view.findViewById<View>(R.id.confirm).setOnClickListener {
            launchWithContext {
                when (val result = apiCall { NoticeRepository.getInstance().remove(it, user.id) }) {
                    is ApiResult.Error -> showError(result.error)
                    else -> dialogHost?.onResult(true)
                }
            }
        }
    }
}
