package app.emergency

import app.sos.api.SosApi

/**
 * @param userName 要删除的联系人id
 */
suspend fun deleteSosContact(userId: String, userName: Long) =
    SosApi.getApi().deleteContact(userId, userName)
