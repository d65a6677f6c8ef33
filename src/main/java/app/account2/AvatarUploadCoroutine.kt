/*
 * Shows a picked image in the fragment's avatar view, uploads the file, then asks the server to
 * set the returned avatar URL as the profile avatar. Upload and update run one after the other
 * inside a single suspend call. The update step is skipped when the upload gives no result or the
 * result carries no avatar URL.
 */
package app.account2

import android.content.Context
import android.util.Log
import android.widget.ImageView
import app.config.ResourceIds
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import core.base.data.result.ApiResult
import core.base.net.api.ServiceHub
import app.util.apiCall
import app.util.showError
import com.syrezo.findme.R
import common.display.dp

suspend fun AccountSettingFragment.uploadAvatar(context: Context, sourcePath: String) {
    // 更新UI显示选择的图片
    val avatarView = view?.findViewById<ImageView>(ResourceIds.avatar) ?: return

    Glide.with(context).load(sourcePath)
        .transform(CenterCrop(), RoundedCorners(dp(16)))
        .into(avatarView)

    val sessionToken = viewModelDelegate.value.sid

    val uploadUrl = ServiceHub.apiHost + "/profile/upload_photo?"
    Log.d(logTag, "upload image url -> $uploadUrl")

    //上传到服务器
    val result = apiCall { uploadAvatarImage(context, sessionToken, sourcePath, uploadUrl) }

    // A null upload result shows the failure toast and stops here.
    if (result.get() == null) {
        showToast(R.string.upload_avatar_failed)
        return
    }

    //直接调用更新的接口更新一次
    val profile = result.get()
    profile?.avatarUrl?.let {
        // The token used here is the one apiCall hands to its lambda, not the sessionToken read
        // above.
        val updateResult = apiCall { sid -> updateAvatarRequest(sid, it) }
        if (updateResult is ApiResult.ApiResultError<*>) {
            updateResult.error.showError()
            Log.e("saveAvatar", updateResult.error.toString())
        }
        if (updateResult is ApiResult.ApiResultSuccess<*>) {
            showToast(context.getString(R.string.avatart_update_succeeded))
        }
    }


}
