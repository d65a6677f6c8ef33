package core.base.net.api

import com.google.gson.annotations.SerializedName

/**
 * The backend's envelope: code 0 means success and data holds the value; any other code is a
 * failure described by msg.
 */
class ApiResponse<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName(value = "msg", alternate = ["message"]) val message: String? = null,
    @SerializedName("data") val data: T? = null
)
