/*
 * Deletes one emergency contact when the confirm dialog is clicked. It closes the dialog, then
 * calls the delete endpoint through apiCall, whose lambda gets the session id. It shows either the
 * error or a success toast.
 */
package app.sos

import android.content.DialogInterface
import app.emergency.SendSosFragment
import app.me.ui.UserInfo
import app.util.apiCall
import app.util.showError
import app.util.showToast
import core.base.data.result.ApiResult

/**
 * DeleteContactClickListener
 *
 */
class DeleteContactClickListener(
  private val fragment: SendSosFragment,
  sid: String,
  private val contact: UserInfo
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    dialog?.dismiss()
    fragment.launchWithContext {
      //删除紧急联系人
      val userId = contact.userId
      val result = apiCall {
        deleteContactUserCoroutine(it, userId)
      }
      if (result is ApiResult.Error) {
        showError(result.error)
      }
      // The contact list is reloaded only on success, so a failed delete leaves the shown list as
      // it was.
      if (result is ApiResult.Success) {
        showToast("删除成功")
        fragment.refreshContacts()
      }
    }
  }
}
