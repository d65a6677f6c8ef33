/*
 * Forwards a session token and avatar URL to the account API's avatar update.
 */
package app.account2

import core.account.AccountApi

suspend fun AccountSettingFragment.updateAvatarRequest(
    sessionToken: String,
    avatarUrl: String
) = AccountApi.getApi().updateAvatar(sessionToken, avatarUrl)
