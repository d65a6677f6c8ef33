package app.emergency

import app.sos.api.SosApi

/**
 * @param contactId 要添加的联系人id
 */
suspend fun addSosContact(sid: String, contactId: Long) =
    SosApi.getApi().addContact(sid, contactId, null)
