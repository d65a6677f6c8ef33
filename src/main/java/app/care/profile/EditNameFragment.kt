/*
 * Page for editing the remark a user gives a cared person. The field starts with the current
 * remark or, when that is empty, the name. Save sends the trimmed text to the remark endpoint and
 * reports true to the dialog host, and Back reports false.
 */
package app.care.profile

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import app.care.flow.NoticeRepository
import app.me.ui.UserInfo
import app.util.apiCall
import com.syrezo.findme.R
import core.base.data.result.ApiResult
import lib.core.ui.fragment.BaseFragment

/** Edits the remark name of a cared person; answers true once saved. */
class EditNameFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_edit_name

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = requireArguments().getParcelable<UserInfo>("userInfo")!!
        val input = view.findViewById<EditText>(R.id.nicknameEditText)
        view.findViewById<TextView>(R.id.title).setText(R.string.modify_remark)
        input.setText(user.remark.takeUnless { it.isNullOrEmpty() } ?: user.name)
        view.findViewById<View>(R.id.back).setOnClickListener { dialogHost?.onResult(false) }
        view.findViewById<View>(R.id.save).setOnClickListener {
            val remark = input.text.toString().trim()
            // Blank input keeps the page open with a toast; the return exits the click handler
            // after the toast call.
            if (remark.isEmpty()) return@setOnClickListener showToast(R.string.remark_empty)
            launchWithContext {
                // On an error result the host gets no answer and the page stays open, so the user
                // can save again.
                when (val result = apiCall { NoticeRepository.getInstance().remark(it, user.id, remark) }) {
                    is ApiResult.Error -> showError(result.error)
                    else -> dialogHost?.onResult(true)
                }
            }
        }
    }

    companion object {
        /** remark: edit the remark name (the only use today). */
        fun newInstance(userInfo: UserInfo, remark: Boolean) =
            EditNameFragment().apply { arguments = bundleOf("userInfo" to userInfo, "remark" to remark) }
    }
}
