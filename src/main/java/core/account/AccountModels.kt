package core.account

/** Device registration: the anonymous account made for this device and its auth code. */
class DeviceRegistration(val userId: Long = 0, val mobile: String? = null, val authCode: String = "")

class QuickRegisterResult(val userId: Long = 0, val token: String = "", val sid: String = "")

/** The session a mobile binding or a one-key login opens; token and sid are the same value. */
class LoginResult(val userId: Long = 0, val token: String = "", val sid: String? = null)
