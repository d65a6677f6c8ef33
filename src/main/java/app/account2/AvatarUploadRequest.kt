package app.account2

import android.content.Context
import core.account.AccountApi
import core.base.net.api.ApiResponse
import lib.base.account.remote.model.UserProfile
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import java.io.File

/**
 * Builds the multipart upload of the picture at sourcePath to url; the answer holds its avatarUrl.
 */
suspend fun uploadAvatarImage(context: Context, sessionToken: String?, sourcePath: String, url: String): Call<ApiResponse<UserProfile>> {
    val file = File(sourcePath)
    val part = MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file))
    return AccountApi.getApi().uploadPhoto(url, sessionToken ?: "", part)
}
