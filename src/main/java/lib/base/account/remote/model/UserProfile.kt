package lib.base.account.remote.model

/** The answer to an avatar upload. */
class UserProfile(val avatarUrl: String? = null)
