package app.emergency

import app.sos.api.SosApi

/**
 * @param contactId 要删除的联系人id
 */
suspend fun deleteSosContact(sid: String, contactId: Long) =
    SosApi.getApi().deleteContact(sid, contactId)
