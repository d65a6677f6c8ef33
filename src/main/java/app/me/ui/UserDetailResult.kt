package app.me.ui

/** The own profile: the user, the VIP state and the family role. */
class UserDetailResult(
    val user: UserInfo = UserInfo(),
    val vip: VipInfo = VipInfo(),
    val familyMember: Boolean = false,
    val familyFlag: Boolean = false
)

/** verified: the VIP is active; days left of it. */
class VipInfo(
    val verified: Boolean = false,
    val isVip: Boolean = false,
    val title: String? = null,
    val days: Int? = null
)
