package app.emergency

import app.sos.api.SosApi

/**
 * Callers branch on whether the returned ApiResult is a success or an error.
 */
suspend fun getSosContact(userId: String) = SosApi.getApi().fetchContacts(userId)
