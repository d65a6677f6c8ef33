package g.a.a.b.d

import app.me.ui.UserInfo

/** A user in one nearby slot, with the distance shown under it in metres. */
data class NearbyUser(val userInfo: UserInfo, val distance: Double)
