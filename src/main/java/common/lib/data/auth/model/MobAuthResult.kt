package common.lib.data.auth.model

import com.google.gson.annotations.SerializedName

/** The account a one-key login gave: its id and session. */
class MobAuthResult(
    @JvmField val userId: Long = 0,
    @JvmField val token: String = "",
    @JvmField @SerializedName("sid") val sessionId: String? = null
)
