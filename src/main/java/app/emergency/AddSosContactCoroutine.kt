package app.emergency

import app.sos.api.SosApi

/**
 * @param userName 要添加的联系人id
 */
suspend fun addSosContact(userId: String, userName: Long) =
    SosApi.getApi().addContact(userId, userName, null)
