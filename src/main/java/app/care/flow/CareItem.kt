package app.care.flow

import app.me.ui.UserInfo

/**
 * A care relation. status: "care", "invited" (the other asked me) or "request" (I asked);
 * stateCode 1 is active; addTime in seconds. user is the same person as userInfo.
 */
class CareItem(
    @JvmField var id: Int = 0,
    @JvmField var status: String? = null,
    @JvmField var name: String = "",
    @JvmField var latitude: Double = 0.0,
    @JvmField var longitude: Double = 0.0,
    @JvmField var locationTime: Long = 0,
    @JvmField var location: String = "",
    @JvmField var userInfo: UserInfo = UserInfo(),
    @JvmField var stateCode: Int = 0,
    @JvmField var addTime: Long = 0,
    @JvmField var locationShared: Boolean = false,
    @JvmField var nickname: String? = null,
    @JvmField var isNotice: Boolean = false
) {
    @JvmField var user: UserInfo = userInfo

    fun canRespond() = status == "invited"
}

class CareListResponse(val items: List<CareItem>? = null)

class CareStatus(val code: Int = 0, val message: String? = null)
