/*
 * Dismisses the confirmation dialog, then launches a coroutine through the fragment that deletes
 * the fragment's current place. It shows the error when the request fails. On success it shows a
 * toast, waits briefly and pops the fragment from its dialog host.
 */
package app.location.check

import android.content.Context
import android.content.DialogInterface
import app.R
import core.base.data.result.ApiResult
import app.util.showToast
import app.util.runSafely
import app.util.showError
import kotlinx.coroutines.delay

class DeleteConfirmListener(
    val fragment: NewPlaceFragment,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, action: Int) {
        dialog?.dismiss()

        fragment.launchWithContext {
            DeleteConfirmBlock()(this)
        }
    }

    inner class DeleteConfirmBlock {

        suspend operator fun invoke(context: Context) {
            // With no current place there is nothing to delete, so the block ends without a
            // message.
            val location = fragment.place() ?: return

            val result = runSafely { sid ->
                DeleteLocationBlock(location)(sid)
            }
            if (result is ApiResult.Error) {
                result.error.showError()
            }

            if (result !is ApiResult.Success) {
                return
            }

            showToast(R.string.location_delete_success)

            delay(100L)

            fragment.dialogHost?.pop(fragment)
        }
    }
}
