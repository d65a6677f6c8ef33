package app.sos.api

import app.me.ui.UserInfo

/** The emergency contacts. */
class ContactListResult(val contacts: List<UserInfo>? = null)
